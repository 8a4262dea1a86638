/*
 * Loads store goods from two endpoints and hands each parsed result to its own LiveData for the UI
 * to observe. loadFilteredGoods posts a JSON body to the category query endpoint and fills the
 * category-filter data. loadShopGoods sends form parameters through a tagged request and fills the
 * goods data. Each callback parses the whole reply with Gson only when its "status" flag is true
 * and otherwise posts null, so observers must treat null as no result. The getters expose both
 * fields as read-only LiveData.
 */
package com.symera.hwsappandroid.viewmodel.store;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.symera.hwsappandroid.model.store.StoreCategoryFilterBean;
import com.symera.hwsappandroid.model.store.StoreGoodsBean;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import com.loopj.android.http.RequestParams;

import app.api.ApiClient;
import app.api.WeakJsonApiCallback;
import app.api.WeakTaggedApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

public class StoreCategoryFilterModel extends BaseViewModel {
    /**
     * Holds the result of loadFilteredGoods and is set only by that method's callback.
     */
    private final MutableLiveData<StoreCategoryFilterBean> categoryFilterLiveData = new MutableLiveData<>();
    /**
     * Holds the result of loadShopGoods: null after a false status, a JSONException or an error
     * callback.
     */
    private final MutableLiveData<StoreGoodsBean> goodsLiveData = new MutableLiveData<>();

    @Override
    public void onActivityAttached(Activity activity) {
        attachActivity(activity);
    }

    public LiveData<StoreCategoryFilterBean> getCategoryFilter() {
        return categoryFilterLiveData;
    }

    public LiveData<StoreGoodsBean> getGoods() {
        return goodsLiveData;
    }

    /**
     * The caller builds the JSON object, and it is sent as the request body without changes.
     */
    public void loadFilteredGoods(JSONObject jsonObject) {
        ApiClient.postJsonObject("/bizShopCategory/queryGoods", jsonObject, new WeakJsonApiCallback(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers,response);
                try {
                    // Reading "status" first keeps Gson from converting a reply that the server
                    // marked as failed.
                    if (response.getBoolean("status")) {
                        Gson gson = new Gson();
                        StoreCategoryFilterBean bean = gson.fromJson(response.toString(), StoreCategoryFilterBean.class);
                        categoryFilterLiveData.postValue(bean);
                    } else {
                        categoryFilterLiveData.postValue(null);
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                    categoryFilterLiveData.postValue(null);
                }
            }

            @Override
            public void onError(int statusCode, Header[] headerArray, Throwable throwable, JSONObject errorResponse) {
                super.onError(statusCode, headerArray, throwable, errorResponse);
                categoryFilterLiveData.postValue(null);
            }
        });
    }

    public void loadShopGoods(RequestParams params) {
        // The third argument is passed to requestWithTag as null; the reply arrives through the
        // weak tagged callback, not the JSON callback used above.
        ApiClient.requestWithTag("/bizShop/queryShopGoodsList", params, null, new WeakTaggedApiCallback(this) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    if (response.getBoolean("status")) {
                        Gson gson = new Gson();
                        StoreGoodsBean bean = gson.fromJson(response.toString(), StoreGoodsBean.class);
                        goodsLiveData.postValue(bean);
                    } else {
                    	goodsLiveData.postValue(null);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    goodsLiveData.postValue(null);
                }
            }

            
            @Override
            public void onError(int statusCode, Throwable throwable, JSONObject errorResponse) {
                super.onError(statusCode, throwable, errorResponse);
                goodsLiveData.postValue(null);
            }

            
            @Override
            public void onFinish() {
                super.onFinish();
                goodsLiveData.postValue(null);
            }
        });
    }

}

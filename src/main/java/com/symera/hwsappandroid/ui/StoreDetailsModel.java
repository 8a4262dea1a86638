package com.symera.hwsappandroid.ui;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.symera.hwsappandroid.model.CommentResponseBean;
import com.symera.hwsappandroid.model.store.StoreCategoryBean;
import com.symera.hwsappandroid.model.store.StoreDetailBean;
import com.symera.hwsappandroid.model.store.StoreGoodsBean;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import app.api.ApiClient;
import app.api.WeakApiCallback;
import app.api.WeakJsonApiCallback;
import app.api.WeakTaggedApiCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * The store page's data: shop info, category tree, goods pages and follow/unfollow. Detail,
 * category and goods post null on failure; follow posts only on success.
 */
public class StoreDetailsModel extends BaseViewModel {
    private final MutableLiveData<StoreDetailBean> storeDetailResult = new MutableLiveData<>();
    private final MutableLiveData<StoreCategoryBean> storeCategoryResult = new MutableLiveData<>();
    private final MutableLiveData<StoreGoodsBean> storeGoods = new MutableLiveData<>();
    private final MutableLiveData<CommentResponseBean> followResult = new MutableLiveData<>();

    @Override
    public void onActivityAttached(Activity activity) {
        attachActivity(activity);
    }

    public LiveData<StoreDetailBean> getStoreDetailResult() {
        return storeDetailResult;
    }

    public LiveData<StoreCategoryBean> getStoreCategoryResult() {
        return storeCategoryResult;
    }

    public LiveData<StoreGoodsBean> getStoreGoods() {
        return storeGoods;
    }

    public LiveData<CommentResponseBean> getFollowResult() {
        return followResult;
    }

    public void requestStoreDetail(String shopId) {
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        ApiClient.get("/bizShop/queryShopInfo", params, new WeakApiCallback(this) {
            @Override
            public void onSuccess(JSONObject response) {
                storeDetailResult.postValue(response.optBoolean("status") ? new Gson().fromJson(response.toString(), StoreDetailBean.class) : null);
            }

            @Override
            public void onError(int statusCode, Throwable throwable, JSONObject errorResponse) {
                storeDetailResult.postValue(null);
            }
        });
    }

    public void requestStoreCategory(String shopId) {
        load("/bizShopCategory/query/" + shopId, new RequestParams(), storeCategoryResult, StoreCategoryBean.class);
    }

    public void loadStoreGoods(RequestParams params) {
        load("/bizShop/queryShopGoodsList", params, storeGoods, StoreGoodsBean.class);
    }

    public void followStore(JSONObject json) {
        follow("/appUserFollow/save", json);
    }

    public void unfollowStore(JSONObject json) {
        follow("/appUserFollow/deleteByGoodsId", json);
    }

    private <T> void load(String url, RequestParams params, MutableLiveData<T> liveData, Class<T> type) {
        ApiClient.requestWithTag(url, params, null, new WeakTaggedApiCallback(this) {
            @Override
            public void onSuccess(JSONObject response) {
                liveData.postValue(response.optBoolean("status") ? new Gson().fromJson(response.toString(), type) : null);
            }

            @Override
            public void onError(int statusCode, Throwable throwable, JSONObject errorResponse) {
                liveData.postValue(null);
            }
        });
    }

    private void follow(String url, JSONObject json) {
        ApiClient.postJsonObject(url, json, new WeakJsonApiCallback(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response.optBoolean("status")) {
                    followResult.postValue(new Gson().fromJson(response.toString(), CommentResponseBean.class));
                }
            }
        });
    }
}

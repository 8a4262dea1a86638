/*
 * Fetches a store category and a random selection for a platform category, each into its own
 * LiveData. Both load methods follow the same path: build an empty RequestParams, append the id to
 * the endpoint path, send a tagged request with a weak callback, and on a true "status"
 * deserialize the full JSON reply with Gson into the matching bean. A false status, a
 * JSONException, an error response or the finish callback each post null to the LiveData that the
 * same request writes on success. The two requests never write each other's data.
 */
package com.symera.hwsappandroid.viewmodel.store;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.symera.hwsappandroid.model.store.StoreCategoryBean;
import com.symera.hwsappandroid.model.store.StoreRandomBean;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import com.loopj.android.http.RequestParams;

import app.api.ApiClient;
import app.api.WeakTaggedApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreCategoryModel extends BaseViewModel {
    /**
     * Filled only by the callbacks of loadCategory.
     */
    private final MutableLiveData<StoreCategoryBean> categoryLiveData = new MutableLiveData<>();
    /**
     * Filled only by the callbacks of loadRandom.
     */
    private final MutableLiveData<StoreRandomBean> randomLiveData = new MutableLiveData<>();

    @Override
    public void onActivityAttached(Activity activity) {
        attachActivity(activity);
    }

    public LiveData<StoreCategoryBean> getCategory() {
        return categoryLiveData;
    }

    public LiveData<StoreRandomBean> getRandom() {
        return randomLiveData;
    }

    /**
     * With id "7" the request goes to /bizShopCategory/query/7, and the params carry no entries.
     */
    public void loadCategory(String id) {
        final RequestParams params = new RequestParams();
        ApiClient.requestWithTag("/bizShopCategory/query/" + id, params, null, new WeakTaggedApiCallback(this) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    // The whole reply, not just a data field, goes to Gson, so StoreCategoryBean
                    // must mirror the full response shape.
                    if (response.getBoolean("status")) {
                        Gson gson = new Gson();
                        StoreCategoryBean bean = gson.fromJson(response.toString(), StoreCategoryBean.class);
                        categoryLiveData.postValue(bean);
                    } else {
                        categoryLiveData.postValue(null);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    categoryLiveData.postValue(null);
                }
            }

            
            @Override
            public void onError(int statusCode, Throwable throwable, JSONObject errorResponse) {
                super.onError(statusCode, throwable, errorResponse);
                categoryLiveData.postValue(null);
            }

            
            @Override
            public void onFinish() {
                super.onFinish();
                categoryLiveData.postValue(null);
            }
        });
    }

    /**
     * The platform category id forms the last path segment, so "3" gives
     * /bizShopCategory/randomShow/3.
     */
    public void loadRandom(String sysPlatformCategoryId) {
        final RequestParams params = new RequestParams();
        ApiClient.requestWithTag("/bizShopCategory/randomShow/" + sysPlatformCategoryId, params, null, new WeakTaggedApiCallback(this) {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                try {
                    if (response.getBoolean("status")) {
                        Gson gson = new Gson();
                        // The parsed bean is posted rather than set because the callback may run
                        // off the main thread.
                        StoreRandomBean bean = gson.fromJson(response.toString(), StoreRandomBean.class);
                        randomLiveData.postValue(bean);
                    } else {
                        randomLiveData.postValue(null);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                    randomLiveData.postValue(null);
                }
            }

            
            @Override
            public void onError(int statusCode, Throwable throwable, JSONObject errorResponse) {
                super.onError(statusCode, throwable, errorResponse);
                randomLiveData.postValue(null);
            }

            
            @Override
            public void onFinish() {
                super.onFinish();
                randomLiveData.postValue(null);
            }
        });
    }
}

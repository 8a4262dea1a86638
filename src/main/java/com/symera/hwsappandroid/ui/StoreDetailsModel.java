/*
 * Backs the store page with LiveData that network callbacks fill, while the page only observes
 * through the getters. Each request method builds its parameters, calls ApiClient, and its
 * callback parses the JSON answer with Gson before posting it. loadShopInfo is the entry point and
 * starts the detail request and goods page 1 together; later pages come from loadProducts with a
 * higher page number. Category and store-goods requests share the generic load helper. Follow and
 * unfollow share follow and both post to the same followResult.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.symera.hwsappandroid.model.CommentResponseBean;
import com.symera.hwsappandroid.model.Good;
import com.symera.hwsappandroid.model.ShopInfo;
import com.symera.hwsappandroid.model.store.StoreCategoryBean;
import com.symera.hwsappandroid.model.store.StoreDetailBean;
import com.symera.hwsappandroid.model.store.StoreGoodsBean;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import app.api.ApiClient;
import app.api.WeakApiCallback;
import app.api.WeakJsonApiCallback;
import app.api.WeakTaggedApiCallback;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store page's data: shop info, category tree, goods pages and follow/unfollow. Detail,
 * category and goods post null on failure; follow posts only on success.
 */
public class StoreDetailsModel extends BaseViewModel {
    /**
     * Holds the whole parsed detail answer, or null when the status is false or the request fails.
     */
    private final MutableLiveData<StoreDetailBean> storeDetailResult = new MutableLiveData<>();
    private final MutableLiveData<StoreCategoryBean> storeCategoryResult = new MutableLiveData<>();
    private final MutableLiveData<StoreGoodsBean> storeGoods = new MutableLiveData<>();
    private final MutableLiveData<CommentResponseBean> followResult = new MutableLiveData<>();
    /**
     * Posted only on a true status, with the shop object of the first list entry, so it can stay
     * unset while storeDetailResult already holds a value.
     */
    private final MutableLiveData<ShopInfo> shopInfo = new MutableLiveData<>();
    /** The goods of every page loaded so far; page 1 starts it again. */
    private final ArrayList<Good> products = new ArrayList<>();
    /**
     * Always receives a copy of products, so an observer never holds the list that later pages
     * change.
     */
    private final MutableLiveData<ArrayList<Good>> productList = new MutableLiveData<>();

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

    public LiveData<ShopInfo> getShopInfo() {
        return shopInfo;
    }

    public LiveData<ArrayList<Good>> getProductList() {
        return productList;
    }

    /** The shop of the store detail answer, and the first page of its goods. */
    public void loadShopInfo(String shopId) {
        // The two requests run independently, and either answer may arrive first.
        requestStoreDetail(shopId);
        loadProducts(shopId, 1);
    }

    public void requestStoreDetail(String shopId) {
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        ApiClient.get("/bizShop/queryShopInfo", params, new WeakApiCallback(this) {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                // postValue is the LiveData call meant for any thread, so the detail is posted
                // here before the shop path below is read.
                storeDetailResult.postValue(response.optBoolean("status") ? new Gson().fromJson(response.toString(), StoreDetailBean.class) : null);
                if (response.optBoolean("status")) {
                    // Path data.list[0].shop: getJSONObject and getJSONArray throw JSONException
                    // when a member is missing or the list is empty, and onSuccess passes that on
                    // after the detail has already been posted.
                    JSONObject shop = response.getJSONObject("data").getJSONArray("list").getJSONObject(0).getJSONObject("shop");
                    shopInfo.postValue(new Gson().fromJson(shop.toString(), ShopInfo.class));
                }
            }

            @Override
            public void onError(int statusCode, Throwable throwable, JSONObject errorResponse) {
                storeDetailResult.postValue(null);
            }
        });
    }

    public void requestStoreCategory(String shopId) {
        // The shopId goes into the path itself, and no query parameters are sent.
        load("/bizShopCategory/query/" + shopId, new RequestParams(), storeCategoryResult, StoreCategoryBean.class);
    }

    public void loadStoreGoods(RequestParams params) {
        // Sends the caller's parameters unchanged, and this model keeps no paging state for them.
        load("/bizShop/queryShopGoodsList", params, storeGoods, StoreGoodsBean.class);
    }

    /** Twenty goods a page, added to the pages before. */
    public void loadProducts(String shopId, int page) {
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        // Page 3 is sent as "3" with pageSize "20", which asks for the third block of twenty
        // goods.
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", "20");
        ApiClient.requestWithTag("/bizShop/queryShopGoodsList", params, null, new WeakTaggedApiCallback(this) {
            @Override
            public void onSuccess(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                // Without data or a list, nothing is posted and products keeps the pages loaded
                // before.
                if (data == null || data.optJSONArray("list") == null) return;
                // page is the argument captured by the callback, so page 1 replaces the gathered
                // goods and any other page appends to them.
                if (page == 1) products.clear();
                products.addAll(new Gson().<ArrayList<Good>>fromJson(data.optJSONArray("list").toString(), new TypeToken<ArrayList<Good>>() {}.getType()));
                productList.postValue(new ArrayList<>(products));
            }
        });
    }

    public void followStore(JSONObject json) {
        follow("/appUserFollow/save", json);
    }

    public void unfollowStore(JSONObject json) {
        follow("/appUserFollow/deleteByGoodsId", json);
    }

    /**
     * Shared request path: a true status parses the whole answer into type, while a false status
     * or an error posts null.
     */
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

    /**
     * Posts the JSON body. Only a true status posts to followResult, so a failed follow leaves the
     * last value in place.
     */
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

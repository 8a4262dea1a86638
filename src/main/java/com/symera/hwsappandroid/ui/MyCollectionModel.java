/*
 * Backs the favourites screen with three LiveData streams: the user's favourite goods,
 * recommendation pages, and the result of deleting a favourite. Each load method fires one request
 * and posts its outcome with postValue, so callbacks may run on any thread. Loads replace earlier
 * values rather than appending, and the favourites list is not reloaded after a delete.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.symera.hwsappandroid.model.FavoriteGood;
import com.symera.hwsappandroid.model.Good;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.Iterator;

import app.api.ApiClient;
import app.api.WeakApiCallback;
import app.api.WeakJsonApiCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Favourite goods of the user (getFavorites, holding FavoriteGood rows), recommendation pages
 * (getRecommends) and the delete result (getDeleteResult: "success" or the server's message).
 */
public class MyCollectionModel extends BaseViewModel {
    /**
     * Declared raw so that a list of FavoriteGood can be posted and still be returned as
     * LiveData<ArrayList<Good>>, at the cost of the unchecked warning on getFavorites.
     */
    private final MutableLiveData favorites = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<Good>> recommends = new MutableLiveData<>();
    private final MutableLiveData<String> deleteResult = new MutableLiveData<>();

    @Override
    public void onActivityAttached(Activity activity) {
        attachActivity(activity);
    }

    public void deleteFavorite(String goodsId) {
        JSONObject body = new JSONObject();
        try {
            body.put("goodsId", goodsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ApiClient.postJsonObject("/appUserCollect/deleteByGoodsId", body, new WeakJsonApiCallback(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Three outcomes are possible: "success" when the status is true, the server's msg
                // when it is false, and "" for a null response. onError also gives "", so
                // observers cannot tell a network failure from an empty reply.
                deleteResult.postValue(response != null && response.optBoolean("status") ? "success" : response == null ? "" : response.optString("msg"));
            }

            @Override
            public void onError(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                deleteResult.postValue("");
            }
        });
    }

    @SuppressWarnings("unchecked")
    public LiveData<ArrayList<Good>> getFavorites() {
        return favorites;
    }

    public LiveData<ArrayList<Good>> getRecommends() {
        return recommends;
    }

    public LiveData<String> getDeleteResult() {
        return deleteResult;
    }

    @SuppressWarnings("unchecked")
    public void loadFavorites() {
        ApiClient.postJsonObject("/appUserCollect/queryByUserId", new JSONObject(), new WeakJsonApiCallback(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A failed or missing response leaves the previous favourites in place.
                if (response == null || !response.optBoolean("status")) return;
                JSONObject data = response.optJSONObject("data");
                JSONArray list = data == null ? null : data.optJSONArray("list");
                // A missing data object or list gives an empty list, not null, so observers can
                // show an empty state without a null check.
                favorites.postValue(list == null ? new ArrayList<FavoriteGood>()
                        : new Gson().fromJson(list.toString(), new TypeToken<ArrayList<FavoriteGood>>() {}.getType()));
            }
        });
    }

    public void loadRecommends(JSONObject json) {
        RequestParams params = new RequestParams();
        // Every key of the JSON is copied as a string query parameter; for example,
        // {"page":2,"size":10} becomes page=2&size=10. Nested objects are sent as their JSON text.
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            params.put(key, json.optString(key));
        }
        ApiClient.get("/home/getRecommendGoodsList", params, new WeakApiCallback(this) {
            @Override
            public void onSuccess(JSONObject response) {
                // A false status, a missing data array and a request error all post null, which
                // observers must treat as no page.
                JSONArray data = response.optBoolean("status") ? response.optJSONArray("data") : null;
                recommends.postValue(data == null ? null : new Gson().fromJson(data.toString(), new TypeToken<ArrayList<Good>>() {}.getType()));
            }

            @Override
            public void onError(int statusCode, Throwable throwable, JSONObject errorResponse) {
                recommends.postValue(null);
            }
        });
    }
}

/*
 * Serves the Me tab with two requests. loadOrderNum posts the parsed order counts into orderNum,
 * which the fragment observes. requestGoodsList fetches one page of recommended goods and hands
 * the list, or null on failure, straight to the caller's callback. Both run through
 * WeakApiCallback bound to this view model.
 */
package com.symera.hwsappandroid.ui.me;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.symera.hwsappandroid.model.Good;
import com.symera.hwsappandroid.model.OrderNumBean;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.api.ApiClient;
import app.api.WeakApiCallback;

/**
 * Me tab: the user with order counts by status, and recommended goods.
 */
public class MeViewModel extends BaseViewModel {

    public interface GoodsListCallback {
        void onResult(ArrayList<Good> goods);
    }

    public interface ApplyNumCallback {
        void onResult(String applyNum);
    }

    /**
     * Set only when a reply has status true. The whole reply, not just its data, is parsed into
     * OrderNumBean.
     */
    private final MutableLiveData<OrderNumBean> orderNum = new MutableLiveData<>();

    @Override
    public void onActivityAttached(Activity activity) {
        attachActivity(activity);
    }

    @Override
    public void attachActivity(Activity activity) {
        super.attachActivity(activity);
    }

    public LiveData<OrderNumBean> getOrderNum() {
        return orderNum;
    }

    public void loadOrderNum() {
        // There is no error override, so a failed request leaves orderNum unchanged.
        ApiClient.get("/bizOrder/orderAndUser", new RequestParams(), new WeakApiCallback(this) {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    orderNum.setValue(new Gson().fromJson(response.toString(), OrderNumBean.class));
                }
            }
        });
    }

    /**
     * json holds pageNum and pageSize; the callback gets null when the request fails.
     */
    public void requestGoodsList(JSONObject json, GoodsListCallback callback) {
        RequestParams params = new RequestParams();
        // optString gives "" when a key is missing from json, so a missing key is sent as an empty
        // value.
        params.put("pageNum", json.optString("pageNum"));
        params.put("pageSize", json.optString("pageSize"));
        ApiClient.get("/home/getRecommendGoodsList", params, new WeakApiCallback(this) {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                // With status true, the data array is parsed as a list of Good. With status false,
                // the callback gets null, the same as on an error.
                callback.onResult(response.getBoolean("status")
                        ? new Gson().fromJson(response.getJSONArray("data").toString(), new TypeToken<ArrayList<Good>>() {}.getType())
                        : null);
            }

            @Override
            public void onError(int statusCode, Throwable e, JSONObject errorResponse) {
                callback.onResult(null);
            }
        });
    }
}

/*
 * loadOrderDetail remembers the orderId so that refreshData can repeat the request. confirmReceipt
 * reports its outcome as a string through confirmResult. The recommended goods use a page counter
 * and one gathered list: loadRecommendedGoods starts at page 1, loadMoreRecommendedGoods steps
 * forward, and each answer is judged by the page it asked for. All results use setValue, which
 * LiveData requires on the main thread.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.symera.hwsappandroid.model.Good;
import com.symera.hwsappandroid.model.OrderDetailModel;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import app.api.ApiClient;
import app.api.WeakApiCallback;
import app.api.WeakJsonApiCallback;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order's detail, confirming its receipt, and the recommended goods below it (pages of 10
 * gathered into one list).
 */
public class WaitingPaymentModel extends BaseViewModel {
    private final MutableLiveData<OrderDetailModel> orderDetail = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<Good>> recommendedGoods = new MutableLiveData<>();
    /**
     * "success" on a true status, the server's msg otherwise, and "" when the answer is null.
     */
    private final MutableLiveData<String> confirmResult = new MutableLiveData<>();
    private final ArrayList<Good> goods = new ArrayList<>();
    /**
     * The last order asked for, which refreshData uses.
     */
    private String orderId;
    /**
     * The page most recently requested, stepped back when a later page comes back empty.
     */
    private int page = 1;

    @Override
    public void onActivityAttached(Activity activity) {
        attachActivity(activity);
    }

    public LiveData<OrderDetailModel> getOrderDetail() {
        return orderDetail;
    }

    public LiveData<ArrayList<Good>> getRecommendedGoods() {
        return recommendedGoods;
    }

    public LiveData<String> getConfirmResult() {
        return confirmResult;
    }

    public void loadOrderDetail(String orderId) {
        this.orderId = orderId;
        ApiClient.get("/bizOrder/queryOrderInfo/" + orderId, new RequestParams(), new WeakApiCallback(this) {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                // getBoolean throws JSONException when status is missing, and onSuccess passes it
                // on; a false status leaves the old detail shown.
                if (response.getBoolean("status")) {
                    orderDetail.setValue(new Gson().fromJson(response.getJSONObject("data").toString(), OrderDetailModel.class));
                }
            }
        });
    }

    public void refreshData() {
        // Does nothing before the first loadOrderDetail.
        if (orderId != null) loadOrderDetail(orderId);
    }

    public void confirmReceipt(String orderId) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.postJsonObject("/bizOrder/confirmReceipt", json, new WeakJsonApiCallback(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Example: {status:false, msg:"x"} gives "x", and a null answer gives "".
                confirmResult.setValue(response != null && response.optBoolean("status") ? "success" : response == null ? "" : response.optString("msg"));
            }
        });
    }

    /**
     * Clears without fetching, so observers keep the last posted list until the next answer.
     */
    public void resetRecommendedPage() {
        page = 1;
        goods.clear();
    }

    public void loadRecommendedGoods() {
        page = 1;
        fetchRecommended();
    }

    public void loadMoreRecommendedGoods() {
        // The counter moves before the request, and an empty answer moves it back.
        page++;
        fetchRecommended();
    }

    private void fetchRecommended() {
        RequestParams params = new RequestParams();
        params.put("pageNum", String.valueOf(page));
        params.put("pageSize", "10");
        // Copied because page may change before the answer arrives.
        int requested = page;
        ApiClient.get("/home/getRecommendGoodsList", params, new WeakApiCallback(this) {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                // getBoolean and getJSONArray throw JSONException when these members are missing.
                if (!response.getBoolean("status")) return;
                ArrayList<Good> list = new Gson().fromJson(response.getJSONArray("data").toString(), new TypeToken<ArrayList<Good>>() {}.getType());
                // Page 1 starts the gathered list again.
                if (requested == 1) goods.clear();
                // If page 3 comes back empty, page returns to 2, so the next load-more asks for
                // page 3 again.
                if (list.isEmpty() && requested > 1) page--;
                goods.addAll(list);
                // A copy is posted, so later pages never change a list an observer already holds.
                recommendedGoods.setValue(new ArrayList<>(goods));
            }
        });
    }
}

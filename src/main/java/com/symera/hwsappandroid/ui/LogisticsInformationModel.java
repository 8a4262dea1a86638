/*
 * Fetches one order's logistics by id and publishes the parsed LogisticsModel1 through LiveData
 * for the screen to observe.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.symera.hwsappandroid.model.LogisticsModel1;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import app.api.ApiClient;
import app.api.WeakApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The goods and shipments of one order with their tracking steps.
 */
public class LogisticsInformationModel extends BaseViewModel {
    private final MutableLiveData<LogisticsModel1> logisticsLiveData = new MutableLiveData<>();

    @Override
    public void onActivityAttached(Activity activity) {
        attachActivity(activity);
    }

    public LiveData<LogisticsModel1> getLogisticsLiveData() {
        return logisticsLiveData;
    }

    /**
     * The order id is appended to the path as-is, with no query parameters.
     */
    public void loadLogistics(String orderId) {
        ApiClient.get("/bizOrder/queryLogistics/" + orderId, new RequestParams(), new WeakApiCallback(this) {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                // A false status leaves the LiveData unchanged, so observers keep any earlier
                // value. A missing "status" or "data" key makes the getters throw JSONException
                // inside the callback.
                if (response.getBoolean("status")) {
                    logisticsLiveData.setValue(new Gson().fromJson(response.getJSONObject("data").toString(), LogisticsModel1.class));
                }
            }
        });
    }
}

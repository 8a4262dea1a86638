/*
 * Sends a refund application serialized by Gson and republishes the server's reply as raw JSON
 * text for the screen to parse.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.symera.hwsappandroid.model.RefundSubmitModel;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import app.api.ApiClient;
import app.api.WeakJsonApiCallback;
import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Submits a refund/return application and posts the raw response ({status, msg, ...}).
 */
public class RequestRefundModel extends BaseViewModel {
    private final MutableLiveData<String> submitResult = new MutableLiveData<>();

    @Override
    public void onActivityAttached(Activity activity) {
        attachActivity(activity);
    }

    /**
     * Same as onActivityAttached, for screens that call init instead.
     */
    public void init(Activity activity) {
        attachActivity(activity);
    }

    public LiveData<String> getSubmitResult() {
        return submitResult;
    }

    public void submitRefund(RefundSubmitModel model) {
        ApiClient.postJson("/bizGoodsRefund/saveRefund", new Gson().toJson(model), new WeakJsonApiCallback(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // String.valueOf turns a null response into the text "null", so observers always
                // get a non-null string.
                submitResult.postValue(String.valueOf(response));
            }

            @Override
            public void onError(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                // With no error body, an empty JSON object text is posted, so the observer can
                // still parse it and find no status.
                submitResult.postValue(errorResponse == null ? "{}" : errorResponse.toString());
            }
        });
    }
}

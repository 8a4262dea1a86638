/*
 * Wraps two server calls for one ordered item: loading its appraisal by order-goods id, and
 * posting a report as JSON. Each call answers through ResultCallback with a string, or with null
 * when the request or parsing fails. Call onActivityAttached before these calls so the activity is
 * attached.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;
import android.util.Log;

import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import com.loopj.android.http.RequestParams;

import app.api.ApiClient;
import app.api.WeakApiCallback;
import app.api.WeakJsonApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

public class EvaluateDetailModel extends BaseViewModel {

    @Override
    public void onActivityAttached(Activity activity) {
        attachActivity(activity);
    }

    /**
     * On success, passes the whole response body as JSON text when its "status" is true and null
     * otherwise.
     */
    public void loadAppraise(String orderGoodsId, ResultCallback callback) {

        ApiClient.get("/bizOrderGoodsAppraise/findByOrderGoodsId/" + orderGoodsId, new RequestParams(), new WeakApiCallback(this) {

            @Override
            public void onSuccess(JSONObject data) {
                try {
                    // getBoolean throws JSONException when "status" is missing or not a boolean,
                    // and the catch turns that into a null result.
                    if (data.getBoolean("status")) {
                        callback.onResult(data.toString());
                    } else {
                        Log.d("Home request", data.toString());
                        callback.onResult(null);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResult(null);
                }
            }

            @Override
            public void onError(int statusCode, Throwable throwable, JSONObject errorResponse) {
                super.onError(statusCode, throwable, errorResponse);
                callback.onResult(null);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                callback.onResult(null);
            }
        });
    }

    /**
     * The callback gets a fixed success text when "status" is true, or the server's "msg"
     * otherwise; a parse failure or an HTTP error gives null.
     */
    public void submitReport(JSONObject jsonObject, ResultCallback callback) {
        ApiClient.postJsonObject("/bizOrderGoodsReport/save", jsonObject, new WeakJsonApiCallback(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                try {
                    callback.onResult(response.getBoolean("status") ? "举报成功！" : response.getString("msg"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onResult(null);
                }
            }

            @Override
            public void onError(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                callback.onResult(null);
            }
        });
    }

    /**
     * A null value means no usable result.
     */
    public interface ResultCallback {
        void onResult(String value);
    }
}

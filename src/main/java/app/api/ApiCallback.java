/*
 * Callback for ApiClient.get: a JSON body goes to onSuccess, error code 3005 goes to
 * onTokenExpired, and other failures go to onError.
 */
package app.api;

import com.loopj.android.http.RequestParams;

import android.content.Context;


import org.json.JSONException;
import org.json.JSONObject;

public interface ApiCallback {
    void onSuccess(JSONObject response) throws JSONException;
    void onTokenExpired(String url,RequestParams params,Context context);//失败
    void onError(int statusCode, Throwable e, JSONObject errorResponse);//错误
    void onFinish();
}

package app.api;

import android.content.Context;

import d6.s_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ApiClient calls onFinish only when handling a successful response throws.
 */
public interface ApiCallback {
    void onSuccess(JSONObject response) throws JSONException;
    void onTokenExpired(String url,s_2 params,Context context);//失败
    void onError(int statusCode, Throwable e, JSONObject errorResponse);//错误
    void onFinish();
}

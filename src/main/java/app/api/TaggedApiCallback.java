package app.api;

import android.content.Context;

import d6.s_2;

import org.json.JSONObject;

/**
 * The tag passed to onTokenExpired is the one given to requestWithTag.
 */
public interface TaggedApiCallback {
    void onSuccess(JSONObject response);

    void onTokenExpired(String url, s_2 params, String tag,Context context);//失败

    void onError(int statusCode, Throwable e, JSONObject errorResponse);//错误

    void onFinish();
}

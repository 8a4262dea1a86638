package app.api;

import android.content.Context;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * There is no onFinish, so ApiClient reports response-handling failures as onSuccess with an empty
 * JSONObject.
 */
public interface JsonApiCallback {
    void onSuccess(int statusCode, @Nullable s8.e_2[] headers, @Nullable JSONObject response);

    void onTokenExpired(String url, k9.g_2 json, String contentType,Context context);//失败

    void onError(int statusCode, @Nullable s8.e_2[] headers, Throwable e, @Nullable JSONObject errorResponse);//错误

}

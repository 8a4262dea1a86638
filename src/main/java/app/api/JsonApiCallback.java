/*
 * Callback for ApiClient.postJson and postJsonObject. onTokenExpired gets the full URL, the JSON
 * entity that was sent and its content type.
 */
package app.api;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import android.content.Context;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public interface JsonApiCallback {
    void onSuccess(int statusCode, @Nullable Header[] headers, @Nullable JSONObject response);

    void onTokenExpired(String url, StringEntity json, String contentType,Context context);//失败

    void onError(int statusCode, @Nullable Header[] headers, Throwable e, @Nullable JSONObject errorResponse);//错误

}

/*
 * Callback for ApiClient.requestWithTag. onTokenExpired also gets the request's tag, besides the
 * full URL, params and context.
 */
package app.api;

import com.loopj.android.http.RequestParams;

import android.content.Context;


import org.json.JSONObject;

public interface TaggedApiCallback {
    void onSuccess(JSONObject response);

    void onTokenExpired(String url, RequestParams params, String tag,Context context);//失败

    void onError(int statusCode, Throwable e, JSONObject errorResponse);//错误

    void onFinish();
}

/*
 * Static HTTP front end to the backend, built on one shared AsyncHttpClient and a token pair held
 * in static fields. The callback-taking request methods build the full URL with buildUrl and
 * attach Accept, Authorization and RefreshToken headers from those fields. They wrap the reply in
 * a JsonHttpResponseHandler that routes it to one of three callback interfaces. A JSON error body
 * whose int code is 3005 goes to onTokenExpired, and other failures go to onError. These handlers
 * also adopt a "token" response header as the new access token and store it. init must run before
 * any request, because buildUrl reads the host through appContext.
 */
package app.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

import android.content.Context;
import android.util.Log;

import com.symera.hwsappandroid.MainApplication;
import com.symera.hwsappandroid.util.LogUtil;
import com.symera.hwsappandroid.util.UserInfoPrefs;


import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONObject;

public class ApiClient {
    /**
     * One client is shared by get, requestWithTag, postJson, postJsonObject and post, so the
     * 15-second timeouts set in init apply to all of them; requestWithTimeout builds its own
     * client.
     */
    private static AsyncHttpClient httpClient = new AsyncHttpClient() {
        // HttpClient keeps a request's connection in its context: each request gets a context of
        // its own over the shared one, or one request may use another's released connection and fail.
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
        }
    };
    /**
     * Sent as the Authorization header on every request. It is replaced only through
     * setAccessToken, which the response handlers call when a "token" header arrives.
     */
    private static String accessToken = "";
    /**
     * Is null until setAccessToken first runs, because only setAccessToken assigns it, re-reading
     * it from UserInfoPrefs under "refreshToken".
     */
    private static String refreshToken;
    /**
     * Set by init and used for the host lookup in buildUrl, for the client calls, and as the
     * context handed to onTokenExpired.
     */
    private static Context appContext;

    /**
     * 发起请求
     *
     * @param url              URL 地址
     * @param params           请求参数
     * @param responseCallback 请求结果回调
     */
    public static void get(final String url, final RequestParams params, final ApiCallback responseCallback) {
        // Header values are read when the call is made, so a token changed later affects only
        // requests started after the change.
        Header[] headers = {new BasicHeader("Accept", "application/json"),
                new BasicHeader("Authorization", accessToken),
                new BasicHeader("RefreshToken", refreshToken)};
        // A GET with params sent as the query string; the overrides below turn the reply into
        // calls on responseCallback.
        httpClient.get(appContext, buildUrl(url), headers, params,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

                        super.onSuccess(statusCode, headers, response);

                        // An exception from the logging or from responseCallback.onSuccess, which
                        // may throw JSONException, lands in the catch and is reported as onFinish.
                        // A normal success does not call onFinish.
                        try {
                            LogUtil.logDebug("url是：" + url, "++++++++++");
                            LogUtil.logDebug("参数是：" + params.toString(), "++++++++++");

                            LogUtil.logDebug(response.toString(), "++" + url);

                            responseCallback.onSuccess(response);

                        } catch (Exception e) {
                            LogUtil.logDebug(e.getMessage() + "", "++++++++++");
                            e.printStackTrace();
                            responseCallback.onFinish();
                        }
                    }


                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, e, errorResponse);
                        try {
                            // A JSON error body with int code 3005 counts as an expired token, and
                            // the caller gets the full URL and the original params. A null body,
                            // or one without a numeric "code", makes this throw, so the catch
                            // reports onError instead.
                            if (errorResponse.getInt("code") == 3005) {
                                responseCallback.onTokenExpired(buildUrl(url), params, appContext);
                            } else {
                                responseCallback.onError(statusCode, e, errorResponse);
                            }
                        } catch (Exception es) {
                            LogUtil.logDebug(es.getMessage() + "", "++++++++++");
                            es.printStackTrace();
                            responseCallback.onError(statusCode, e, errorResponse);
                        }
                    }

                    // A reply that is no JSON (a gateway's text or HTML page) comes here.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                        super.onFailure(statusCode, headers, responseString, e);
                        // This overload has no parsed body, so errorResponse is always null here.
                        responseCallback.onError(statusCode, e, null);
                    }

                    @Override
                    public void sendResponseMessage(HttpResponse response) throws IOException {
                        super.sendResponseMessage(response);
                        // Runs after super has read the raw response and passed it on. Only the
                        // first "token" header is used: it becomes the access token for later
                        // requests and is saved in UserInfoPrefs as "token".
                        Header[] headers = response.getHeaders("token");
                        if (headers != null && headers.length > 0) {
                            Header tokenHeader = headers[0];
                            String newToken = tokenHeader.getValue();
                            // setAccessToken also reloads refreshToken from UserInfoPrefs, so both
                            // headers change together on the next request.
                            setAccessToken(newToken);
                            UserInfoPrefs.putString(MainApplication.instance, "token", newToken);
                        }

                    }
                });
    }

    /**
     * Throws if init has not set appContext. The path is appended unchanged, so it needs its own
     * leading slash.
     */
    public static String buildUrl(String url) {
        // The backend's address is a setting (R.string.api_host).
        String host = appContext.getString(com.symera.hwsappandroid.R.string.api_host);
        // Two conversation endpoints go to a separate base. "/user/info" becomes host +
        // "/appService/v1/user/info", and "/x/applyForConversation" becomes host +
        // "/customerChat/v1/x/applyForConversation".
        return ((url.contains("applyForConversation") || url.contains("chatConversation/getServiceInfo"))
                ? host + "/customerChat/v1"
                : host + "/appService/v1")
                + url;
    }

    public static void requestWithTag(final String url, final RequestParams params, String tag, final TaggedApiCallback responseCallback) {
        Header[] headers = {new BasicHeader("Accept", "application/json"),
                new BasicHeader("Authorization", accessToken),
                new BasicHeader("RefreshToken", refreshToken)};
        // A POST with params as the body; the null content type lets the params' own entity set
        // it. The returned handle is tagged with tag, and the same tag reaches onTokenExpired.
        httpClient.post(appContext, buildUrl(url), headers, params, null,
                new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // As in get, onFinish is called only when the logging or
                        // responseCallback.onSuccess throws.
                        try {
                            LogUtil.logDebug("url是：" + url, "++++++++++");
                            LogUtil.logDebug("参数是：" + params.toString(), "++++++++++");

                            LogUtil.logDebug(response.toString(), "++" + url);

                            responseCallback.onSuccess(response);

                        } catch (Exception e) {
                            LogUtil.logDebug(e.getMessage() + "", "++++++++++");
                            e.printStackTrace();
                            responseCallback.onFinish();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, e, errorResponse);
                        try {
                            // A null body or one without a numeric code throws into the catch,
                            // which falls back to onError.
                            if (errorResponse.getInt("code") == 3005) {
                                // The tag is passed alongside the URL and params, so the callback
                                // knows which tagged request hit the expired token.
                                responseCallback.onTokenExpired(buildUrl(url), params, tag, appContext);
                            } else
                                responseCallback.onError(statusCode, e, errorResponse);
                        } catch (Exception es) {
                            LogUtil.logDebug(es.getMessage() + "", "++++++++++");
                            es.printStackTrace();
                            responseCallback.onError(statusCode, e, errorResponse);
                        }
                    }

                    // A reply that is no JSON (a gateway's text or HTML page) comes here.
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                        super.onFailure(statusCode, headers, responseString, e);
                        // No JSON was parsed, so errorResponse is always null.
                        responseCallback.onError(statusCode, e, null);
                    }

                    @Override
                    public void sendResponseMessage(HttpResponse response) throws IOException {
                        super.sendResponseMessage(response);
                        // Same token pick-up as in get: the first "token" header replaces the
                        // access token and is stored.
                        Header[] headers = response.getHeaders("token");
                        if (headers != null && headers.length > 0) {
                            Header tokenHeader = headers[0];
                            String newToken = tokenHeader.getValue();
                            setAccessToken(newToken);
                            UserInfoPrefs.putString(MainApplication.instance, "token", newToken);
                        }

                    }

                }).setTag(tag);

    }

    public static void postJson(final String url, final String json, final JsonApiCallback callback) {
        // Content-Type is set as a header here and is also passed as the content type of the post
        // below.
        Header[] headers = {new BasicHeader("Accept", "application/json"),
                new BasicHeader("Content-Type", "application/json; charset=utf-8"),
                new BasicHeader("Authorization", accessToken),
                new BasicHeader("RefreshToken", refreshToken)};
        try {
            // The string is sent as it is, encoded as UTF-8, without checking that it parses as
            // JSON.
            final StringEntity jsonEntity = new StringEntity(json, Charset.forName("UTF-8"));
            httpClient.post(appContext, buildUrl(url), headers, jsonEntity, "application/json",
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            try {
                                LogUtil.logDebug("url是：" + url, "++++++++++");
                                LogUtil.logDebug("参数是：" + json.toString(), "++++++++++");

                                LogUtil.logDebug(response.toString(), "++" + url);
                                // Unlike ApiCallback, this callback also receives the status code
                                // and the response headers.
                                callback.onSuccess(statusCode, headers, response);
                            } catch (Exception e) {
                                LogUtil.logDebug(e.getMessage() + "", "++++++++++");
                                e.printStackTrace();
                                // If the logging or the callback throws, onSuccess is called a
                                // second time with an empty JSONObject, so one response can reach
                                // onSuccess twice.
                                callback.onSuccess(statusCode, headers, new JSONObject());
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, e, errorResponse);
                            try {
                                // There is no null check here: a null errorResponse throws, and
                                // the catch then reports onError with that null body.
                                if (errorResponse.getInt("code") == 3005) {
                                    // The caller gets back the same entity that was sent, with its
                                    // content type, instead of the raw string.
                                    callback.onTokenExpired(buildUrl(url), jsonEntity, "application/json", appContext);
                                } else
                                    callback.onError(statusCode, headers, e, errorResponse);
                            } catch (Exception es) {
                                LogUtil.logDebug(es.getMessage() + "", "++++++++++");
                                es.printStackTrace();
                                callback.onError(statusCode, headers, e, errorResponse);
                            }
                        }

                        // A reply that is no JSON (a gateway's text or HTML page) comes here.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                            super.onFailure(statusCode, headers, responseString, e);
                            // A non-JSON reply carries no parsed body, so errorResponse is null
                            // and only the status, headers and throwable are reported.
                            callback.onError(statusCode, headers, e, null);
                        }

                        @Override
                        public void sendResponseMessage(HttpResponse response) throws IOException {
                            super.sendResponseMessage(response);
                            // The first "token" header, if any, becomes the access token and is
                            // saved in UserInfoPrefs as "token".
                            Header[] headers = response.getHeaders("token");
                            if (headers != null && headers.length > 0) {
                                Header tokenHeader = headers[0];
                                String newToken = tokenHeader.getValue();
                                setAccessToken(newToken);
                                UserInfoPrefs.putString(MainApplication.instance, "token", newToken);
                            }

                        }
                    });
        } catch (Exception e) {
            // A failure while building the entity or starting the request only prints a stack
            // trace; callback gets no call at all in that case.
            e.printStackTrace();
        }
    }

    public static void postJsonObject(final String url, final JSONObject json, final JsonApiCallback callback) {
        Header[] headers = {new BasicHeader("Accept", "application/json"),
                new BasicHeader("Content-Type", "application/json; charset=utf-8"),
                new BasicHeader("Authorization", accessToken),
                new BasicHeader("RefreshToken", refreshToken)};
        try {
            // The body is json.toString() in UTF-8. A null json throws NullPointerException here,
            // and the outer catch swallows it without any callback.
            final StringEntity jsonEntity = new StringEntity(json.toString(), Charset.forName("UTF-8"));
            Log.d("TAG", "pqdqwostJson+1: " + System.currentTimeMillis());
            httpClient.post(appContext, buildUrl(url), headers, jsonEntity, "application/json",
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            try {
                                LogUtil.logDebug("url是：" + url, "++++++++++");
                                LogUtil.logDebug("参数是：" + json.toString(), "++++++++++");
                                LogUtil.logDebug(response.toString(), "++" + url);
                                // If this call or the logging throws, the catch calls onSuccess
                                // again with an empty JSONObject.
                                callback.onSuccess(statusCode, headers, response);
                            } catch (Exception e) {
                                LogUtil.logDebug(e.getMessage() + "", "++++++++++");
                                e.printStackTrace();
                                callback.onSuccess(statusCode, headers, new JSONObject());
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                            super.onFailure(statusCode, headers, e, errorResponse);
                            try {
                                // The null check comes first, so a missing body goes straight to
                                // onError without passing through the catch.
                                if (errorResponse != null && errorResponse.getInt("code") == 3005) {
                                    callback.onTokenExpired(buildUrl(url), jsonEntity, "application/json", appContext);
                                } else
                                    callback.onError(statusCode, headers, e, errorResponse);
                            } catch (Exception es) {
                                LogUtil.logDebug(es.getMessage() + "", "++++++++++");
                                es.printStackTrace();
                                callback.onError(statusCode, headers, e, errorResponse);
                            }
                        }

                        // A reply that is no JSON (a gateway's text or HTML page) comes here.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                            super.onFailure(statusCode, headers, responseString, e);
                            // A non-JSON reply leaves errorResponse null for onError.
                            callback.onError(statusCode, headers, e, null);
                        }

                        @Override
                        public void sendResponseMessage(HttpResponse response) throws IOException {
                            super.sendResponseMessage(response);
                            // The same token pick-up as in the other handlers, so the new token is
                            // shared by every later request.
                            Header[] headers = response.getHeaders("token");
                            if (headers != null && headers.length > 0) {
                                Header tokenHeader = headers[0];
                                String newToken = tokenHeader.getValue();
                                setAccessToken(newToken);
                                UserInfoPrefs.putString(MainApplication.instance, "token", newToken);
                            }

                        }
                    });
        } catch (Exception e) {
            // No callback is invoked when the entity cannot be built or the post fails to start.
            e.printStackTrace();
        }
    }

    /**
     * Multipart POST (e.g. a File in params) with the same headers as get; the handler gets the reply.
     */
    public static void post(String url, RequestParams params, JsonHttpResponseHandler responseHandler) {
        Header[] headers = {new BasicHeader("Accept", "application/json"),
                new BasicHeader("Authorization", accessToken),
                new BasicHeader("RefreshToken", refreshToken)};
        // The caller's handler gets the reply directly, so none of the 3005 routing or the "token"
        // header pick-up done by the other methods happens here.
        httpClient.post(appContext, buildUrl(url), headers, params, null, responseHandler);
    }

    /**
     * 设置更长的超时时间
     */
    public static void requestWithTimeout(String url, final RequestParams params,
                                          final AsyncHttpResponseHandler mResponseHandler) {

        // A fresh client lets the 60-second timeouts (60 * 1000 ms) apply to this request alone,
        // leaving the shared client at 15 seconds.
        AsyncHttpClient client = new AsyncHttpClient();
        // Only Authorization is added; this request carries no Accept or RefreshToken header.
        client.addHeader("Authorization", accessToken);
        client.getHttpClient().getParams().setIntParameter("http.socket.timeout", 60 * 1000);
        client.getHttpClient().getParams().setIntParameter(
                "http.connection.timeout", 60 * 1000);
        // No Context is passed, and the handler sees the raw reply with no token pick-up.
        client.post(buildUrl(url), params,
                mResponseHandler);
    }

    /**
     * Called by every wrapped response handler when a "token" header arrives; each call also
     * reloads refreshToken from UserInfoPrefs.
     */
    public static void setAccessToken(String newToken) {
        accessToken = newToken;
        refreshToken = UserInfoPrefs.getString(MainApplication.instance, "refreshToken");
    }

    /**
     * Must run before any request, because buildUrl and every client call use appContext. It sets
     * the shared client's timeouts to 15000 ms (15 s).
     */
    public static void init(Context context) {
        appContext = context;
        httpClient.setTimeout(15000);
        httpClient.setConnectTimeout(15000);
        httpClient.setResponseTimeout(15000);
    }

    /**
     * Returns the token held in memory, which is the last value passed to setAccessToken.
     */
    public static String getAccessToken() {
        return accessToken;
    }
}

package app.api;

import android.content.Context;
import android.util.Log;

import com.symera.hwsappandroid.MainApplication;
import com.symera.hwsappandroid.util.LogUtil;
import com.symera.hwsappandroid.util.UserInfoPrefs;

import d6.k_2;
import d6.s_2;

import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * Static holder for the shared client and the current tokens. Call init before any request so that
 * appContext and the 15000 values are set.
 */
public class ApiClient {
    private static d6.a_2 httpClient = new d6.a_2();
    /**
     * This starts empty, so requests made before setAccessToken send an empty Authorization
     * header.
     */
    private static String accessToken = "";
    /**
     * This stays null until setAccessToken first runs, because only that method reloads it from
     * preferences.
     */
    private static String refreshToken;
    private static Context appContext;

    /**
     * 发起请求
     *
     * @param url              URL 地址
     * @param params           请求参数
     * @param responseCallback 请求结果回调
     */
    public static void get(final String url, final s_2 params, final ApiCallback responseCallback) {
        // Headers are built on each call from the current static tokens. A token changed after
        // this point does not affect this request.
        s8.e_2[] headers = {new v9.b_2("Accept", "application/json"),
                new v9.b_2("Authorization", accessToken),
                new v9.b_2("RefreshToken", refreshToken)};
        // Callers pass a path and buildUrl prepends the base. onTokenExpired receives this same
        // absolute URL.
        httpClient.f(appContext, buildUrl(url), headers, params,
                new k_2() {
                    @Override
                    public void N(int statusCode, s8.e_2[] headers, JSONObject response) {

                        super.N(statusCode, headers, response);

                        // Any exception here goes to onFinish rather than onError, including one
                        // thrown by the callback's own onSuccess.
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
                    public void K(int statusCode, s8.e_2[] headers, Throwable e, JSONObject errorResponse) {
                        super.K(statusCode, headers, e, errorResponse);
                        try {
                            // If errorResponse is null or has no integer "code", getInt throws.
                            // The catch below then falls back to onError, so onError may receive a
                            // null errorResponse.
                            if (errorResponse.getInt("code") == 3005) {
                                // Code 3005 goes only to onTokenExpired, and onError is not called
                                // for it.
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

                    @Override
                    public void l(s8.s_2 response) throws IOException {
                        super.l(response);
                        // Only the first "token" response header is used. The in-memory token is
                        // updated first, then persisted under the key "token".
                        s8.e_2[] headers = response.i("token");
                        if (headers != null && headers.length > 0) {
                            s8.e_2 tokenHeader = headers[0];
                            String newToken = tokenHeader.getValue();
                            setAccessToken(newToken);
                            UserInfoPrefs.putString(MainApplication.instance, "token", newToken);
                        }

                    }
                });
    }

    public static String buildUrl(String url) {
        return ((url.contains("applyForConversation") || url.contains("chatConversation/getServiceInfo"))
                ? "https://backend.example/customerChat/v1"
                : "https://backend.example/appService/v1")
                + url;
    }

    /**
     * This follows the same flow as get, but the tag goes to the client and comes back in
     * onTokenExpired.
     */
    public static void requestWithTag(final String url, final s_2 params, String tag, final TaggedApiCallback responseCallback) {
        s8.e_2[] headers = {new v9.b_2("Accept", "application/json"),
                new v9.b_2("Authorization", accessToken),
                new v9.b_2("RefreshToken", refreshToken)};
        httpClient.q(appContext, buildUrl(url), headers, params, tag,
                new k_2() {
                    @Override
                    public void N(int statusCode, s8.e_2[] headers, JSONObject response) {
                        super.N(statusCode, headers, response);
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
                    public void K(int statusCode, s8.e_2[] headers, Throwable e, JSONObject errorResponse) {
                        super.K(statusCode, headers, e, errorResponse);
                        try {
                            // A null errorResponse or a missing "code" lands in the catch and is
                            // reported through onError.
                            if (errorResponse.getInt("code") == 3005) {
                                responseCallback.onTokenExpired(buildUrl(url), params, tag, appContext);
                            } else
                                responseCallback.onError(statusCode, e, errorResponse);
                        } catch (Exception es) {
                            LogUtil.logDebug(es.getMessage() + "", "++++++++++");
                            es.printStackTrace();
                            responseCallback.onError(statusCode, e, errorResponse);
                        }
                    }

                    @Override
                    public void l(s8.s_2 response) throws IOException {
                        super.l(response);
                        s8.e_2[] headers = response.i("token");
                        if (headers != null && headers.length > 0) {
                            s8.e_2 tokenHeader = headers[0];
                            String newToken = tokenHeader.getValue();
                            setAccessToken(newToken);
                            UserInfoPrefs.putString(MainApplication.instance, "token", newToken);
                        }

                    }

                });

    }

    /**
     * The body is sent as raw UTF-8 JSON with a matching Content-Type. There is no onFinish here,
     * so a failure while handling a response becomes onSuccess with an empty JSONObject.
     */
    public static void postJson(final String url, final String json, final JsonApiCallback callback) {
        s8.e_2[] headers = {new v9.b_2("Accept", "application/json"),
                new v9.b_2("Content-Type", "application/json; charset=utf-8"),
                new v9.b_2("Authorization", accessToken),
                new v9.b_2("RefreshToken", refreshToken)};
        try {
            // The entity is final so that the same body and its content type can be handed to
            // onTokenExpired.
            final k9.g_2 jsonEntity = new k9.g_2(json, Charset.forName("UTF-8"));
            httpClient.r(appContext, buildUrl(url), headers, jsonEntity, "application/json",
                    new k_2() {
                        @Override
                        public void N(int statusCode, s8.e_2[] headers, JSONObject response) {
                            super.N(statusCode, headers, response);
                            try {
                                LogUtil.logDebug("url是：" + url, "++++++++++");
                                LogUtil.logDebug("参数是：" + json.toString(), "++++++++++");

                                LogUtil.logDebug(response.toString(), "++" + url);
                                callback.onSuccess(statusCode, headers, response);
                            } catch (Exception e) {
                                LogUtil.logDebug(e.getMessage() + "", "++++++++++");
                                e.printStackTrace();
                                // Callers must accept an empty JSONObject here. If their own
                                // onSuccess threw, it runs a second time with that empty object.
                                callback.onSuccess(statusCode, headers, new JSONObject());
                            }
                        }

                        @Override
                        public void K(int statusCode, s8.e_2[] headers, Throwable e, JSONObject errorResponse) {
                            super.K(statusCode, headers, e, errorResponse);
                            try {
                                // errorResponse is not null-checked here; a null lands in the
                                // catch and goes to onError.
                                if (errorResponse.getInt("code") == 3005) {
                                    callback.onTokenExpired(buildUrl(url), jsonEntity, "application/json", appContext);
                                } else
                                    callback.onError(statusCode, headers, e, errorResponse);
                            } catch (Exception es) {
                                LogUtil.logDebug(es.getMessage() + "", "++++++++++");
                                es.printStackTrace();
                                callback.onError(statusCode, headers, e, errorResponse);
                            }
                        }

                        @Override
                        public void l(s8.s_2 response) throws IOException {
                            super.l(response);
                            s8.e_2[] headers = response.i("token");
                            if (headers != null && headers.length > 0) {
                                s8.e_2 tokenHeader = headers[0];
                                String newToken = tokenHeader.getValue();
                                setAccessToken(newToken);
                                UserInfoPrefs.putString(MainApplication.instance, "token", newToken);
                            }

                        }
                    });
        } catch (Exception e) {
            // Exceptions while building the entity or starting the request are only printed, and
            // the callback is never called.
            e.printStackTrace();
        }
    }

    /**
     * The body is serialized from json when this method is called, so later edits to json do not
     * change what is sent. The success log calls toString again, so it shows the object as it is
     * when the response arrives.
     */
    public static void postJsonObject(final String url, final JSONObject json, final JsonApiCallback callback) {
        s8.e_2[] headers = {new v9.b_2("Accept", "application/json"),
                new v9.b_2("Content-Type", "application/json; charset=utf-8"),
                new v9.b_2("Authorization", accessToken),
                new v9.b_2("RefreshToken", refreshToken)};
        try {
            final k9.g_2 jsonEntity = new k9.g_2(json.toString(), Charset.forName("UTF-8"));
            Log.d("TAG", "pqdqwostJson+1: " + System.currentTimeMillis());
            httpClient.r(appContext, buildUrl(url), headers, jsonEntity, "application/json",
                    new k_2() {
                        @Override
                        public void N(int statusCode, s8.e_2[] headers, JSONObject response) {
                            super.N(statusCode, headers, response);
                            try {
                                LogUtil.logDebug("url是：" + url, "++++++++++");
                                LogUtil.logDebug("参数是：" + json.toString(), "++++++++++");
                                LogUtil.logDebug(response.toString(), "++" + url);
                                callback.onSuccess(statusCode, headers, response);
                            } catch (Exception e) {
                                LogUtil.logDebug(e.getMessage() + "", "++++++++++");
                                e.printStackTrace();
                                callback.onSuccess(statusCode, headers, new JSONObject());
                            }
                        }

                        @Override
                        public void K(int statusCode, s8.e_2[] headers, Throwable e, JSONObject errorResponse) {
                            super.K(statusCode, headers, e, errorResponse);
                            try {
                                // Here a null errorResponse goes straight to onError without
                                // passing through the catch.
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

                        @Override
                        public void l(s8.s_2 response) throws IOException {
                            super.l(response);
                            s8.e_2[] headers = response.i("token");
                            if (headers != null && headers.length > 0) {
                                s8.e_2 tokenHeader = headers[0];
                                String newToken = tokenHeader.getValue();
                                setAccessToken(newToken);
                                UserInfoPrefs.putString(MainApplication.instance, "token", newToken);
                            }

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置更长的超时时间
     */
    public static void requestWithTimeout(String url, final s_2 params,
                                          final d6.c_2 mResponseHandler) {

        // A fresh client per call keeps the longer limits off the shared client. Only
        // Authorization is sent, with no Accept or RefreshToken header, and no "token" response
        // header is captured.
        d6.a_2 client = new d6.a_2();
        client.c("Authorization", accessToken);
        // 60 * 1000 = 60000 ms, which is one minute, compared with the 15000 passed in init for
        // the shared client.
        client.i().getParams().d("http.socket.timeout", 60 * 1000);
        client.i().getParams().d(
                "http.connection.timeout", 60 * 1000);
        client.s(buildUrl(url), params,
                mResponseHandler);
    }

    /**
     * This also reloads refreshToken from preferences, so both headers change together. It is the
     * only place refreshToken is assigned.
     */
    public static void setAccessToken(String newToken) {
        accessToken = newToken;
        refreshToken = UserInfoPrefs.getString2(MainApplication.instance, "refreshToken");
    }

    /**
     * This must run before any request, because get and the post methods pass appContext, which
     * stays null until it is set here.
     */
    public static void init(Context context) {
        appContext = context;
        httpClient.w(15000);
        httpClient.u(15000);
        httpClient.v(15000);
    }

    public static String getAccessToken() {
        return accessToken;
    }
}

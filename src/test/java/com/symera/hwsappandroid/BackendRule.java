/*
 * JUnit rule that gives each test a running BackendServer on port 8585. Before each test it resets
 * state a new app process would not carry: utilcode's preference cache, ClickDebounce's time, the
 * bound service and Picasso's provider. after() lets ApiClient's pending requests finish, then
 * stops the server and drops idle connections. The static helpers idle Robolectric's main looper,
 * since replies arrive on other threads.
 */
package com.symera.hwsappandroid;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.TextView;
import android.widget.Toast;

import com.symera.hwsappandroid.service.JWebSocketClientService;

import com.symera.hwsappandroid.util.UserInfoPrefs;

import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import app.api.ApiClient;
import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: a fresh backend stand-in on 127.0.0.1:8585 (the api_host setting) for each test. */
public class BackendRule extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws InterruptedException {
        // Test runs side by side on one machine take turns at the port.
        for (int i = 0; server == null; i++) {
            try {
                server = BackendServer.start(8585);
            } catch (java.io.UncheckedIOException busy) {
                // The loop retries every 100 ms and gives up after 1200 retries, about two
                // minutes, rethrowing the port error.
                if (i == 1200) throw busy;
                Thread.sleep(100);
            }
        }
        bindLocalService();
        // Each test is a fresh app process: utilcode's SharedPreferences cache is static.
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(
                com.blankj.utilcode.util.SPUtils.class, "SP_UTILS_MAP").clear();
        // lastClickTime goes back to 0 so clicks from an earlier test don't carry over.
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.symera.hwsappandroid.util.ClickDebounce.class, "lastClickTime", 0L);
        // A device installs the manifest's providers at start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    /** Binding a service of this app hands back its own binder, as on a device. */
    static void bindLocalService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, JWebSocketClientService.class);
        // setupService runs the service's creation; its binder is registered so the app's
        // bindService for this intent connects with it.
        IBinder binder = Robolectric.setupService(JWebSocketClientService.class).onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                intent, new ComponentName(app, JWebSocketClientService.class), binder);
    }

    @Override
    protected void after() {
        // requests of this test still on their way are answered here, not cut off by the next test's server
        try {
            // (a reply may start another request, so this waits without asking the count to stay at 0)
            for (int i = 0; i < 600 && requestsInFlight() > 0; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(25);
            }
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        } finally {
            // The server stops even when the wait is interrupted.
            server.stop();
            // the next test is a fresh app process: no kept-alive connection to this server is reused
            org.robolectric.util.ReflectionHelpers.<com.loopj.android.http.AsyncHttpClient>getStaticField(ApiClient.class, "httpClient")
                    .getHttpClient().getConnectionManager().closeIdleConnections(0, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
    }

    /** How many of ApiClient's requests are under way. */
    public static int requestsInFlight() {
        // Counts threads busy in the client's pool, a count ThreadPoolExecutor gives only
        // approximately.
        return ((java.util.concurrent.ThreadPoolExecutor) org.robolectric.util.ReflectionHelpers
                .<com.loopj.android.http.AsyncHttpClient>getStaticField(ApiClient.class, "httpClient").getThreadPool()).getActiveCount();
    }

    /** Calls the stand-in directly (test set-up, not the app): POST JSON, returns the reply. */
    public JSONObject post(String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/appService/v1" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) c.setRequestProperty("Authorization", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        // Statuses of 400 and over are read from the error stream, so an error reply's JSON still
        // comes back.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
    }

    /** GETs a path of the stand-in directly (test checks, not the app). */
    public JSONObject get(String path, String token) throws Exception {
        // Unlike post, an error status makes getInputStream throw, failing the test.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/appService/v1" + path).openConnection();
        c.setRequestProperty("Authorization", token);
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Signs the seed user in and stores what a login stores, so the app starts signed in. */
    public String signIn() throws Exception {
        // A reply missing any field makes getJSONObject or getString throw, so a failed login
        // fails the test here.
        JSONObject data = post("/login", "{\"username\":\"13800138000\",\"password\":\"123456\"}", null).getJSONObject("data");
        Context ctx = RuntimeEnvironment.getApplication();
        String token = data.getString("token");
        UserInfoPrefs.putString(ctx, "token", token);
        UserInfoPrefs.putString(ctx, "refreshToken", data.getString("refreshToken"));
        UserInfoPrefs.putString(ctx, "pkId", data.getString("pkId"));
        UserInfoPrefs.putString(ctx, "phone_num", data.getString("phone"));
        UserInfoPrefs.putString(ctx, "name", data.getString("name"));
        UserInfoPrefs.putString(ctx, "password", data.getString("password"));
        UserInfoPrefs.putBoolean(ctx, "agreeUserPrivacy", true);
        // ApiClient is initialised before its token is set; the token goes to ApiClient as well as
        // to the prefs.
        ApiClient.init(ctx);
        ApiClient.setAccessToken(token);
        return token;
    }

    /** Runs the main looper until the condition holds: replies arrive on other threads. */
    public static void await(BooleanSupplier condition) {
        // 30 s: a request to a stopped server is retried for some seconds, longer on a busy machine
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end && !condition.getAsBoolean(); ) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        ShadowLooper.idleMainLooper();
        if (!condition.getAsBoolean()) throw new AssertionError("condition not met in time");
    }

    /** The activity a starts next, once it has started one. */
    public static Intent next(Activity a) {
        // Peeking waits without consuming; getNextStartedActivity then removes the intent, so
        // repeated calls return successive starts.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The latest toast's text (utilcode's ToastUtils posts its toasts and shows them in their own message view). */
    public static String toast() {
        ShadowLooper.idleMainLooper();
        Toast t = ShadowToast.getLatestToast();
        // Falls back to the recorded toast text when there is no toast, no custom view or no
        // message view in it.
        TextView v = t == null || t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
        return v != null ? v.getText().toString() : ShadowToast.getTextOfLatestToast();
    }
}

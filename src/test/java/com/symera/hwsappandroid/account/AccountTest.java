/*
 * Robolectric tests that drive the account settings area against the local backend held by
 * BackendRule. Every test starts signed in: the @Before method takes a token from the backend and
 * then simulates a logged-in launch. Each screen is reached the way a user reaches it, by tapping
 * a row of the settings screen (itself opened from the Me tab) and building the activity from the
 * intent that tap started. Results are checked on screen, in stored preferences, in toasts and
 * dialogs, and by calling the backend directly with the token. Replies from the network are waited
 * for by polling with BackendRule.await.
 */
package com.symera.hwsappandroid.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.Tap;
import com.symera.hwsappandroid.chat.ChatSocketClient;
import com.symera.hwsappandroid.ui.AboutAPPActivity;
import com.symera.hwsappandroid.ui.AccountLoginOutActivity;
import com.symera.hwsappandroid.ui.AccountSafeActivity;
import com.symera.hwsappandroid.ui.AccountSettingActivity;
import com.symera.hwsappandroid.ui.PrivacyPolicyActivity;
import com.symera.hwsappandroid.ui.RecommendSettingActivity;
import com.symera.hwsappandroid.ui.SubmitFeedBackActivity;
import com.symera.hwsappandroid.ui.UserAgreementActivity;
import com.symera.hwsappandroid.util.LoginUtils;
import com.symera.hwsappandroid.util.UserInfoPrefs;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static com.symera.hwsappandroid.account.LoginTest.pref;
import static com.symera.hwsappandroid.account.LoginTest.toast;
import static com.symera.hwsappandroid.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A14-A20: unbinding, the settings screen and logout, cancelling the account, recommendations, about, feedback, terms pages. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public BackendRule backend = new BackendRule();
    /**
     * Lets a test post to the backend directly as the signed-in user, outside the app.
     */
    private String token;

    @Before
    public void signIn() throws Exception {
        // The sign-in has to come before the simulated launch on the next line, so that the launch
        // finds a logged-in user.
        token = backend.signIn();
        LoginTest.consent(); // a launch of a logged-in app
    }

    /** The settings screen, opened by the Me tab's settings button. */
    public static AccountSettingActivity settings() {
        // Opening settings through a fresh Me tab means the settings screen receives whatever
        // extras the Me tab really puts on its intent.
        Intent next = MeTabTest.click(MeTabTest.meTab(), R.id.setting_btn);
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // the views are inflated and filled before the caller reads them.
        return Robolectric.buildActivity(AccountSettingActivity.class, next).setup().get();
    }

    /** Taps a row of the screen and returns the screen it starts. */
    public static Intent open(android.app.Activity a, int row) {
        Tap.tap(a.findViewById(row));
        // getNextStartedActivity removes the intent from the shadow's queue, so it returns the
        // intent this tap started, or null if the tap started nothing.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void a14UnbindWeChat() throws Exception {
        // Binds the phone to this WeChat code on the backend first, so the app has something to
        // unbind.
        backend.post("/bindPhoneNumber", "{\"code\":\"wxcode9\",\"loginPlatform\":\"1\",\"phone\":\"13800138000\"}", token);
        // The locally stored openid has to match the backend binding, or the screen would not show
        // the bound state.
        UserInfoPrefs.putString(RuntimeEnvironment.getApplication(), "wechatOpenId", "wx_wxcode9");
        // Marks the WeChat package as installed on the device before the safety screen is built.
        LoginTest.install("com.tencent.mm");
        AccountSettingActivity s = settings();
        ActivityController<AccountSafeActivity> screen = Robolectric.buildActivity(AccountSafeActivity.class, open(s, R.id.llAccountSafe)).setup();
        AccountSafeActivity safe = screen.get();
        TextView wx = safe.findViewById(R.id.tvBindWx);
        assertEquals("已绑定", wx.getText().toString());
        Tap.tap(safe.findViewById(R.id.rlBindWx));
        // Confirms the unbind through the right-hand button of the dialog the row opened.
        Tap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tvRight));
        // The label only changes after the backend replies, so the test polls for it instead of
        // asserting at once.
        BackendRule.await(() -> "未绑定".equals(wx.getText().toString()));
        // After unbinding, the openid preference holds "0" rather than being removed.
        assertEquals("0", pref("wechatOpenId"));
        assertEquals("解绑成功", toast());
        // A direct WeChat login with the now unbound code must answer with code 1523.
        assertEquals("1523", backend.post("/weChatLogin", "{\"code\":\"wxcode9\",\"loginPlatform\":\"1\"}", null).getString("code"));
        // Clearing the toasts means the null check below catches only toasts raised by coming back
        // to the screen, such as the unbind message shown a second time.
        ShadowToast.reset();
        screen.pause().stop().restart().start().resume(); // back from another screen
        // Runs whatever work the resume posted to the main looper before the check.
        shadowOf(safe.getMainLooper()).idle();
        assertNull(toast());
    }

    @Test
    public void a15SettingsShowTheUserAndLogOut() throws Exception {
        AccountSettingActivity s = settings();
        // The phone number is masked by replacing its middle four digits: 13800138000 is shown as
        // 138****8000.
        assertEquals("138****8000", ((TextView) s.findViewById(R.id.phone_num)).getText().toString());
        // A file is placed in the app's files directory before clearing, so the test can prove
        // that clearing the cache leaves it in place.
        java.io.File saved = new java.io.File(s.getFilesDir(), "saved.txt"); // the app's own files, not cache
        assertTrue(saved.createNewFile());
        Tap.tap(s.findViewById(R.id.clear_cache));
        Tap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertEquals("0.00MB", ((TextView) s.findViewById(R.id.TxtCache)).getText().toString());
        assertTrue(saved.exists());

        // Logging out closes the screen with result code 4, clears the login, keeps "cn" as the
        // language and drops the chat socket instance.
        Tap.tap(s.findViewById(R.id.button_logout));
        assertTrue(s.isFinishing());
        assertEquals(4, shadowOf(s).getResultCode());
        assertFalse(LoginUtils.isLoggedIn());
        assertEquals("cn", pref("Lang"));
        assertEquals(null, ChatSocketClient.instance);
    }

    @Test
    public void a16CancelTheAccount() throws Exception {
        // The pkId is kept before cancelling, so the wait below can tell when a different user id
        // has been stored.
        String cancelled = pref("pkId");
        AccountLoginOutActivity a = Robolectric.buildActivity(AccountLoginOutActivity.class, open(settings(), R.id.login_off_parent)).setup().get();
        Tap.tap(a.findViewById(R.id.login_out));
        Tap.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        BackendRule.await(a::isFinishing);
        // signed out; the one-key login page it opens next may sign in the phone's own number (the stand-in's at once)
        BackendRule.await(() -> !cancelled.equals(pref("pkId")));
        // After cancellation the backend refuses a password login for the cancelled number, which
        // shows the account is gone on the server and not just signed out locally.
        assertFalse(backend.post("/login", "{\"username\":\"13800138000\",\"password\":\"123456\"}", null).getBoolean("status"));
    }

    @Test
    public void a16RefusedCancellationShowsTheReason() {
        Intent next = open(settings(), R.id.login_off_parent);
        // pkId is set to "0" after the intent is taken but before the screen is built, so the
        // cancellation runs with an id this test expects the backend to refuse with a reason.
        UserInfoPrefs.putString(RuntimeEnvironment.getApplication(), "pkId", "0");
        AccountLoginOutActivity a = Robolectric.buildActivity(AccountLoginOutActivity.class, next).setup().get();
        Tap.tap(a.findViewById(R.id.login_out));
        Dialog confirm = ShadowDialog.getLatestDialog();
        Tap.tap(((AlertDialog) confirm).getButton(AlertDialog.BUTTON_POSITIVE));
        // The latest dialog stays the confirmation until the reply arrives, so the wait looks for
        // a different AlertDialog instead of any dialog.
        BackendRule.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog() != confirm);
        assertEquals("该账号不能注销", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // A refusal must leave the screen open and the user still signed in.
        assertFalse(a.isFinishing());
        assertTrue(LoginUtils.isLoggedIn());
    }

    @Test
    public void a17RecommendationSwitch() {
        RecommendSettingActivity r = Robolectric.buildActivity(RecommendSettingActivity.class, open(settings(), R.id.recommend_setting)).setup().get();
        ToggleButton toggle = r.findViewById(R.id.toggleButton);
        // The switch starts on when nothing has been stored.
        assertTrue(toggle.isChecked());
        Tap.tap(toggle);
        // The default of true passed here means the check passes only if the tap actually stored
        // false.
        assertFalse(UserInfoPrefs.getBoolean(r, "isRecommend", true));
    }

    @Test
    public void a18AboutAndTheSettingsRowShowTheAppsVersion() {
        AccountSettingActivity s = settings();
        // The settings row with id txt_birthday is the one that shows the app's version.
        assertEquals("V3.0.4", ((TextView) s.findViewById(R.id.txt_birthday)).getText().toString());
        AboutAPPActivity a = Robolectric.buildActivity(AboutAPPActivity.class, open(s, R.id.about_app)).setup().get();
        // The about screen shows the same version, prefixed with "Version ".
        assertEquals("Version V3.0.4", ((TextView) a.findViewById(R.id.version)).getText().toString());
    }

    @Test
    public void a19FeedbackIsSent() {
        Intent next = open(settings(), R.id.feedback_manage);
        // The intent to the feedback screen carries the signed-in phone number.
        assertEquals("13800138000", next.getStringExtra("phone"));
        SubmitFeedBackActivity f = Robolectric.buildActivity(SubmitFeedBackActivity.class, next).setup().get();
        type(f, R.id.contents, "希望增加夜间模式");
        // The counter shows the characters typed against a limit of 200; the eight-character text
        // gives "8/200".
        assertEquals("8/200", ((TextView) f.findViewById(R.id.count)).getText().toString());
        Tap.tap(f.findViewById(R.id.submitFeedback));
        BackendRule.await(() -> f.getString(R.string.feedback_submit_success).equals(toast()));
        // Reads the backend's stored feedback list by reflection, to confirm exactly one
        // submission reached the server.
        List<?> saved = ReflectionHelpers.getField(ReflectionHelpers.getField(backend.server, "store"), "feedback");
        assertEquals(1, saved.size());
    }

    @Test
    public void a19AFailedSendClosesTheWaitAndSaysSo() {
        SubmitFeedBackActivity f = Robolectric.buildActivity(SubmitFeedBackActivity.class, open(settings(), R.id.feedback_manage)).setup().get();
        // Spaces only, so the request reaches the server and comes back as a rejection, not as a
        // failure.
        type(f, R.id.contents, "   "); // the server wants more than spaces
        Tap.tap(f.findViewById(R.id.submitFeedback));
        BackendRule.await(() -> "请填写反馈内容".equals(toast()));
        // In both the rejection and the failure case, the waiting dialog has to be closed again.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A handler registered on the backend's underlying HttpServer answers the feedback path
        // with a 502 HTML page instead of JSON.
        HttpServer http = ReflectionHelpers.getField(backend.server, "server"); // a gateway's page instead of the server's reply
        http.createContext("/appService/v1/sysFeedback", ex -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(502, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        type(f, R.id.contents, "希望增加夜间模式");
        Tap.tap(f.findViewById(R.id.submitFeedback));
        // A reply that is not JSON ends with the app's generic error message.
        BackendRule.await(() -> f.getString(R.string.error_message).equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void a19FeedbackNeedsAValidPhone() {
        SubmitFeedBackActivity f = Robolectric.buildActivity(SubmitFeedBackActivity.class, open(settings(), R.id.feedback_manage)).setup().get();
        // Five digits is not a valid phone number for the form.
        type(f, R.id.phone_num, "12345");
        type(f, R.id.contents, "希望增加夜间模式");
        Tap.tap(f.findViewById(R.id.submitFeedback));
        // No await is needed here: the phone check runs before any request is sent, and the toast
        // is raised at once.
        assertEquals("请输入正确的手机号", toast());
        List<?> saved = ReflectionHelpers.getField(ReflectionHelpers.getField(backend.server, "store"), "feedback");
        // The empty store shows that the invalid form never reached the server.
        assertTrue(saved.isEmpty());
    }

    @Test
    public void a20TermsPagesLoadFromTheServer() throws Exception {
        AccountSettingActivity s = settings();
        // Each row lists the settings row id, the screen it opens, the backend path it loads and
        // the expected title.
        for (Object[] page : new Object[][]{{R.id.privacy_policy, PrivacyPolicyActivity.class, "/h5/privacy_policy", "隐私政策"},
                {R.id.agreement_manage, UserAgreementActivity.class, "/h5/user_agreement", "服务协议"}}) {
            Intent next = open(s, (Integer) page[0]);
            // asSubclass turns the plain Class from the table into one that buildActivity accepts.
            android.app.Activity p = Robolectric.buildActivity(((Class<?>) page[1]).asSubclass(android.app.Activity.class), next).setup().get();
            // The WebView is read as the first child of the content view, and its shadow gives the
            // URL it last loaded.
            String url = shadowOf((WebView) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
            assertEquals(backend.server.baseUrl() + page[2], url);
            assertEquals(page[3], p.getTitle());
            // Fetching the same URL from the backend checks that it serves an HTML page whose
            // title matches the screen's title.
            String html = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("<title>" + page[3] + "</title>"));
        }
    }
}

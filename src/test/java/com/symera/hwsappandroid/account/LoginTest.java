/*
 * Robolectric tests of the login paths, each starting after launch() has set consent, started the
 * SDKs and built MainActivity. Static helpers, also used by AccountTest, read the SMS code the
 * backend recorded, the latest toast text and string prefs; they also register packages as
 * installed and set field text. One-key, SMS and password logins drive their screens against
 * backend answers. WeChat and Alipay logins go through the router to ThirdLoginActivity, with the
 * third-party reply delivered by calling WXEntryActivity.onResp or by posting to AuthHandler. An
 * unbound WeChat account then goes on to the phone binding screen.
 */
package com.symera.hwsappandroid.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.MainActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.Tap;
import com.symera.hwsappandroid.ui.BindingPhoneActivity;
import com.symera.hwsappandroid.ui.LoginByPwdActivity;
import com.symera.hwsappandroid.ui.ThirdLoginActivity;
import com.symera.hwsappandroid.ui.VerifyPhoneActivityV3;
import com.symera.hwsappandroid.util.LoginUtils;
import com.symera.hwsappandroid.util.UserInfoPrefs;
import com.symera.hwsappandroid.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A6-A11: one-key, SMS, password, WeChat and Alipay logins and binding a phone to a third-party account. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** A launch after the privacy terms were accepted: the SDKs start, then the main screen, which the logins report to. */
    static void launch() {
        consent();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    static void consent() {
        UserInfoPrefs.putBoolean(RuntimeEnvironment.getApplication(), "agreeUserPrivacy", true);
        // initSdks is invoked on the application by reflection, so the SDKs start as soon as the
        // flag is set, without passing through the splash screen.
        ReflectionHelpers.callInstanceMethod(RuntimeEnvironment.getApplication(), "initSdks");
    }

    @Before
    public void openMainScreen() {
        launch();
    }

    /** The code the stand-in's SMS gateway sent to this phone (it also prints it). */
    static String sms(BackendRule backend, String phone) {
        // The backend's store keeps sent codes per phone as string arrays whose first element is
        // the code. The map is read live, so the wait sees the entry as soon as the request lands.
        Map<String, String[]> sent = ReflectionHelpers.getField(ReflectionHelpers.getField(backend.server, "store"), "sms");
        BackendRule.await(() -> sent.containsKey(phone));
        return sent.get(phone)[0];
    }

    /** Text of the latest toast: utilcode's ToastUtils puts it in the toast's message view. */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        // Handles both a missing toast and a toast without a custom view, falling back in either
        // case to the shadow's plain text.
        TextView v = t == null || t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
        return v != null ? v.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    static void install(String pkg) {
        PackageInfo p = new PackageInfo();
        p.packageName = pkg;
        // Registers a package info with a single signature in the shadow package manager, so
        // lookups of that package name find it installed.
        p.signatures = new Signature[]{new Signature("00")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(p);
    }

    static String pref(String key) {
        // A missing key gives an empty string rather than null.
        return UserInfoPrefs.getStringOrDefault(RuntimeEnvironment.getApplication(), key, "");
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void a6OneKeyLoginFromTheMeTab() {
        // The main screen built by launch in the @Before method.
        MainActivity main = (MainActivity) MainActivity.instance;
        // The helper's stub number is set before the tap, so the one-key login started from the Me
        // tab signs in with it.
        PhoneNumberAuthHelper.setStubPhoneNumber("13800138000");
        Tap.tap(main.findViewById(R.id.me_parent));
        BackendRule.await(LoginUtils::isLoggedIn);
        assertEquals("13800138000", pref("phone_num"));
        assertEquals(main.getString(R.string.login_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void a7SmsCodeLogin() {
        VerifyPhoneActivityV3 a = Robolectric.buildActivity(VerifyPhoneActivityV3.class).setup().get();
        type(a, R.id.etPhoneNum, "13900001111");
        Tap.tap(a.findViewById(R.id.tvGetCode));
        type(a, R.id.etCode, sms(backend, "13900001111"));
        // Every login here taps the agreement row before tapping login.
        Tap.tap(a.findViewById(R.id.rlAgree));
        Tap.tap(a.findViewById(R.id.tvLogin));
        BackendRule.await(a::isFinishing);
        assertTrue(LoginUtils.isLoggedIn());
        assertEquals("code", pref("login_method"));
        assertEquals("13900001111", pref("phone_num"));
    }

    @Test
    public void a7CodeLoginRules() {
        VerifyPhoneActivityV3 a = Robolectric.buildActivity(VerifyPhoneActivityV3.class).setup().get();
        Tap.tap(a.findViewById(R.id.rlAgree));
        Tap.tap(a.findViewById(R.id.tvGetCode)); // no phone yet
        assertEquals("请输入正确的手机号码", toast());
        type(a, R.id.etCode, "1");
        // With no phone entered, the login button stays unselected even though a code has been
        // typed.
        assertFalse(a.findViewById(R.id.tvLogin).isSelected());

        type(a, R.id.etPhoneNum, "13800138000");
        Tap.tap(a.findViewById(R.id.tvGetCode));
        // Picks a code sure to differ from the one sent: 000000, unless that is the code sent,
        // then 111111.
        type(a, R.id.etCode, sms(backend, "13800138000").equals("000000") ? "111111" : "000000");
        Tap.tap(a.findViewById(R.id.tvLogin));
        BackendRule.await(() -> a.getString(R.string.verify_code_incorrect).equals(toast()));

        // With the server stopped, the next request fails on the network, which shows the generic
        // error toast and leaves the screen open and logged out.
        backend.server.stop();
        Tap.tap(a.findViewById(R.id.tvLogin));
        BackendRule.await(() -> a.getString(R.string.error_message).equals(toast()));
        assertFalse(a.isFinishing());
        assertFalse(LoginUtils.isLoggedIn());
    }

    @Test
    public void a8PasswordLoginAndWrongPassword() {
        LoginByPwdActivity a = Robolectric.buildActivity(LoginByPwdActivity.class).setup().get();
        type(a, R.id.etPhoneNum, "13800138000");
        type(a, R.id.etPwd, "654321");
        Tap.tap(a.findViewById(R.id.rlAgree));
        Tap.tap(a.findViewById(R.id.tvLogin));
        // A wrong password first shows the error toast and logs nobody in; the right password on
        // the same screen then logs in and finishes it.
        BackendRule.await(() -> "账号或密码错误".equals(toast()));
        assertFalse(LoginUtils.isLoggedIn());

        type(a, R.id.etPwd, "123456");
        Tap.tap(a.findViewById(R.id.tvLogin));
        BackendRule.await(a::isFinishing);
        assertEquals("13800138000", pref("account"));
        assertTrue(LoginUtils.isLoggedIn());
    }

    /** Starts ThirdLoginActivity as the login screen's WeChat (1) or Alipay (2) icon does, through the router. */
    private ThirdLoginActivity thirdLogin(int icon) {
        // Both clients are registered as installed before either icon is tapped.
        install("com.tencent.mm");
        install("com.eg.android.AlipayGphone");
        VerifyPhoneActivityV3 v = Robolectric.buildActivity(VerifyPhoneActivityV3.class).setup().get();
        Tap.tap(v.findViewById(R.id.rlAgree));
        Tap.tap(v.findViewById(icon));
        // The tap starts a router URI through the application, so the intent is read from the
        // application's queue rather than the activity's; its path names the route.
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/app/third_login", route.getData().getPath());
        return Robolectric.buildActivity(ThirdLoginActivity.class, route).setup().get();
    }

    /** WeChat answers the auth request through WXEntryActivity, whose onResp hands the code on. */
    private void weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        // Calls onResp directly on a freshly built WXEntryActivity, the way WeChat's reply would
        // reach it.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
    }

    @Test
    public void a9WeChatLoginOfABoundAccount() throws Exception {
        // A password login gives the token used to bind this WeChat code to the account, so the
        // WeChat login then finds a bound account.
        String token = backend.post("/login", "{\"username\":\"13800138000\",\"password\":\"123456\"}", null).getJSONObject("data").getString("token");
        backend.post("/bindPhoneNumber", "{\"code\":\"wxcode1\",\"loginPlatform\":\"1\",\"phone\":\"13800138000\"}", token);
        ThirdLoginActivity t = thirdLogin(R.id.ivLoginByWx);
        // The router hands the icon's kind on as the type extra.
        assertEquals(1, t.getIntent().getIntExtra("type", 0));
        weChatAnswers("wxcode1");
        BackendRule.await(t::isFinishing);
        assertEquals("wx", pref("login_method"));
        assertEquals("13800138000", pref("account"));
    }

    /** A WeChat sign-in of an account without a phone, then the bind screen it opens, filled in with this phone. */
    private void weChatSignInBindsAPhone(String wxCode, String phone) {
        ThirdLoginActivity t = thirdLogin(R.id.ivLoginByWx);
        weChatAnswers(wxCode);
        BackendRule.await(t::isFinishing);
        // An account without a phone doesn't log in: the third-party screen finishes and routes to
        // the phone binding screen instead.
        Intent route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("/app/bound_phone", route.getData().getPath());
        assertFalse(LoginUtils.isLoggedIn());

        BindingPhoneActivity b = Robolectric.buildActivity(BindingPhoneActivity.class, route).setup().get();
        type(b, R.id.etPhoneNum, phone);
        Tap.tap(b.findViewById(R.id.tvGetCode));
        type(b, R.id.etCode, sms(backend, phone));
        Tap.tap(b.findViewById(R.id.tvLogin));
        BackendRule.await(b::isFinishing);
        assertTrue(LoginUtils.isLoggedIn());
        // After binding, the stored open id is "wx_" followed by the code, and the account is the
        // bound phone, whether that phone is new or already had an account.
        assertEquals("wx_" + wxCode, pref("wechatOpenId"));
        assertEquals(phone, pref("account"));
    }

    @Test
    public void a11UnboundWeChatAccountBindsANewPhone() {
        weChatSignInBindsAPhone("wxcode2", "13900002222");
    }

    @Test
    public void a11APhoneThatHasAnAccountIsBoundToThatAccount() {
        weChatSignInBindsAPhone("wxcode3", "13800138000");
    }

    @Test
    public void a10AlipayLoginAfterTheSdksAuthCode() throws Exception {
        String token = backend.post("/login", "{\"username\":\"13800138000\",\"password\":\"123456\"}", null).getJSONObject("data").getString("token");
        backend.post("/bindPhoneNumber", "{\"code\":\"alicode1\",\"loginPlatform\":\"2\",\"phone\":\"13800138000\"}", token);
        ThirdLoginActivity t = thirdLogin(R.id.ivLoginByAli);
        // The loading dialog is read by reflection; once it has closed, the auth info request has
        // been answered and the screen is waiting on the SDK's reply.
        BackendRule.await(() -> !((android.app.Dialog) ReflectionHelpers.getField(t, "loadingDialog")).isShowing()); // /alipayAuth answered
        assertFalse(t.isFinishing());
        // The Alipay SDK's AuthTask.authV2 answers with this map; the screen's handler takes it from there.
        Map<String, String> result = new HashMap<>();
        // The map carries status and result keys in the SDK's form, with auth_code set to the code
        // bound above.
        result.put("resultStatus", "9000");
        result.put("result", "success=\"true\"&result_code=\"200\"&auth_code=\"alicode1\"");
        // Sends the map as obj, with what 2, to a handler built around the screen.
        new ThirdLoginActivity.AuthHandler(t).obtainMessage(2, result).sendToTarget();
        BackendRule.await(t::isFinishing);
        assertEquals("ali", pref("login_method"));
        assertTrue(LoginUtils.isLoggedIn());
    }

    @Test
    public void a9CancelledWeChatAuthEndsTheLogin() {
        ThirdLoginActivity t = thirdLogin(R.id.ivLoginByWx);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = SendAuth.Resp.ErrCode.ERR_USER_CANCEL;
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        // A cancel finishes the third-party screen at once: no binding screen is started and
        // nobody is logged in.
        assertTrue(t.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(LoginUtils.isLoggedIn());
    }
}

/*
 * Tests the password screens against the backend and judges each outcome by logging in over the
 * backend with logsIn, not only by what the screens show. Typing, SMS codes, toasts and
 * preferences go through LoginTest's static helpers. forgetPwd reaches the reset screen from the
 * password login screen. passwordRow signs in, writes the stored password flag and returns the
 * intent AccountSafeActivity's password row starts, so the flag decides which setter screen the
 * test gets.
 */
package com.symera.hwsappandroid.account;

import android.content.Intent;
import android.widget.TextView;

import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.Tap;
import com.symera.hwsappandroid.ui.AccountSafeActivity;
import com.symera.hwsappandroid.ui.AccountSettingActivity;
import com.symera.hwsappandroid.ui.LoginByPwdActivity;
import com.symera.hwsappandroid.ui.ForgetPwdActivity;
import com.symera.hwsappandroid.ui.SetPwdByCodeActivity;
import com.symera.hwsappandroid.ui.SetPwdByForgetPwdActivity;
import com.symera.hwsappandroid.ui.SetPwdByPwdActivity;
import com.symera.hwsappandroid.util.UserInfoPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.symera.hwsappandroid.account.LoginTest.pref;
import static com.symera.hwsappandroid.account.LoginTest.sms;
import static com.symera.hwsappandroid.account.LoginTest.toast;
import static com.symera.hwsappandroid.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A12, A13: a forgotten password reset by SMS, and setting or changing the password while logged in. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    @Rule
    public BackendRule backend = new BackendRule();

    private boolean logsIn(String password) throws Exception {
        // True only when the backend accepts this password for the seed account; the reset and
        // change tests use it as their final proof.
        return backend.post("/login", "{\"username\":\"13800138000\",\"password\":\"" + password + "\"}", null).getBoolean("status");
    }

    /** The password login screen's 忘记密码 link (no code starts that screen: it is built as it is). */
    private ForgetPwdActivity forgetPwd() {
        // The app launch step runs before the login screen is built.
        LoginTest.launch();
        LoginByPwdActivity login = Robolectric.buildActivity(LoginByPwdActivity.class).setup().get();
        Tap.tap(login.findViewById(R.id.tvForgetPwd));
        return Robolectric.buildActivity(ForgetPwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void a12ForgottenPasswordIsResetWithAnSmsCode() throws Exception {
        ForgetPwdActivity f = forgetPwd();
        type(f, R.id.etPhoneNum, "13800138000");
        Tap.tap(f.findViewById(R.id.tvGetCode));
        // sms reads the code the backend issued for this phone after the get-code tap above, so
        // the tap must come first.
        type(f, R.id.etCode, sms(backend, "13800138000"));
        Tap.tap(f.findViewById(R.id.tvLogin));
        Intent next = BackendRule.next(f);
        // The reset screen carries the verified phone number to the next screen.
        assertEquals("13800138000", next.getStringExtra("phone"));

        SetPwdByForgetPwdActivity s = Robolectric.buildActivity(SetPwdByForgetPwdActivity.class, next).setup().get();
        type(s, R.id.etPwd, "abc12345");
        type(s, R.id.etConfirmPwd, "abc12346");
        Tap.tap(s.findViewById(R.id.tvLogin));
        // The confirmation differs from the password by one character, so the mismatch toast is
        // shown and nothing is sent.
        assertEquals("两次密码输入不一致", toast());
        type(s, R.id.etConfirmPwd, "abc12345");
        Tap.tap(s.findViewById(R.id.tvLogin));
        BackendRule.await(s::isFinishing);
        // Finishing the new-password screen also finishes the forgotten-password screen beneath
        // it.
        assertTrue(f.isFinishing());
        assertTrue(logsIn("abc12345"));
    }

    @Test
    public void a12UnregisteredPhoneAndWrongCode() {
        ForgetPwdActivity f = forgetPwd();
        type(f, R.id.etPhoneNum, "13900002222");
        Tap.tap(f.findViewById(R.id.tvGetCode));
        // An unregistered number is refused at the code request, before any code is typed.
        BackendRule.await(() -> "该手机号未注册,请使用验证码方式登录".equals(toast()));

        type(f, R.id.etPhoneNum, "13800138000");
        Tap.tap(f.findViewById(R.id.tvGetCode));
        // Picks a code sure to be wrong: 000000, or 111111 when the real code happens to be
        // 000000.
        type(f, R.id.etCode, sms(backend, "13800138000").equals("000000") ? "111111" : "000000");
        Tap.tap(f.findViewById(R.id.tvLogin));
        BackendRule.await(() -> "验证码错误".equals(toast()));
        // A wrong code starts no next screen.
        assertEquals(null, shadowOf(f).getNextStartedActivity());
    }

    /** AccountSafeActivity's password row, as the stored password flag ("0" none yet) chooses the screen. */
    private Intent passwordRow(String hasPassword) throws Exception {
        backend.signIn();
        LoginTest.consent();
        AccountSettingActivity settings = AccountTest.settings();
        // Lets the settings screen's own requests finish before the preferences below are written,
        // so the flag AccountSafeActivity reads is the one given here.
        BackendRule.await(() -> BackendRule.requestsInFlight() == 0);
        UserInfoPrefs.putString(RuntimeEnvironment.getApplication(), "account", "13800138000");
        UserInfoPrefs.putString(RuntimeEnvironment.getApplication(), "password", hasPassword);
        AccountSafeActivity safe = Robolectric.buildActivity(AccountSafeActivity.class, AccountTest.open(settings, R.id.llAccountSafe)).setup().get();
        // The row's label follows the flag: "0" shows the set label, any other value the change
        // label.
        assertEquals(hasPassword.equals("0") ? "设置密码" : "修改密码", ((TextView) safe.findViewById(R.id.tvSetPwd)).getText().toString());
        Tap.tap(safe.findViewById(R.id.rlEditPwd));
        return shadowOf(safe).getNextStartedActivity();
    }

    @Test
    public void a13SetAFirstPassword() throws Exception {
        Intent next = passwordRow("0");
        assertEquals(SetPwdByPwdActivity.class.getName(), next.getComponent().getClassName());
        SetPwdByPwdActivity s = Robolectric.buildActivity(SetPwdByPwdActivity.class, next).setup().get();
        type(s, R.id.etPwd, "12345");
        type(s, R.id.etConfirmPwd, "12345");
        Tap.tap(s.findViewById(R.id.tvConfirm));
        // Five characters keep the confirm button disabled, so the tap does nothing and the screen
        // stays open.
        assertFalse(s.isFinishing()); // under 6 characters: the button stays off
        type(s, R.id.etPwd, "first123");
        type(s, R.id.etConfirmPwd, "first123");
        Tap.tap(s.findViewById(R.id.tvConfirm));
        BackendRule.await(s::isFinishing);
        // A successful first password turns the stored flag from "0" to "1".
        assertEquals("1", pref("password"));
        assertTrue(logsIn("first123"));
    }

    @Test
    public void a13ChangeThePasswordWithAnSmsCode() throws Exception {
        Intent next = passwordRow("1");
        assertEquals(SetPwdByCodeActivity.class.getName(), next.getComponent().getClassName());
        SetPwdByCodeActivity s = Robolectric.buildActivity(SetPwdByCodeActivity.class, next).setup().get();
        Tap.tap(s.findViewById(R.id.tvGetCode));
        type(s, R.id.etCode, sms(backend, "13800138000"));
        type(s, R.id.etPwd, "second12");
        type(s, R.id.etConfirmPwd, "second12");
        Tap.tap(s.findViewById(R.id.tvConfirm));
        BackendRule.await(s::isFinishing);
        assertTrue(logsIn("second12"));
        // The old seed password stops working once the new one is set.
        assertFalse(logsIn("123456"));
    }
}

/*
 * Builds the row of alternative login icons for the one-key phone login page and chooses the
 * concrete page configuration. create returns a CustomAuthPageConfig for theme type 5 and null for
 * any other value, so callers must check the result. A subclass implements configureAuthPage and
 * registers createOneKeyLoginView with authHelper. The view's third-party handlers read
 * privacyChecked, which starts false and in CustomAuthPageConfig is set from the SDK checkbox
 * events, so those logins stay blocked until consent is reported.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.AppUtils;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.ui.VerifyPhoneActivityV3;
import com.symera.hwsappandroid.util.RouteUtil;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

public abstract class BaseAuthPageConfig {
    public Activity activity;
    /**
     * Taken from activity in the constructor and used to inflate the view and build intents, while
     * activity is what starts them.
     */
    public Context appContext;
    public PhoneNumberAuthHelper authHelper;
    /**
     * Consent flag that stays false until a subclass records a ticked checkbox; both third-party
     * click handlers refuse to navigate while it is false.
     */
    protected boolean privacyChecked = false;

    public abstract void configureAuthPage();

    /**
     * activity must not be null, because getApplicationContext is called on it at once.
     */
    public BaseAuthPageConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
        this.authHelper = authHelper;
    }

    /**
     * For example create(5, a, h) gives a new CustomAuthPageConfig, while create(1, a, h) gives
     * null.
     */
    public static BaseAuthPageConfig create(int authPageThemeType, Activity activity, PhoneNumberAuthHelper authHelper) {
        if (authPageThemeType != 5) {
            return null;
        }
        return new CustomAuthPageConfig(activity, authHelper);
    }

    protected View createOneKeyLoginView() {
        // Inflated with a null parent, so the XML root's layout params are not applied here; the
        // view only shows once a subclass registers it.
        View oneKeyLoginCustomView = LayoutInflater.from(this.appContext).inflate(R.layout.layout_one_key_login_others, null);
        // Each third-party icon is shown or removed according to AppUtils.isAppInstalled on
        // its package. The click handlers run the same check again at click time.
        if (AppUtils.isAppInstalled("com.tencent.mm")) {
            oneKeyLoginCustomView.findViewById(R.id.ivLoginByWx).setVisibility(View.VISIBLE);
        } else {
            oneKeyLoginCustomView.findViewById(R.id.ivLoginByWx).setVisibility(View.GONE);
        }
        if (AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
            oneKeyLoginCustomView.findViewById(R.id.ivLoginByAli).setVisibility(View.VISIBLE);
        } else {
            oneKeyLoginCustomView.findViewById(R.id.ivLoginByAli).setVisibility(View.GONE);
        }
        oneKeyLoginCustomView.findViewById(R.id.ivLoginByCode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseAuthPageConfig baseAuthPageConfig = BaseAuthPageConfig.this;
                // Started from activity, not appContext, so the intent needs no new-task flag.
                baseAuthPageConfig.activity.startActivity(new Intent(baseAuthPageConfig.appContext, VerifyPhoneActivityV3.class));
            }
        });
        oneKeyLoginCustomView.findViewById(R.id.ivLoginByWx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: AppUtils.isAppInstalled on the package, then privacy consent, and only
                // then the login route. type=1 and type=2 tell the two routes apart.
                if (!AppUtils.isAppInstalled("com.tencent.mm")) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("请先安装微信");
                } else if (!BaseAuthPageConfig.this.privacyChecked) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.custom_toast);
                } else {
                    RouteUtil.navigate("/app/third_login?type=1");
                }
            }
        });
        // Same order as the first handler: a missing package is reported first, then missing
        // consent, and only then does it navigate with type=2.
        oneKeyLoginCustomView.findViewById(R.id.ivLoginByAli).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("请先安装支付宝");
                } else if (!BaseAuthPageConfig.this.privacyChecked) {
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show(R.string.custom_toast);
                } else {
                    RouteUtil.navigate("/app/third_login?type=2");
                }
            }
        });
        return oneKeyLoginCustomView;
    }
}

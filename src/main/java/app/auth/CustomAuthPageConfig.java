/*
 * Sets up the one-key login page used for theme type 5. It installs one SDK click listener, clears
 * any earlier custom registrations, adds three custom views and then applies the whole UI config.
 * The listener dispatches on the SDK event code: checkbox events update the inherited
 * privacyChecked flag that the third-party icons read, protocol clicks open in-app pages, and back
 * events quit the login page and finish the activity. The slogan is built from the carrier code
 * read while configureAuthPage runs.
 */
package app.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.config.CustomWebViewActivity;
import com.symera.hwsappandroid.ui.PrivacyPolicyActivity;
import com.symera.hwsappandroid.ui.UserAgreementActivity;
import com.symera.hwsappandroid.util.StringUtil;
import com.symera.hwsappandroid.util.ToastHelper;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

import me.jessyan.autosize.utils.AutoSizeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomAuthPageConfig extends BaseAuthPageConfig {
    private final String logTag;

    public CustomAuthPageConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);
        this.logTag = "CustomViewConfig";
    }

    /**
     * Maps the carrier code to the slogan prefix; null, empty or unrecognised codes give an empty
     * string, so the slogan then reads just 账号提供认证服务.
     */
    private String carrierDisplayName(String operatorCode) {
        if (StringUtil.isNullOrEmpty(operatorCode)) {
            return "";
        }
        switch (operatorCode) {
            case "CMCC":
                return "中国移动";
            case "CTCC":
                return "中国电信";
            case "CUCC":
                return "中国联通";
            default:
                return "";
        }
    }

    /**
     * 30 by 30 dp arrow, left-aligned and vertically centred in its parent with a 12 dp left
     * margin; dp values are converted with AutoSizeUtils.dp2px.
     */
    private ImageView createBackButton() {
        ImageView backBtView = new ImageView(this.appContext);
        backBtView.setImageResource(R.mipmap.icon_login_back2);
        backBtView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AutoSizeUtils.dp2px(this.appContext, 30.0f), AutoSizeUtils.dp2px(this.appContext, 30.0f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        layoutParams.setMargins(AutoSizeUtils.dp2px(this.appContext, 12.0f), 0, 0, 0);
        backBtView.setLayoutParams(layoutParams);
        return backBtView;
    }

    /**
     * 20 by 20 dp image stretched with FIT_XY and pushed 100 dp from the left edge.
     */
    private ImageView createLogoView() {
        ImageView logoImageView = new ImageView(this.appContext);
        logoImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AutoSizeUtils.dp2px(this.appContext, 20.0f), AutoSizeUtils.dp2px(this.appContext, 20.0f));
        layoutParams.setMargins(AutoSizeUtils.dp2px(this.appContext, 100.0f), 0, 0, 0);
        logoImageView.setLayoutParams(layoutParams);
        return logoImageView;
    }

    @Override
    public void configureAuthPage() {
        // Each SDK UI event arrives here with a code string and an optional JSON payload.
        this.authHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                JSONObject jobj;
                // An empty payload leaves jobj null, while text that fails to parse gives an empty
                // object, on which optBoolean returns false.
                try {
                    if (!StringUtil.isNullOrEmpty(jsonObj)) {
                        jobj = new JSONObject(jsonObj);
                    } else {
                        jobj = null;
                    }
                } catch (JSONException e) {
                    jobj = new JSONObject();
                }
                String logMsg;
                // The back codes 700000, 700010 and 700011 only choose a log message and break to
                // the shared exit after the switch; every other case returns inside it.
                switch (code) {
                    case "700000":
                        logMsg = "点击了授权页默认返回按钮";
                        break;
                    case "700001":
                        Log.e("CustomViewConfig", "点击了授权页默认切换其他登录方式");
                        return;
                    case "700002":
                        // A missing or false isChecked shows the consent toast; a true value does
                        // nothing.
                        if (!jobj.optBoolean("isChecked")) {
                            ToastHelper.showToastRes(R.string.custom_toast);
                        }
                        return;
                    case "700003":
                        // Mirrors the checkbox into the inherited flag; for example a payload with
                        // isChecked true sets privacyChecked to true and unblocks the third-party
                        // icons.
                        CustomAuthPageConfig.this.privacyChecked = jobj.optBoolean("isChecked");
                        Log.e("CustomViewConfig", "checkbox状态变为" + jobj.optBoolean("isChecked"));
                        return;
                    case "700004": {
                        Intent intent = null;
                        // The raw payload text is searched for the two protocol titles set with
                        // setAppPrivacyOne and setAppPrivacyTwo; the first match wins, so text
                        // holding both opens the user agreement.
                        if (jsonObj.contains("用户注册协议")) {
                            intent = new Intent(CustomAuthPageConfig.this.appContext, UserAgreementActivity.class);
                        } else if (jsonObj.contains("隐私政策")) {
                            intent = new Intent(CustomAuthPageConfig.this.appContext, PrivacyPolicyActivity.class);
                        } else {
                            // Other protocols open the web view with url and name from the
                            // payload; a missing key makes getString throw and skips any later
                            // extra, yet the activity still starts.
                            intent = new Intent(CustomAuthPageConfig.this.appContext, CustomWebViewActivity.class);
                            try {
                                intent.putExtra("url", jobj.getString("url"));
                                intent.putExtra("name", jobj.getString("name"));
                            } catch (Exception e) {
                                e.getMessage();
                            }
                        }
                        CustomAuthPageConfig.this.activity.startActivity(intent);
                        return;
                    }
                    case "700010":
                        logMsg = "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制";
                        break;
                    case "700011":
                        logMsg = "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制";
                        break;
                    // Unlisted codes are dropped without a log or any page change.
                    default:
                        return;
                }
                // Back actions close the login page and its host activity
                Log.e("CustomViewConfig", logMsg);
                // The SDK page is closed before the host activity finishes.
                CustomAuthPageConfig.this.authHelper.quitLoginPage();
                CustomAuthPageConfig.this.activity.finish();
            }
        });
        // Removing earlier XML and view registrations first means a repeated call replaces the
        // custom views instead of adding a second set.
        this.authHelper.removeAuthRegisterXmlConfig();
        this.authHelper.removeAuthRegisterViewConfig();
        // Registered with an empty id and root view id 0; its icons carry their own listeners, so
        // this CustomInterface does nothing.
        this.authHelper.addAuthRegistViewConfig("", new AuthRegisterViewConfig.Builder().setView(createOneKeyLoginView()).setRootViewId(0).setCustomInterface(new CustomInterface() {
            @Override
            public void onClick(Context context) {
            }
        }).build());
        // The logo goes under root view id 2 and the back arrow under root view id 1; a tap on the
        // logo does nothing.
        this.authHelper.addAuthRegistViewConfig("number_logo", new AuthRegisterViewConfig.Builder().setView(createLogoView()).setRootViewId(2).setCustomInterface(new CustomInterface() {
            @Override
            public void onClick(Context context) {
            }
        }).build());
        this.authHelper.addAuthRegistViewConfig("back_btn", new AuthRegisterViewConfig.Builder().setView(createBackButton()).setRootViewId(1).setCustomInterface(new CustomInterface() {
            @Override
            public void onClick(Context context) {
                // Only the SDK page is closed here; unlike the back codes in the listener, the
                // activity is not finished.
                CustomAuthPageConfig.this.authHelper.quitLoginPage();
            }
        }).build());
        // SCREEN_ORIENTATION_BEHIND on API 26 only.
        int orientation = Build.VERSION.SDK_INT == Build.VERSION_CODES.O ? ActivityInfo.SCREEN_ORIENTATION_BEHIND : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // Privacy starts unchecked, matching privacyChecked. Example slogan for "CMCC":
        // "中国移动账号提供认证服务". setNumberSizeDp appears twice, with 20 and then 26. Offsets stack top to
        // bottom: logo 130, number 230, slogan 280, privacy 325, button 400.
        this.authHelper.setAuthUIConfig(new AuthUIConfig.Builder().setAppPrivacyOne("《用户注册协议》", "").setAppPrivacyTwo("《隐私政策》", "").setAppPrivacyColor(Color.GRAY, this.appContext.getResources().getColor(R.color.text_3E95D8)).setPrivacyState(false).setLightColor(true).setNavReturnHidden(true).setNavColor(Color.TRANSPARENT).setNavText("").setStatusBarColor(this.appContext.getResources().getColor(R.color.bg_FB5858)).setWebViewStatusBarColor(Color.WHITE).setLogBtnToastHidden(true).setStatusBarHidden(false).setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_STABLE).setWebNavColor(this.appContext.getResources().getColor(R.color.purple_500)).setWebNavTextSizeDp(20).setNumberSizeDp(20).setVendorPrivacyPrefix("《").setVendorPrivacySuffix("》").setLogoHidden(true).setLogoImgPath("ic_launcher").setLogBtnBackgroundPath("login_btn_able").setPageBackgroundPath("bg_one_key_login2").setScreenOrientation(orientation).setSloganText(carrierDisplayName(this.authHelper.getCurrentCarrierName()) + "账号提供认证服务").setSloganOffsetY(280).setSloganTextSizeDp(12).setNumFieldOffsetY(230).setNumberSizeDp(26).setNumberLayoutGravity(Gravity.CENTER_HORIZONTAL).setLogoOffsetY(130).setLogBtnText("本机号码一键登录").setLogBtnOffsetY(400).setLogBtnMarginLeftAndRight(48).setLogoWidth(74).setLogoHeight(74).setSwitchAccHidden(true).setSwitchAccText("11111111111111其他手机号登录").setPrivacyOffsetY(325).setPrivacyTextSize(12).setProtocolGravity(Gravity.CENTER_HORIZONTAL).setPrivacyMargin(55).setCheckboxHidden(false).setUncheckedImgPath("icon_login_agreement_normal").setCheckedImgPath("icon_login_agreement_selected").create());
    }
}

/*
 * Shows a splash page that, until consent is saved, covers the layout with a touch-blocking
 * privacy panel whose text has tappable links to the agreement and policy pages. Agreeing removes
 * the panel, saves "agreeUserPrivacy" as true and starts the SDKs through MainApplication. After a
 * 200 ms delay it then opens MainActivity or SelectLangActivity, depending on the stored "Lang"
 * value, and finishes. Declining opens a reusable confirm dialog whose confirm path clears the
 * flag and ends the app's processes. When the flag is already saved, onCreate skips the panel and
 * goes straight to the delayed hand-off.
 */
package com.symera.hwsappandroid;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.symera.hwsappandroid.ui.PrivacyPolicyActivity;
import com.symera.hwsappandroid.ui.UserAgreementActivity;
import com.symera.hwsappandroid.util.DialogUtil;
import com.symera.hwsappandroid.util.UserInfoPrefs;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity {

    private static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };
    /**
     * Permissions still waiting for a grant; onRequestPermissionsResult drops the ones that come
     * back granted.
     */
    private List<String> pendingPermissions = new ArrayList<>();
    private RelativeLayout parentLayout;
    private View privacyView;

    private boolean agreedPrivacy;//是否已经同意用户隐私协议
    private boolean overlayShown;//隐私协议弹窗是否显示

    private void agreePrivacy() {
        parentLayout.removeView(privacyView);//同意协议后移除隐私浮窗
        // Consent is saved before initSdks, so SDK setup follows a recorded agreement, and a later
        // launch reads true and skips the panel.
        UserInfoPrefs.putBoolean(this, "agreeUserPrivacy", true);
        MainApplication.getInstance().initSdks();
        startNextActivity();
        overlayShown = false;
    }

    /**
     * Builds the panel text with three clickable, underlined markers and wires the two buttons.
     * Any exception stops setup at the failing step, and every step after it, including the button
     * listeners, is skipped.
     */
    private void setupPrivacyText() {
        try {
            TextView message = privacyView.findViewById(R.id.content);
            TextView cancelBtn = privacyView.findViewById(R.id.cancel);
            TextView sureBtn = privacyView.findViewById(R.id.sure);

            String mText = getResources().getString(R.string.user_privacy_content);
            // The second and third markers are the same text. indexOf finds its first occurrence
            // and lastIndexOf its last, so two links are made when it appears twice; if it appears
            // once, both ranges are identical.
            String userxieyi = "《服务协议》", privacy = "《隐私政策》", end = "《隐私政策》";
            int userxieyiStart = mText.indexOf(userxieyi);
            // End offsets are exclusive: a six-character marker found at index 10 spans 10 to 16.
            // If a marker is absent, indexOf gives -1, setSpan throws, and the catch below absorbs
            // it.
            int userxieyiEnd = userxieyiStart + userxieyi.length();
            int privacyStart = mText.indexOf(privacy);
            int privacyEnd = privacyStart + privacy.length();
            int endStart = mText.lastIndexOf(end);
            int endEnd = endStart + end.length();


            SpannableStringBuilder style = new SpannableStringBuilder();
            style.append(mText);
            addLinkSpans(userxieyiStart, userxieyiEnd, privacyStart, privacyEnd, endStart, endEnd, style);
            style.setSpan(new UnderlineSpan(), userxieyiStart, userxieyiEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new UnderlineSpan(), privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new UnderlineSpan(), endStart, endEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod replaces the scrolling method set just before it. It is itself a
            // ScrollingMovementMethod, so the text still scrolls and also passes taps to the
            // ClickableSpans.
            message.setMovementMethod(ScrollingMovementMethod.getInstance());
            message.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight keeps a tapped link from being painted with the selection
            // color.
            message.setHighlightColor(Color.TRANSPARENT);
            message.setText(style);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showExitDialog();
                }
            });

            sureBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    agreePrivacy();
                }
            });
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Attaches one ClickableSpan per range: the first opens UserAgreementActivity and the other
     * two open PrivacyPolicyActivity. Each draws its text in the same blue and turns off the
     * default link underline in its own draw state.
     */
    private void addLinkSpans(int userxieyiStart, int userxieyiEnd, int privacyStart, int privacyEnd, int endStart, int endEnd, SpannableStringBuilder style) {
        style.setSpan(new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(SplashActivity.this, UserAgreementActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#49A4EA"));
                ds.setUnderlineText(false);
            }
        }, userxieyiStart, userxieyiEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(SplashActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#49A4EA"));
                ds.setUnderlineText(false);
            }
        }, privacyStart, privacyEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        style.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(SplashActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#49A4EA"));
                ds.setUnderlineText(false);
            }
        }, endStart, endEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Sets the bits when on is true, clears them otherwise, and writes the params back so the
     * window applies the change.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    String placeholderText = "";
    /**
     * Created on first use and kept, so repeated Cancel taps reuse one dialog instead of building
     * a new one each time.
     */
    Dialog dialog;
    private void showExitDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createConfirmDialog(SplashActivity.this, "示例科技将严格按照上述协议及政策为您提供服务，如您不同意我们的协议及政策，则无法继续使用。", "我知道了", "继续退出", new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // The confirm path stores consent as false before finishing, so the next
                    // launch shows the panel again.
                    dialog.dismiss();
                    //退出
                    UserInfoPrefs.putBoolean(SplashActivity.this, "agreeUserPrivacy", false);
                    finish();
                    exitApp();
                }

                @Override
                public void onCancel() {
                    // Cancel only closes the dialog; the consent panel stays up for another
                    // choice.
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    private void showPrivacyOverlay() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        privacyView.setLayoutParams(layoutParams);
        // The panel is added full-size and centered on top of the splash layout, above its
        // existing children.
        parentLayout.addView(privacyView);
        privacyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every touch that reaches the panel keeps it from falling through to
                // the views behind it while consent is pending.
                return true;
            }
        });
        overlayShown = true;
    }

    private void startNextActivity() {
        // new Handler() binds to the main looper here, so after the 200 ms delay the hand-off runs
        // on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
                // With no stored value the default "cn" applies and MainActivity opens;
                // SelectLangActivity opens only when "Lang" holds an empty string.
                if (sp.getString("Lang", "cn").equals("")) {
                    startActivity(new Intent(SplashActivity.this, SelectLangActivity.class));
                } else {
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                }
                // Finishing the splash keeps Back from returning to it.
                finish();
            }
        }, 200);
    }

    /**
     * Kills each process in the running-app list except this one, then kills this one, and finally
     * calls System.exit.
     */
    public void exitApp() {
        ActivityManager activityMgr = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityMgr.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : appProcesses) {
            if (runningAppProcessInfo.pid != android.os.Process.myPid()) {
                android.os.Process.killProcess(runningAppProcessInfo.pid);
            }
        }
        //保证彻底的无声无息退出
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    @Override
    @SuppressLint("MissingInflatedId")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_splash);
        parentLayout = findViewById(R.id.parent);
        // Replaces the flags set above with full-screen layout plus dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        //加载用户隐私协议浮窗（包含两个协议链接）
        privacyView = LayoutInflater.from(this).inflate(R.layout.user_privacy_view, null);
        // privacyView is inflated with no parent, so showPrivacyOverlay supplies its layout params
        // when it adds the panel.
        setupPrivacyText();

        agreedPrivacy = UserInfoPrefs.getBoolean(this, "agreeUserPrivacy", false);
        // overlayShown is false in a fresh instance, so the panel is added once per onCreate when
        // consent is missing.
        if (!agreedPrivacy && !overlayShown) {
            showPrivacyOverlay();
        }

        // Without consent nothing more happens here, and the flow waits for the panel's buttons.
        if (agreedPrivacy) {
            startNextActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Walks the results from the end and removes each granted permission from
        // pendingPermissions; denied ones stay.
        if (requestCode == 1) {
            for (int i = grantResults.length - 1; i >= 0; i--) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    pendingPermissions.remove(permissions[i]);
                }
            }

        }
        // The hand-off runs for every request code, whatever was granted.
        startNextActivity();
    }

}

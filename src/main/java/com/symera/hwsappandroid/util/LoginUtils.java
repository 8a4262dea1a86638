/*
 * Answers the login check from the stored token, read through the application instance so callers
 * need no context, and gathers small dp and dialog helpers.
 */
package com.symera.hwsappandroid.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.symera.hwsappandroid.MainApplication;

public class LoginUtils {

    /**
     * Logged in while a token is stored; logout stores "".
     */
    public static boolean isLoggedIn() {
        return !TextUtils.isEmpty(UserInfoPrefs.getStringOrDefault(MainApplication.instance, "token", ""));
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil2.dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static void dismissLoading(Dialog dialog) {
        // Null or already hidden dialogs are skipped, so callers may call this unconditionally.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

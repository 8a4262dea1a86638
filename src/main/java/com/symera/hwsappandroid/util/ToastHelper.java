/*
 * Shows short messages. showToastRes and showToast go through the utility library's default maker
 * centred on screen, taking a string resource id or text, while showSystemToast uses the platform
 * Toast.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;

public class ToastHelper {

    public static void showToastRes(int message) {
        ToastUtils.getDefaultMaker()
                .setGravity(Gravity.CENTER, 0, 0)
                .show(message);
    }

    public static void showToast(String message) {
        ToastUtils.getDefaultMaker()
                .setGravity(Gravity.CENTER, 0, 0)
                .show(message);
    }

    public static void showSystemToast(Context context, String message) {
        // Passes the application context, so the toast does not keep a reference to the caller's
        // Activity.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}

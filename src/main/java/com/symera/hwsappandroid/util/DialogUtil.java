/*
 * Builds a two-button AlertDialog that sends each button to one listener method; the short
 * overload supplies fixed default labels.
 */
package com.symera.hwsappandroid.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class DialogUtil {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public static Dialog createConfirmDialog(Activity activity, String msg, ConfirmListener listener) {
        return createConfirmDialog(activity, msg, "取消", "确定", listener);
    }

    /**
     * Not shown yet; either button closes it before the listener runs.
     */
    public static Dialog createConfirmDialog(Activity activity, String msg, String cancelText, String confirmText, ConfirmListener listener) {
        // Not cancelable, so back presses and outside touches do nothing and the dialog closes
        // only through a button or code; the listener must be non-null, as both lambdas call it
        // unchecked.
        return new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(false)
                .setNegativeButton(cancelText, (d, w) -> listener.onCancel())
                .setPositiveButton(confirmText, (d, w) -> listener.onConfirm())
                .create();
    }
}

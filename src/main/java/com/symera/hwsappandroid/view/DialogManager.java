/*
 * Shows one dialog at a time through a static field shared by all callers. A call reuses the
 * stored dialog unless its owner activity is finishing or destroyed. It builds a new dialog only
 * when none is stored. A dismiss listener clears the field when that dialog closes.
 */
package com.symera.hwsappandroid.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

/**
 * 弹框的管理类
 *
 */

public class DialogManager {

    public static Dialog dialog;

    public static Dialog show(Context context, ContentViewProvider contentViewProvider,
                              DialogParams dialogParams) {
        // A dialog tied to a dead activity can't be shown, so its reference is dropped first. When
        // no owner was recorded, for example when the context was not an Activity, this check is
        // skipped.
        if (dialog != null) {
            Activity owner = dialog.getOwnerActivity();
            if (owner != null && (owner.isFinishing() || owner.isDestroyed())) {
                dialog = null;
            }
        }
        if (dialog == null) {
            dialog = new Dialog(context);
            if (context instanceof Activity) {
                dialog.setOwnerActivity((Activity) context);
            }
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The content view is read only here, so a reused dialog keeps its earlier content.
            dialog.setContentView(contentViewProvider.getContentView());
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The identity check stops an older dialog's dismissal from clearing the
                    // reference to a newer one.
                    if (DialogManager.dialog == dialog) {
                        DialogManager.dialog = null;
                    }
                }
            });
        }

        dialog.show();
        // Window settings apply on every call, including a reused dialog. With null params the
        // window keeps its defaults.
        if (dialogParams != null) {
            dialog.getWindow().setLayout(dialogParams.getWidth(), dialogParams.getHeight());
            dialog.getWindow().setBackgroundDrawable(dialogParams.getBackground());
            dialog.getWindow().getAttributes().windowAnimations = dialogParams.getWindowAnimations();
            dialog.getWindow().setGravity(dialogParams.getGravity());
        }
        return dialog;
    }

}

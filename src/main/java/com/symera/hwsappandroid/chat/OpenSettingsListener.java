/*
 * Opens the system app-details settings page for this package from the activity held by the given
 * PermissionCallback, then dismisses the dialog. PermissionCallback.onDenied attaches it to the
 * "确定" button.
 */
package com.symera.hwsappandroid.chat;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.blankj.utilcode.util.AppUtils;

class OpenSettingsListener implements DialogInterface.OnClickListener {
    final PermissionCallback permission;

    OpenSettingsListener(PermissionCallback permission) {
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri packageURI = Uri.parse("package:" + AppUtils.getAppPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        permission.activity.startActivity(intent);
        dialog.dismiss();
    }
}

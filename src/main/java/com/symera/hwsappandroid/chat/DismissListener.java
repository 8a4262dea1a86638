/*
 * Closes the dialog when tapped. PermissionCallback.onDenied attaches it to the "关闭" button of its
 * settings prompt.
 */
package com.symera.hwsappandroid.chat;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
    final PermissionCallback permission;

    DismissListener(PermissionCallback permission) {
        this.permission = permission;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/*
 * Passes a permission request straight to the platform through ActivityCompat. It shows no
 * rationale and checks nothing first, so the caller handles the grant or denial in
 * onRequestPermissionsResult.
 */
package com.symera.hwsappandroid.permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class EasyPermissions {

    /**
     * Asks the system for perms; the result goes to the activity's onRequestPermissionsResult.
     * rationale is not shown.
     */
    public static void requestPermissions(Activity activity, String rationale, int requestCode, String... perms) {
        ActivityCompat.requestPermissions(activity, perms, requestCode);
    }
}

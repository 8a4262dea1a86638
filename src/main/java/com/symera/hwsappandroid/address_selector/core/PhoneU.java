/*
 * Returns the default display's metrics, such as pixel size and density, read from the window
 * service into a new DisplayMetrics on each call.
 */
package com.symera.hwsappandroid.address_selector.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class PhoneU {
    @NonNull
    public static DisplayMetrics getScreenPix(@NonNull Context context) {
        final WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}

/*
 * Forwards to DensityUtil2.dip2px, so the rounding matches every other dp helper.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;

public class DensityUtil {
    public static int dip2px(Context context, float dp) {
        return DensityUtil2.dip2px(context, dp);
    }
}

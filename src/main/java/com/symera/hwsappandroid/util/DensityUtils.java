/*
 * Forwards to DensityUtil2.dip2px, giving the same rounded pixel count.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;

public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return DensityUtil2.dip2px(context, dp);
    }
}

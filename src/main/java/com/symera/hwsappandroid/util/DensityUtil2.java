/*
 * Converts dp to pixels with the display density; dpToPx and dp2px give the same result.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;

public class DensityUtil2 {
    public static int dip2px(Context context, float dp) {
        // Adding 0.5 then truncating rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 =
        // 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }
}

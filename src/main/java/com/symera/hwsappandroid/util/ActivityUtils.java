/*
 * Decides whether a Context still belongs to a live screen. An Activity, either directly or as the
 * base of one ContextWrapper, counts as alive unless it is finishing or destroyed, and any other
 * Context counts as alive.
 */
package com.symera.hwsappandroid.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ActivityUtils {

    public static boolean isContextAlive(Context context) {
        if (context instanceof Activity) {
            return !isActivityDestroyed((Activity) context);
        }
        if (context instanceof ContextWrapper) {
            ContextWrapper contextWrapper = (ContextWrapper) context;
            // Only one layer of wrapping is looked through, so a wrapper around a wrapper around
            // an Activity falls through to true.
            if (contextWrapper.getBaseContext() instanceof Activity) {
                return !isActivityDestroyed((Activity) contextWrapper.getBaseContext());
            }
        }
        // Service Context 一般认为是有效的
        return true;
    }

    private static boolean isActivityDestroyed(Activity activity) {
        if (activity == null) return true;
        return activity.isFinishing() || activity.isDestroyed();
    }
}

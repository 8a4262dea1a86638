/*
 * Writes messages to logcat under the single tag LogUtil2: log at info, d and debug at debug,
 * logError at error.
 */
package com.symera.hwsappandroid.util;

import android.util.Log;

public class LogUtil2 {
    private static final String TAG = "LogUtil2";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }
}

/*
 * All checks read the active network from ConnectivityManager; the Wi-Fi and mobile checks add a
 * transport type test to the plain connected test, and checkNetwork turns a failed connected test
 * into a toast.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection checks through ConnectivityManager.
 */
public class NetworkUtils2 {
    private static NetworkInfo activeInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is unavailable or there is no active network; every caller treats
        // null as not connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        // Only the active network counts, so a connected Wi-Fi that is not the active network
        // reports false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * Tells the user when there is no connection.
     */
    public static void checkNetwork(Context context) {
        if (!isNetworkConnected(context)) {
            ToastHelper.showSystemToast(context, "当前无网络链接！");
        }
    }
}

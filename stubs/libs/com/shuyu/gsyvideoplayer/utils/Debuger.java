// Stand-in for GSYVideoPlayer (not served by the Maven registry): the player's logger, writing to logcat.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

public class Debuger {
    /**
     * Always logs here, whereas GSY's Debuger logs only after Debuger.enable().
     */
    public static void printfLog(String log) {
        Log.i("GSYVideoPlayer", log);
    }

    public static void printfError(String log) {
        Log.e("GSYVideoPlayer", log);
    }
}

/*
 * Reads and writes booleans and strings by key, committing each write synchronously.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over the "user_info" SharedPreferences file, opened in private mode.
 */
public class UserInfoPrefs {
    private static String prefsName = "user_info";

    public static boolean getBoolean(Context context, String key,
                                         boolean defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        return settings.getBoolean(key, defaultValue);
    }
    /**
     * Returns "" for a null context or key; otherwise the stored string, or null when the key is
     * absent.
     */
    public static String getString(Context context, String key) {
        if(context==null){
            return "";
        }
        if(key==null){
            return "";
        }
        return getStringOrDefault(context, key,null);
    }

    public static String getStringOrDefault(Context context, String key,
                                                String defaultValue) {
        SharedPreferences settings = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        return settings.getString(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences settings = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(key, value);
        // commit writes to disk before returning and reports whether the write succeeded.
        return editor.commit();
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences settings = context.getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        return editor.commit();
    }
}

/*
 * Maps the stored language code to a Locale and applies it both as the JVM default and to the
 * given context's resources.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleUtil {

    /**
     * lang is the stored "Lang" value: "ko", "en", anything else is Chinese.
     */
    public static void setLocale(Context context, String lang) {
        Locale locale = "ko".equals(lang) ? Locale.KOREAN : "en".equals(lang) ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        // Only resources loaded after this call use the new language; text already shown keeps the
        // old one.
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}

/*
 * Static formatters that turn millisecond spans into text, clamping negative spans to zero and
 * truncating rather than rounding.
 */
package com.symera.hwsappandroid.util;

import java.util.Locale;

public class TimeUtils {
    /**
     * Milliseconds as minutes and seconds, e.g. 899000 with ":" gives "14:59".
     */
    public static String formatTime(long millis, String separator) {
        long seconds = Math.max(0, millis / 1000);
        // Minutes are not wrapped at an hour, so 3 600 000 ms gives "60:00", and 999 ms gives
        // "00:00".
        return String.format(Locale.ROOT, "%02d%s%02d", seconds / 60, separator, seconds % 60);
    }

    /**
     * Milliseconds as a countdown down to the minute, e.g. 93 780 000 gives "1天2小时3分" with days,
     * "26小时3分" without.
     */
    public static String formatDuration(long millis, boolean withDays) {
        long minutes = Math.max(0, millis / 60000), hours = minutes / 60, days = withDays ? hours / 24 : 0;
        // Days are left out when zero, even with withDays, so 3 780 000 ms gives "1小时3分".
        return (days > 0 ? days + "天" : "") + (hours - days * 24) + "小时" + minutes % 60 + "分";
    }
}

/*
 * Reports whether a click came within 500 ms of the last recorded click, using one static
 * timestamp that all callers share.
 */
package com.symera.hwsappandroid.util;

public class ClickDebounce {
    private static long lastClickTime = 0;

    public static Boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (((time - lastClickTime) < 500)) {
            lastClickTime=time;
            return true;
        } else if ((time - lastClickTime) > 500) {
            lastClickTime=time;
            return false;
        }
        return false;
    }
}

/*
 * Both checks compare the heap limit reported by the runtime with 256 MB, so they always agree.
 */
package com.symera.hwsappandroid.util;

/**
 * Video-recording settings for weak devices (a heap under 256 MB).
 */
public class DeviceUtil {
    public static boolean skipVideoSize() {
        return useLowBitRate();
    }

    public static boolean useLowBitRate() {
        return Runtime.getRuntime().maxMemory() < (256L << 20);
    }
}

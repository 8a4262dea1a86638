/*
 * Callbacks MyGSYVideoPlayer uses to report seek progress and touch release.
 */
package com.symera.hwsappandroid.video;

public interface VideoTouchListener {
    void onSeekProgress(long progress);
    void onTouchUp();
}

// Stand-in for GSYVideoPlayer (not served by the Maven registry): the windowed player level (current player, release).
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public abstract class GSYVideoPlayer extends GSYVideoView {
    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    /**
     * Always this; the library returns a showing full-screen or small-window player instead.
     */
    public GSYVideoPlayer getCurrentPlayer() {
        return this;
    }

    protected void releaseVideos() {
        GSYVideoManager.releaseAllVideos();
    }

    public void release() {
        if (isCurrentMediaListener()) releaseVideos();
    }
}

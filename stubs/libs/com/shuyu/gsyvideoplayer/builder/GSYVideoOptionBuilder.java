// Stand-in for GSYVideoPlayer (not served by the Maven registry): collects url, title and callback and sets them on a player; the display and gesture options are taken and not used.
package com.shuyu.gsyvideoplayer.builder;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoOptionBuilder {
    private String mUrl, mVideoTitle;
    private VideoAllCallBack mVideoAllCallBack;

    public GSYVideoOptionBuilder setUrl(String url) {
        mUrl = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        mVideoTitle = videoTitle;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(VideoAllCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) { return this; }
    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) { return this; }
    public GSYVideoOptionBuilder setLockLand(boolean lockLand) { return this; }
    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) { return this; }
    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) { return this; }
    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) { return this; }
    public GSYVideoOptionBuilder setPlayTag(String playTag) { return this; }
    public GSYVideoOptionBuilder setSeekRatio(float seekRatio) { return this; }
    public GSYVideoOptionBuilder setLockClickListener(LockClickListener lockClickListener) { return this; }

    /**
     * The library's build also applies the display and gesture options to the player and passes
     * the cache flag to setUp. This one sets only the callback, then sets up the player with the
     * url and title.
     */
    public void build(StandardGSYVideoPlayer player) {
        player.setVideoAllCallBack(mVideoAllCallBack);
        player.setUp(mUrl, mVideoTitle);
    }
}

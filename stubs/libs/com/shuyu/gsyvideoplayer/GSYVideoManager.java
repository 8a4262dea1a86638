// Stand-in for GSYVideoPlayer (not served by the Maven registry): the shared player, no decoding; it keeps play/pause and a clock position and ends after gsy.stub.durationMs (default 10000); a local file that isn't there gives a play error.
package com.shuyu.gsyvideoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import java.io.File;

public class GSYVideoManager {
    /**
     * Every url reports this one length, whereas the real player reads it from the media.
     */
    private static final long DURATION = Long.getLong("gsy.stub.durationMs", 10000);
    private static GSYVideoManager sInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private GSYVideoView mListener;
    private boolean mPlaying;
    private long mPosition, mStartedAt;
    private final Runnable mEnd = () -> {
        mPosition = DURATION;
        mPlaying = false;
        if (mListener != null) mListener.onAutoCompletion();
    };

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) sInstance = new GSYVideoManager();
        return sInstance;
    }

    public static void releaseAllVideos() {
        GSYVideoManager m = instance();
        if (m.mListener != null) m.mListener.onCompletion();
        m.pause();
        m.mListener = null;
        m.mPosition = 0;
    }

    public GSYVideoManager getPlayer() {
        return this;
    }

    public GSYVideoView listener() {
        return mListener;
    }

    public void setListener(GSYVideoView listener) {
        mListener = listener;
    }

    public void prepare(String url) {
        pause();
        mPosition = 0;
        GSYVideoView l = mListener;
        // a local file that isn't there can't be opened
        boolean missing = url != null && !url.contains("://") && !new File(url).isFile();
        mHandler.post(() -> {
            if (mListener != l) return;
            // Only a missing local path fails here; any url with a scheme prepares, where the real
            // player would report network or format errors.
            if (missing) l.onError(1, 0);
            else l.onPrepared();
        });
    }

    public void start() {
        if (mPlaying) return;
        mPlaying = true;
        mStartedAt = SystemClock.elapsedRealtime();
        mHandler.postDelayed(mEnd, Math.max(0, DURATION - mPosition));
    }

    public void pause() {
        mHandler.removeCallbacks(mEnd);
        mPosition = getCurrentPosition();
        mPlaying = false;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public long getCurrentPosition() {
        return mPlaying ? Math.min(DURATION, mPosition + SystemClock.elapsedRealtime() - mStartedAt) : mPosition;
    }

    public long getDuration() {
        return DURATION;
    }

    public void seekTo(long position) {
        boolean playing = mPlaying;
        pause();
        mPosition = Math.min(position, DURATION);
        if (playing) start();
    }
}

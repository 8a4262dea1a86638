/*
 * Video player view built on StandardGSYVideoPlayer with the sample_video_normal layout.
 * clickStartIcon, onVideoPause and finishTouchGesture drive the GSYVideoManager player directly
 * and then move the view through setStateAndUi. They fire mVideoAllCallBack events only while this
 * view is the current media listener. Touch hooks forward to two listeners: VideoTouchListener
 * gets drag progress, a completion value and touch release, and OnTouchMoveListener gets move
 * deltas. mute and unmute write the STREAM_MUSIC volume through mAudioManager, so they change the
 * device's media volume rather than only this player's.
 */
package com.symera.hwsappandroid.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.util.ImageLoaderHelper;
import com.symera.hwsappandroid.util.LogUtil2;
import com.symera.hwsappandroid.util.NetworkUtils2;
import com.symera.hwsappandroid.util.StringUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

public class MyGSYVideoPlayer extends StandardGSYVideoPlayer {
    private VideoTouchListener listener;
    private float speedRate = 1;
    private LinearLayout extraLayout;
    /**
     * When non-null, receives each move delta after the base class has handled it.
     */
    OnTouchMoveListener touchMoveListener;
    /**
     * Starts true without touching the volume. Only mute() and unmute() change it, so it reports
     * the last of those calls, not the stream's actual level.
     */
    private boolean muted = true;

    public MyGSYVideoPlayer(Context context) {
        super(context);
    }

    /**
     * Public wrapper over the protected base timer; startProgressTimer2 does the same for the
     * progress timer.
     */
    public void startDismissTimer() {
        startDismissControlViewTimer();
    }

    /**
     * Description:获取当前控制器静音状态
     *
     * @return true静音、false有音
     */
    public boolean isMuted() {
        return muted;
    }

    /**
     * Description:静音
     */
    public void mute() {
        muted = true;
        // Flags 0 changes the volume without showing the system volume UI.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
    }

    @Override
    protected void changeUiToPauseClear() {
        super.changeUiToPauseClear();
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
    }

    @Override
    public void clickStartIcon() {
        NetworkUtils2.checkNetwork(mContext);
        // With no url the click only logs, and state and UI stay unchanged.
        if (StringUtil.isNullOrEmpty(mUrl)) {
            Debuger.printfError("********" + getResources().getString(R.string.no_url));
            return;
        }
        // Normal and error states start playback through the base start logic, and auto-complete
        // restarts the same way. Other states, such as preparing, fall through and do nothing
        // after the network check.
        if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR) {
            startButtonLogic();
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            mStartButton.setBackgroundResource(R.mipmap.video_pause);
            try {
                // Pauses the GSYVideoManager.instance() player directly. A thrown exception is swallowed, so state
                // still moves to PAUSE.
                GSYVideoManager.instance().getPlayer().pause();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(CURRENT_STATE_PAUSE);
            // Callbacks fire only while this view is the current media listener. Fullscreen uses
            // onClickStopFullscreen and onClickResumeFullscreen; windowed uses onClickStop and onClickResume.
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickStopFullscreen");
                    mVideoAllCallBack.onClickStopFullscreen(mOriginUrl, mTitle, this);
                } else {
                    Debuger.printfLog("onClickStop");
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            mStartButton.setBackgroundResource(R.mipmap.video_play);
            // Resume callbacks fire before the player restarts, whereas the pause branch fires its
            // callbacks after pausing.
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                if (mIfCurrentIsFullscreen) {
                    Debuger.printfLog("onClickResumeFullscreen");
                    mVideoAllCallBack.onClickResumeFullscreen(mOriginUrl, mTitle, this);
                } else {
                    Debuger.printfLog("onClickResume");
                    mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                }
            }
            // As with pausing, a failed start is swallowed and the state still moves to PLAYING.
            try {
                GSYVideoManager.instance().getPlayer().start();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setStateAndUi(CURRENT_STATE_PLAYING);
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            mStartButton.setBackgroundResource(R.mipmap.video_play);
            startButtonLogic();
        }
    }

    public void startProgressTimer2() {
        startProgressTimer();
    }

    public void unmute() {
        muted = false;
        // Sets the fixed index 5, not the level in effect before mute().
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
    }

    /**
     * 隐藏倍速度
     */
    public void hideSpeedText() {
        // This method and the start-frame methods rely on the inflated layout containing the id.
        // Otherwise findViewById returns null and setVisibility throws.
        TextView mSpeedText = findViewById(R.id.speed);
        mSpeedText.setVisibility(View.GONE);
    }

    /**
     * 隐藏视频首帧
     */
    public void hideStartFrame() {
        FrameLayout startFr = findViewById(R.id.start_fr);
        startFr.setVisibility(View.GONE);
    }


    @Override
    public int getLayoutId() {
        return R.layout.sample_video_normal;
    }

    public TextView getMCurrentTimeTextView() {
        return mCurrentTimeTextView;
    }

    public TextView getMTotalTimeTextView() {
        return mTotalTimeTextView;
    }

    public SeekBar getSeekBar() {
        return mProgressBar;
    }

    public long getSeekPosition() {
        return mSeekTimePosition;
    }

    public String getUrl() {
        // Never null: a missing url reads as an empty string.
        return mUrl == null ? "" : mUrl;
    }

    public MyGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public void showStartFrame() {
        FrameLayout startFr = findViewById(R.id.start_fr);
        startFr.setVisibility(View.VISIBLE);
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        // Re-shows the bottom bar after the base hides widgets, so it ends visible whatever the
        // base did.
        mBottomContainer.setVisibility(VISIBLE);
        if (extraLayout != null) {
            extraLayout.setVisibility(View.GONE);
        }
    }

    public void refreshUi() {
        // Reapplies the current state so the UI redraws, for example after setCurrentState.
        setStateAndUi(mCurrentState);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
    }

    /**
     * Ends a drag gesture. A position drag seeks and returns early; otherwise the brightness or
     * volume callback fires.
     */
    public void finishTouchGesture() {
        if (mChangePosition) {
            long duration = getDuration();
            // Progress as a percentage of duration, with a duration of 0 treated as 1 so the
            // division cannot fail. Example: seek 30000 of 120000 gives 25.
            long currentTimePosition = mSeekTimePosition * 100 / (duration == 0 ? 1 : duration);
            if (mBottomProgressBar != null) {
                mBottomProgressBar.setProgress((int) currentTimePosition);
            }
        }
        mTouchingProgressBar = false;
        dismissProgressDialog();
        dismissVolumeDialog();
        dismissBrightnessDialog();
        if (mChangePosition) {
            if (getGSYVideoManager() != null) {
                // Seeks only while playing or paused; in any other state the method falls through
                // to the brightness and volume checks.
                if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                    try {
                        getGSYVideoManager().seekTo(mSeekTimePosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    long duration = getDuration();
                    long currentTimePosition = mSeekTimePosition * 100 / (duration == 0 ? 1 : duration);
                    if (mProgressBar != null) {
                        mProgressBar.setProgress((int) currentTimePosition);
                    }
                    if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                        Debuger.printfLog("onTouchScreenSeekPosition");
                        mVideoAllCallBack.onTouchScreenSeekPosition(mOriginUrl, mTitle, this);
                    }
                    // Returning here skips the brightness and volume callbacks after a seek.
                    return;
                }
            }
        }
        if (mBrightness) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                Debuger.printfLog("onTouchScreenSeekLight");
                mVideoAllCallBack.onTouchScreenSeekLight(mOriginUrl, mTitle, this);
            }
        } else if (mChangeVolume) {
            if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                Debuger.printfLog("onTouchScreenSeekVolume");
                mVideoAllCallBack.onTouchScreenSeekVolume(mOriginUrl, mTitle, this);
            }
        }
    }

    @Override
    public void onAutoCompletion() {
        super.onAutoCompletion();
        // Resets the start button to the play icon after the base has handled completion.
        mStartButton.setBackgroundResource(R.mipmap.video_play);
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
        if (listener != null) listener.onSeekProgress(110);
    }

    @Override
    public void onVideoPause() {
        // Marks a pause requested during preparation.
        if (mCurrentState == CURRENT_STATE_PREPAREING) mPauseBeforePrepared = true;
        try {
            if (GSYVideoManager.instance().getPlayer() != null && GSYVideoManager.instance().getPlayer().isPlaying()) {
                // Requires mContext to be an Activity. The UI change is posted to its main thread
                // and may run after the pause below, and a failed cast lands in the catch,
                // skipping the pause.
                if (mContext != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setStateAndUi(CURRENT_STATE_PAUSE);
                        }
                    });
                } else {
                    setStateAndUi(CURRENT_STATE_PAUSE);
                }
                // The current position is saved into mCurrentPosition before the player pauses.
                mCurrentPosition = GSYVideoManager.instance().getPlayer().getCurrentPosition();
                if (GSYVideoManager.instance().getPlayer() != null) {
                    GSYVideoManager.instance().getPlayer().pause();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVideoResume() {
        super.onVideoResume();
    }

    @Override
    protected void releaseVideos() {
        super.releaseVideos();
    }

    public void setCurrentState(int currentState) {
        // Sets the state field only; call refreshUi to redraw for it.
        this.mCurrentState = currentState;
    }

    /**
     * Wraps the bitmap in a new full-size, center-cropped, non-clickable ImageView and installs it
     * as the thumbnail.
     */
    public void setImageUrl(Bitmap bitmap) {
        ImageView imageView = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(layoutParams);
        imageView.setClickable(false);
        imageView.setImageBitmap(bitmap);
        setThumbImageView(imageView);
    }

    public void setImageUrl(ImageView view) {
        setThumbImageView(view);
    }

    public void setImageUrl(String url) {
        // A null or empty url returns early and keeps the current thumbnail.
        if (StringUtil.isNullOrEmpty(url)) {
            return;
        }
        ImageView imageView = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(layoutParams);
        imageView.setClickable(false);
        ImageLoaderHelper.loadImageWithDefault(url, imageView);
        setThumbImageView(imageView);
    }

    public void setListener(VideoTouchListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the position and performs no seek. finishTouchGesture uses it when a position
     * drag is active.
     */
    public void setSeekToPosition(long mSeekTimePosition) {
        this.mSeekTimePosition = mSeekTimePosition;
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
    }

    @Override
    protected void showDragProgressTextOnSeekBar(boolean fromUser, int progress) {
        super.showDragProgressTextOnSeekBar(fromUser, progress);
        // Forwards the drag progress to the listener after the base shows its text.
        if (this.listener == null) return;
        this.listener.onSeekProgress(progress);
    }

    @Override
    protected void showWifiDialog() {
        // Replaces the base dialog. With no network a long Toast shows; otherwise nothing happens
        // here.
        if (!NetworkUtils.isAvailable(mContext)) {
            Toast.makeText(mContext, getResources().getString(R.string.no_net), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void touchSurfaceDown(float x, float y) {
        super.touchSurfaceDown(x, y);
    }

    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        super.touchSurfaceMove(deltaX, deltaY, y);
        if (touchMoveListener == null) return;
        touchMoveListener.onTouchMove(deltaX, deltaY);
    }

    @Override
    protected void touchSurfaceUp() {
        super.touchSurfaceUp();
        // Tells the listener the touch was released, after the base has handled the release.
        if (this.listener != null) this.listener.onTouchUp();
    }

    public interface OnTouchMoveListener {
        /**
         * Receives the horizontal and vertical move deltas from touchSurfaceMove.
         */
        void onTouchMove(float deltaX, float deltaY);
    }

    @Override
    protected void updateStartImage() {
        // Fullscreen and windowed modes use the same rule: PLAYING shows video_pause and any other
        // state video_play, set as the background. A start button that is not an ImageView is left
        // alone, and exceptions are only logged.
        try {
            if (mIfCurrentIsFullscreen) {
                if (!(mStartButton instanceof ImageView)) return;
                ImageView imageView = (ImageView) mStartButton;
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    imageView.setBackgroundResource(R.mipmap.video_pause);
                } else {
                    imageView.setBackgroundResource(R.mipmap.video_play);
                }
            } else {
                if (!(mStartButton instanceof ImageView)) return;
                ImageView imageView = (ImageView) mStartButton;
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    imageView.setBackgroundResource(R.mipmap.video_pause);
                } else {
                    imageView.setBackgroundResource(R.mipmap.video_play);
                }
            }
        } catch (Exception e) {
            LogUtil2.logError("" + e.getMessage());
        }
    }
}

// Stand-in for GSYVideoPlayer (not served by the Maven registry): the player view; it inflates only a subclass's getLayoutId() and builds its own controls in code.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.Locale;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {
    protected View mStartButton;
    protected ImageView mBackButton;
    protected TextView mTitleTextView, mCurrentTimeTextView, mTotalTimeTextView;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;
    protected ViewGroup mTopContainer, mBottomContainer;
    protected RelativeLayout mThumbImageViewLayout;
    protected long mSeekTimePosition;
    protected float mDownX, mDownY;
    protected boolean mChangePosition, mChangeVolume, mBrightness, mTouchingProgressBar;
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            long position = getCurrentPositionWhenPlaying(), duration = getDuration();
            if (!mTouchingProgressBar) mProgressBar.setProgress(duration > 0 ? (int) (position * 100 / duration) : 0);
            mBottomProgressBar.setProgress(mProgressBar.getProgress());
            mCurrentTimeTextView.setText(time(position));
            mTotalTimeTextView.setText(time(duration));
            postDelayed(this, 300);
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    @Override
    public int getLayoutId() {
        // Zero means no layout is inflated, whereas the library's standard player inflates its own
        // control layout.
        return 0;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        mThumbImageViewLayout = new RelativeLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (getLayoutId() != 0) inflate(context, getLayoutId(), this);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mTitleTextView = new TextView(context);
        mTopContainer = row(context, Gravity.TOP, mBackButton, mTitleTextView);
        mCurrentTimeTextView = new TextView(context);
        mProgressBar = new SeekBar(context);
        mTotalTimeTextView = new TextView(context);
        mBottomContainer = row(context, Gravity.BOTTOM, mCurrentTimeTextView, mProgressBar, mTotalTimeTextView);
        ((LinearLayout.LayoutParams) mProgressBar.getLayoutParams()).weight = 1;
        mBottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mBottomProgressBar.setVisibility(GONE);
        addView(mBottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mStartButton = new ImageView(context);
        addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mStartButton.setOnClickListener(v -> clickStartIcon());
        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                showDragProgressTextOnSeekBar(fromUser, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTouchingProgressBar = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTouchingProgressBar = false;
                if (mVideoAllCallBack != null && isCurrentMediaListener()) {
                    if (mIfCurrentIsFullscreen) mVideoAllCallBack.onClickSeekbarFullscreen(mOriginUrl, mTitle, StandardGSYVideoPlayer.this);
                    else mVideoAllCallBack.onClickSeekbar(mOriginUrl, mTitle, StandardGSYVideoPlayer.this);
                }
                seekTo(seekBar.getProgress() * getDuration() / 100);
            }
        });
        updateStartImage();
    }

    private LinearLayout row(Context context, int gravity, View... children) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        for (View child : children) {
            // The player is black: its title and times are written in white.
            if (child instanceof TextView) ((TextView) child).setTextColor(Color.WHITE);
            row.addView(child);
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
        return row;
    }

    private static String time(long ms) {
        long s = ms / 1000;
        return s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    public void setUp(String url, String title) {
        super.setUp(url, title);
        mTitleTextView.setText(title);
    }

    @Override
    protected void setStateAndUi(int state) {
        mCurrentState = state;
        removeCallbacks(mProgressTask);
        if (state == CURRENT_STATE_PLAYING) startProgressTimer();
        if (state == CURRENT_STATE_NORMAL) mProgressBar.setProgress(0);
        updateStartImage();
    }

    protected void startProgressTimer() {
        removeCallbacks(mProgressTask);
        post(mProgressTask);
    }

    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) onVideoPause();
        else if (mCurrentState == CURRENT_STATE_PAUSE) onVideoResume();
        else startButtonLogic();
    }

    protected void updateStartImage() {
        ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
    }

    protected void hideAllWidget() {
        mTopContainer.setVisibility(INVISIBLE);
        mBottomContainer.setVisibility(INVISIBLE);
        mStartButton.setVisibility(INVISIBLE);
        mBottomProgressBar.setVisibility(VISIBLE);
    }

    protected void changeUiToClear() {
        hideAllWidget();
    }

    protected void changeUiToCompleteClear() {
        hideAllWidget();
    }

    protected void changeUiToPauseClear() {
        hideAllWidget();
    }

    protected void changeUiToPlayingBufferingClear() {
        hideAllWidget();
    }

    /**
     * Empty here, so the controls stay shown, whereas the library hides them after a delay.
     */
    protected void startDismissControlViewTimer() {
    }

    protected void dismissProgressDialog() {
    }

    protected void dismissVolumeDialog() {
    }

    protected void dismissBrightnessDialog() {
    }

    /**
     * Empty here, so playback never waits on the mobile-network warning dialog the library shows.
     */
    protected void showWifiDialog() {
    }

    protected void showDragProgressTextOnSeekBar(boolean fromUser, int progress) {
        if (fromUser) mCurrentTimeTextView.setText(time(progress * getDuration() / 100));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchSurfaceDown(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                touchSurfaceMove(event.getX() - mDownX, event.getY() - mDownY, event.getY());
                break;
            case MotionEvent.ACTION_UP:
                touchSurfaceUp();
                break;
        }
        return true;
    }

    protected void touchSurfaceDown(float x, float y) {
        mDownX = x;
        mDownY = y;
    }

    /**
     * Empty here, so swipes change no position, volume or brightness, as the library's gestures
     * do.
     */
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
    }

    protected void touchSurfaceUp() {
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view);
    }
}

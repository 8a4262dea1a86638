/*
 * Plays a video file or URL full-screen inside a caller-supplied RelativeLayout using a GSY-based
 * player, with a cover image, an error panel with retry, and a finish button. initView inflates
 * the layout once and presets a GSYVideoOptionBuilder. show then attaches the view, derives a
 * title from the path, sets the cover, and builds the options into the player to start playback.
 * Back and finish reach VideoRecordNewActivity when that is the host, while a MultiEmotionActivity
 * host gets no finish button and an empty title. release nulls the player and builder, so show
 * must not follow it.
 */
package com.symera.hwsappandroid.view;

import android.app.Activity;
import android.net.Uri;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.chat.MultiEmotionActivity;
import com.symera.hwsappandroid.chat.VideoRecordNewActivity;
import com.symera.hwsappandroid.util.GlideProvider;
import com.symera.hwsappandroid.util.StringUtil;
import com.symera.hwsappandroid.video.EmptyVideoCallback;
import com.symera.hwsappandroid.video.MyGSYVideoPlayer;
import com.symera.hwsappandroid.video.VideoTouchListener;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

import java.io.File;

import com.shuyu.gsyvideoplayer.listener.LockClickListener;

/**
 * 显示视频
 */
public class VideoPreviewPlayer {

    /**
     * Package-private references to the inflated children, all looked up in initView.
     */
    MyGSYVideoPlayer player;
    ImageView playIcon;
    LinearLayout errorLayout;
    TextView errorText;
    Button retryButton;
    TextView finishText;
    TextView finishButton;

    private boolean visible;
    private Activity activity;
    private RelativeLayout container;
    private View rootView;
    private GSYVideoOptionBuilder playerBuilder;
    private String title;

    public VideoPreviewPlayer(Activity activity, RelativeLayout container) {
        this.activity = activity;
        this.container = container;
        initView();
    }

    private void initView() {
        rootView = activity.getLayoutInflater().inflate(R.layout.preview_video, null);
        player = (MyGSYVideoPlayer) rootView.findViewById(R.id.item_action_video);
        playIcon = (ImageView) rootView.findViewById(R.id.iv_action_video_play);
        errorLayout = (LinearLayout) rootView.findViewById(R.id.ll_action_video_error);
        errorText = (TextView) rootView.findViewById(R.id.tv_action_video_error);
        retryButton = (Button) rootView.findViewById(R.id.btn_action_video_error);
        finishText = (TextView) rootView.findViewById(R.id.record_finish_text);
        finishButton = (TextView) rootView.findViewById(R.id.record_finish_bt);

        // The error layout starts hidden and is shown only from the onPlayError override in prepareVideo.
        errorLayout.setVisibility(View.GONE);

        //打开全屏开关
        player.setIfCurrentIsFullscreen(true);
        //先隐藏本身的需要再切换后显示的布局
        playIcon.setVisibility(View.GONE);

        // These options persist across calls; each prepareVideo adds the url, title and callbacks,
        // and build then applies the whole set to player.
        playerBuilder = new GSYVideoOptionBuilder();
        playerBuilder
                .setIsTouchWiget(false)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setPlayTag(getClass().getName())
                .setShowFullAnimation(false)
                .setNeedLockFull(true);

        // The player's own back button removes the preview and lets a recording host release its
        // video preview.
        player.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                if (activity instanceof VideoRecordNewActivity) {
                    ((VideoRecordNewActivity) activity).releaseVideoPreview();
                }
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //完成
                if (activity instanceof VideoRecordNewActivity) {
                    ((VideoRecordNewActivity) activity).returnVideo();
                }
            }
        });

        if (activity instanceof MultiEmotionActivity){
            finishButton.setVisibility(View.GONE);
        }
    }

    /**
     * 显示封面图
     *
     * @param url 视频路径
     */
    private void showCover(String url) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        ImageView imageView = new ImageView(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(params);
        imageView.setClickable(false);

        // Remote URLs (http, https, widevine) get a cover frame taken at 1000 microseconds, set as
        // default request options; anything else is treated as a local path and loaded from its
        // file Uri.
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("widevine://")) {
            GlideProvider.withContext(activity.getApplicationContext())
                    .applyDefaultRequestOptions(new RequestOptions().frame(1000L).centerCrop())
                    .load(url)
                    .into(imageView);
        } else {
            GlideProvider.withContext(activity.getApplicationContext())
                    .load(Uri.fromFile(new File(url)))
                    .into(imageView);
        }
        player.hideSpeedText();
        player.setImageUrl(imageView);
    }

    private void prepareVideo(String url) {
        playerBuilder
                .setUrl(url)
                .setVideoTitle(activity instanceof MultiEmotionActivity?"":title)
                .setVideoAllCallBack(new EmptyVideoCallback() {
                    @Override
                    public void onPlayError(String url, Object... objects) {
                        super.onPlayError(url, objects);
                        //视频加载失败
                        player.release();
                        player.getStartButton().setVisibility(View.GONE);
                        errorLayout.setVisibility(View.VISIBLE);
                        errorText.setText("视频加载失败");
                        retryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                errorLayout.setVisibility(View.GONE);
                                player.onVideoReset();
                            }
                        });
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                    }
                })
                .build(player);
        // Hidden again after build, because the player's own start button is not used here.
        player.getStartButton().setVisibility(View.GONE);

        player.clickStartIcon();

        player.setListener(new VideoTouchListener() {
            @Override
            public void onSeekProgress(long totaltime) {

            }

            @Override
            public void onTouchUp() {
            }
        });
    }

    public View getRootView() {
        return rootView;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * After this, player and playerBuilder are null, so a later show or release throws
     * NullPointerException; a new VideoPreviewPlayer is needed.
     */
    public void release() {
        player.release();
        player = null;
        playerBuilder = null;
    }

    public void hide() {
        container.removeView(rootView);
        visible = false;
    }

    public void show(String videoPath) {
        // A null or empty path leaves the view and the visible flag unchanged.
        if (StringUtil.isNullOrEmpty(videoPath)) return;
        // Removing first lets show be called again while visible without addView throwing for a
        // child that already has a parent; removeView of an absent child does nothing.
        container.removeView(rootView);
        container.addView(rootView);

        //根据path获取视频名称
        title = videoPath.substring(videoPath.lastIndexOf("/") + 1, videoPath.length());

        // title must be set before prepareVideo reads it; for example, /sdcard/DCIM/a.mp4 gives
        // a.mp4, and a path without a slash is used whole because lastIndexOf returns -1.
        showCover(videoPath);
        prepareVideo(videoPath);

        visible = true;
    }

    public void showRecordedSeconds(String seconds) {
        // Drops the fractional part, so "12.7" shows as 12 seconds: truncation, not rounding.
        if (seconds.contains(".")) {
            seconds = seconds.split("\\.")[0];
        }
        finishText.setText("已录制" + seconds + "秒");
    }

}

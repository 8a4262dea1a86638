package com.symera.hwsappandroid.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.video.EmptyVideoCallback;
import com.symera.hwsappandroid.video.MyGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Pages through a list of media URLs for a ViewPager. URLs ending in mp4 or MP4 become
 * GSYVideoPlayer views, and any other URL becomes an image page loaded by Picasso. instantiateItem
 * returns the page view itself, which isViewFromObject compares and destroyItem removes. The seek
 * position and the start mode set on the adapter are applied to the video players it creates.
 */
public class ShowImagePagerAdapter extends PagerAdapter {
    private Context context;
    private ArrayList<String> urls;
    /**
     * Refers only to the most recently created video page, because each mp4 page overwrites it.
     */
    private MyGSYVideoPlayer videoPlayer;
    private GSYVideoOptionBuilder videoBuilder;
    /**
     * Applied once the player is prepared, and only when above 0.
     */
    private long seekPosition;
    /**
     * 0 starts playback at once; any other value starts and then pauses right away.
     */
    private int startMode;

    public ShowImagePagerAdapter(Context context, ArrayList<String> urls, int startMode) {
        this.context = context;
        this.urls = urls;
        this.startMode = startMode;
    }

    public MyGSYVideoPlayer getVideoPlayer(){return  videoPlayer;}

    /* 获取item总数 */
    @Override
    public int getCount() {
        return urls.size();
    }

    /* 通过ViewPager确定View和当前对象之间是否有关联 */
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    public void setSeekPosition(long posi){
        this.seekPosition = posi;
    }

    /* 当滑出屏幕可视范围的item应该被销毁 */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /* 当前需要显示到屏幕可视范围中的item需要被实例化，
     * 并要求带有返回一个代表该显示内容的对象，
     * 这里使用view作为返回对象。 */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = null;

        String url = urls.get(position);
        // The suffix test matches exactly "mp4" or "MP4", so a mixed-case suffix such as "Mp4" is
        // shown as an image.
        if(url.endsWith("mp4") || url.endsWith("MP4")){

            final MyGSYVideoPlayer player = videoPlayer = new MyGSYVideoPlayer(context);

            RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Pushes the player down by 100dp, converted to pixels.
            lparams.topMargin =  DensityUtil2.dp2px(context, 100f);
            videoPlayer.setLayoutParams(lparams);

            videoPlayer.getBackButton().setVisibility(View.GONE);
            videoPlayer.getStartButton().setVisibility(View.GONE);
            videoPlayer.unmute();
            videoPlayer.hideSpeedText();
            videoPlayer.setListener(null);

            videoBuilder = new GSYVideoOptionBuilder();
            // Options given to the player: touch gestures off, caching while playing, automatic
            // rotation, landscape lock, fullscreen animation, and locking in fullscreen.
            videoBuilder.setIsTouchWiget(false)
                .setCacheWithPlay(true)
                .setRotateViewAuto(true)
                .setLockLand(true)
                .setShowFullAnimation(true)
                .setNeedLockFull(true);

            videoBuilder.setUrl(url)
                .setVideoAllCallBack(new EmptyVideoCallback(){
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);

                        // Leaving fullscreen releases the player created for this page.
                        player.release();
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);

                        // Seeks at preparation time because the position is set on the adapter,
                        // not on a player.
                        if(seekPosition>0){
                            player.seekTo(seekPosition);
                        }
                    }
                }).build(videoPlayer);
            if (startMode == 0) {
                videoPlayer.clickStartIcon();
            }else{
                videoPlayer.clickStartIcon();
                videoPlayer.onVideoPause();
            }

            view = videoPlayer;

        }else{
            view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.pager_shop_image, container, false);
            ImageView pagerImageView = view.findViewById(R.id.view_finder);

            Picasso.get().load(urls.get(position)).into(pagerImageView);
        }

        // The view is added to the container before being returned, as PagerAdapter expects.
        container.addView(view);
        return view;
    }
}

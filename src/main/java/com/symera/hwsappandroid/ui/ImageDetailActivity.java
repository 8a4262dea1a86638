/*
 * Full-screen pager over a list of media URLs passed in the intent, opened at the "index" page,
 * with a position counter and a video player owned by the adapter. The adapter's video is seeked
 * to the "time" extra. Page changes pause that video when the user leaves page 0 and resume it on
 * return. The back button and the back key both run pauseAndReturnResult before finishing, which
 * hands the play position and a resume flag back to the caller.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.util.ShowImagePagerAdapter;
import com.symera.hwsappandroid.video.MyGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.util.ArrayList;

public class ImageDetailActivity extends BaseActivity {

    /**
     * Supplies the video player through getVideoPlayer(), which may be null, so every use is
     * null-checked.
     */
    private ShowImagePagerAdapter imageAdapter;
    private ViewPager viewPager;
    private String imgUrl = "";
    private ArrayList<String> imageUrls;
    private LinearLayout countLayout;
    /**
     * Zero-based page index. The counter shows it plus one, and it defaults to 1, the second page,
     * when the "index" extra is absent.
     */
    private int startIndex;
    private TextView carouselLeft;
    private TextView carouselRight;
    /**
     * -1 when the intent has no "time" extra; it is handed to the adapter as the seek position.
     */
    private long playTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Clearing the translucent flag lets the transparent status bar colour on the next line
        // take effect while the layout extends under the bar.
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_image_detail);

        countLayout = (LinearLayout) findViewById(R.id.count_parent);
        carouselLeft = (TextView) findViewById(R.id.carousel_left);
        carouselRight = (TextView) findViewById(R.id.carousel_right);

        ImageButton backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pauseAndReturnResult();
                finish();
            }
        });

        Intent intent = getIntent();
        imgUrl = intent.getStringExtra("img_url");
        startIndex = intent.getIntExtra("index", 1);
        // A missing extra becomes an empty list; an extra that is not an ArrayList makes this cast
        // fail.
        imageUrls = (ArrayList<String>) intent.getSerializableExtra("goodsDetailImg");
        if (imageUrls == null) {
            imageUrls = new ArrayList<>();
        }
        playTime = intent.getLongExtra("time",-1L);

        // With no list, the pager is empty. The counter only shows when the first entry starts
        // with "htt".
        if (!imageUrls.isEmpty() && imageUrls.get(0).startsWith("htt")) {
            countLayout.setVisibility(View.VISIBLE);
            // Shown one-based: startIndex 0 with five URLs reads "1" and "5".
            carouselLeft.setText("" + (startIndex + 1));
            carouselRight.setText("" + imageUrls.size());

        } else {
            countLayout.setVisibility(View.GONE);
        }

        viewPager = (ViewPager) findViewById(R.id.pager_images);
        imageAdapter = new ShowImagePagerAdapter(this, imageUrls, startIndex);
        imageAdapter.setSeekPosition(playTime);
        viewPager.setAdapter(imageAdapter);
        viewPager.setCurrentItem(startIndex);
        // With the limit equal to the list size, every page is kept alive, so the video page and
        // its player are not rebuilt when the user swipes away from it.
        viewPager.setOffscreenPageLimit(imageUrls.size());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                if(imageAdapter.getVideoPlayer()!=null){
                    MyGSYVideoPlayer videoPlayer = imageAdapter.getVideoPlayer();
                    // The code treats page 0 as the video page: any other position pauses it.
                    if(position>0){
                        //一旦划走不是第一个，立马暂停
                        videoPlayer.onVideoPause();
                    }else{
                        //回来后重置状态
                        videoPlayer.startDismissTimer();
                        imageAdapter.getVideoPlayer().startProgressTimer2();
                        imageAdapter.getVideoPlayer().finishTouchGesture();
                        imageAdapter.getVideoPlayer().onVideoResume();
                    }
                }
                // The counter is updated only when it was shown, meaning the first URL started
                // with "htt".
                if (countLayout.getVisibility() == View.VISIBLE) {
                    carouselLeft.setText("" + (position + 1));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled here; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            pauseAndReturnResult();
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Sets a result only when a player exists and its position is above 0; otherwise no result is
     * set. For example, a player at position 12000 that is still playing, with startIndex 0,
     * returns time 12000 and isShouldPlaying true.
     */
    private void pauseAndReturnResult(){
        if(imageAdapter.getVideoPlayer()!=null){
            long position = imageAdapter.getVideoPlayer().getCurrentPositionWhenPlaying();
            if(position > 0 ){
                Intent intent = new Intent();
                intent.putExtra("time",position);
                //当前状态是播放中&& 当前一定是本视频再播放 ，就马上启动
                boolean isShouldPlay = ( imageAdapter.getVideoPlayer().getCurrentState()==GSYVideoPlayer.CURRENT_STATE_PLAYING &&
                                            startIndex == 0);
                intent.putExtra("isShouldPlaying",isShouldPlay);
                // The state is read before this pause, because after pausing it would no longer
                // report playing.
                imageAdapter.getVideoPlayer().onVideoPause();
                // The result code is 1, not RESULT_OK, so the caller must check for 1.
                setResult(1,intent);
            }
        }
    }

    /**
     * Sets or clears only the given bits. For example, flags 0b1100 with bits 0b0100 and on false
     * become 0b1000.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        winParams.flags = on ? (winParams.flags | bits) : (winParams.flags & ~bits);
        win.setAttributes(winParams);
    }
}

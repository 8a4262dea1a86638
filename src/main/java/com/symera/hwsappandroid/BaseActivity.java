/*
 * Base activity that registers each screen in the app-wide activity stack on create and removes it
 * on destroy. It draws the screen under the status bar and reloads the saved login token on every
 * start. It fixes the AutoSize design at 375 dp measured on screen width and keeps shared
 * permission groups as static arrays. A RecyclerView helper pauses image loading while a list is
 * dragged. Subclasses change the status bar color with setStatusBarColorRes, which stores the
 * resource and reapplies the whole style.
 */
package com.symera.hwsappandroid;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.util.GlideProvider;
import com.symera.hwsappandroid.util.UserInfoPrefs;

import me.jessyan.autosize.internal.CustomAdapt;

import manager.ActivityManager;

public class BaseActivity extends AppCompatActivity implements CustomAdapt {

    /**
     * Set to this activity in onCreate, so it is null only before that point.
     */
    public Context activityContext;
    public static String[] PermissionsCameraStorage = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String[] PermissionsStorage = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE};


    public static String[] PermissionsCamera = {
            Manifest.permission.CAMERA
    };

    public static String[] PermissionsPhoneState = {
            Manifest.permission.READ_PHONE_STATE
    };


    public static String[] PermissionsLocation = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,

    };
    public static String[] PermissionsAudio = {
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,

    };
    /**
     * Reloaded from preferences on every onStart. It is null before the first start and an empty
     * string when no token is saved.
     */
    protected String token;
   /**
    * A color resource id, not a color value. It is used only on API 23 and above, starts
    * transparent and is replaced through setStatusBarColorRes.
    */
   private int statusBarColor = R.color.transparent;

    @Override
    public float getSizeInDp() {
        // With isBaseOnWidth true, the screen width maps to 375 dp. For example, a 1080 px wide
        // screen gets 1080 / 375 = 2.88 px per dp.
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with removeActivity in onDestroy, so the stack holds only activities that have
        // not yet been destroyed.
        ActivityManager.ActivityStackHolder.getInstance().addActivity(this);
        super.onCreate(savedInstanceState);
        activityContext = this;

        // Runs on every creation, including recreation after a configuration change, so the window
        // style is always reapplied.
        applyStatusBarStyle();

    }



    @Override
    protected void onDestroy() {
        ActivityManager.ActivityStackHolder.getInstance().removeActivity(this);
        super.onDestroy();

    }



    @Override
    protected void onStart() {
        super.onStart();

        // Read on each start rather than once, so a login or logout done on another screen is seen
        // when the user returns here.
        token = UserInfoPrefs.getStringOrDefault(this, "token", "");
    }


    /**
     * Glide is paused on the application-context instance while the list is dragged and resumed
     * once it is idle. Because the settling state changes nothing, requests paused by a drag stay
     * paused through the fling until the list stops.
     */
    protected void addScrollListener(@NonNull RecyclerView recyclerView) {
        // 给 RecyclerView 添加滑动监听器
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            /**
             * 查阅 AOSP 文档可知总共三种状态，即静止，滑动和拖动
             *
             * @param recyclerView 当前正在产生相应滑动的 RecyclerView
             * @param state 当前滑动状态
             */
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int state) {
                super.onScrollStateChanged(recyclerView, state);



                // A failure from Glide is printed and swallowed so it does not propagate out of
                // the scroll callback.
                try {
                    switch (state) {

                        // 当前滑动状态为静止时
                        case RecyclerView.SCROLL_STATE_IDLE: {
                            // 恢复 Glide 的加载
                            GlideProvider.withContext(getApplicationContext()).resumeRequests();
                            break;
                        }

                        // 当前滑动状态为拖动时
                        case RecyclerView.SCROLL_STATE_DRAGGING: {
                            // 暂停 Glide 的加载
                            GlideProvider.withContext(getApplicationContext()).pauseRequests();
                            break;
                        }

                        // SCROLL_STATE_SETTLING lands here and leaves Glide in whatever state the
                        // last drag or idle left it.
                        default: {
                            break;
                        }
                    }
                } catch (final Exception exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    protected void applyStatusBarStyle() {
        // 获取手机SDK版本
        int version = Build.VERSION.SDK_INT;

        View decorView = getWindow().getDecorView();
        // LAYOUT_FULLSCREEN lets content draw behind the status bar, while LAYOUT_STABLE keeps the
        // insets the same whether the bars show or not.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);

        // Set transparent for every API level. On API 23 and above it is then overwritten with
        // statusBarColor below.
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        // 掩码只包含 FLAG_TRANSLUCENT_NAVIGATION，实际效果是清除该标志
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        //6.0及以上设置StatusBar 白底黑字
        if (version >= Build.VERSION_CODES.M) {
            //设置StatusBar 白底黑字
            getWindow().setStatusBarColor(getResources().getColor(statusBarColor));
            // This replaces the flags set at the top, so LAYOUT_STABLE is no longer set.
            // LIGHT_STATUS_BAR draws dark status icons for a light bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    /**
     * Takes effect immediately and is kept, so any later call to applyStatusBarStyle reuses this
     * color.
     */
    protected void setStatusBarColorRes(int color) {
        statusBarColor = color;
        applyStatusBarStyle();
    }
}

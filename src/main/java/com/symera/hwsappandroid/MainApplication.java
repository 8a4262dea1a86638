/*
 * Application object that keeps a static instance and runs library setup on every start. It
 * initialises the API client, chat socket, AutoSize, MMKV, crash reporting and tracking only once
 * the user has agreed to the privacy terms. It tracks the most recently created activity through
 * lifecycle callbacks. It also holds a map of home category name translations read from a
 * language-specific asset file.
 */
package com.symera.hwsappandroid;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.symera.hwsappandroid.chat.ChatSocketClient;
import com.symera.hwsappandroid.util.MmkvUtil;
import com.symera.hwsappandroid.util.UserInfoPrefs;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.api.ApiClient;
import init.LibraryInitializer;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;
import tracker.TrackerSdk;

public class MainApplication extends Application {
    /**
     * Maps a category name to its translation. It is filled on a background thread, so it may
     * still be empty right after loadHomeCategoryNames returns.
     */
    public Map<String, String> translations = new HashMap<>();
    public static MainApplication instance;

    public static String pendingLanguage = "";
    public static Boolean isCanLoginByOnKey = false;

    /**
     * Set when an activity is created and cleared only when that same activity is destroyed. Start
     * and resume do not change it.
     */
    private static Activity currentActivity;

    private void configAutoSize() {
        // Lets fragments apply their own CustomAdapt values, such as BaseFragment's 375 dp width.
        AutoSizeConfig.getInstance().setCustomFragment(true);

        // Ignores the system font scale and supports mm subunits alongside dp.
        AutoSizeConfig.getInstance().setExcludeFontScale(true)
                .getUnitsManager()
                .setSupportDP(true)
                .setSupportSubunits(Subunits.MM);
    }

    public static MainApplication getInstance() {
        return instance;
    }

    private void registerActivityCallbacks() {
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                //监听到 Activity被销毁了，那么就将cur.置空
                if (activity == currentActivity) {
                    currentActivity = null;
                }
            }
        });
    }

    protected void initSdks() {
        // Read before the API client is set up, so the first requests carry any saved token, or an
        // empty one if none is saved.
        String token = UserInfoPrefs.getStringOrDefault(instance, "token", "");

        ApiClient.init(getApplicationContext());
        ApiClient.setAccessToken(token);

        ChatSocketClient.getInstance(this.getApplicationContext());

        configAutoSize();

        MmkvUtil.INSTANCE.init(this);

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        TrackerSdk.init(this);
    }

    public void loadHomeCategoryNames() {
        String lang = UserInfoPrefs.getStringOrDefault(this, "Lang", "");
        String assetName = "";
        // Only ko and en have a translation file. cn or any other value leaves the map empty after
        // the clear below.
        if (lang.equals("ko")) {
            assetName = "home_top_category_ko.txt";
        } else if (lang.equals("en")) {
            assetName = "home_top_category_en.txt";
        }

        // Cleared before loading so that switching language drops the previous entries.
        translations.clear();

        if (TextUtils.isEmpty(assetName)) {
            return;
        }

        String finalAssetName = assetName;
        // A new single-thread executor is created for each call and reads the asset off the main
        // thread.
        new ThreadPoolExecutor(1, 1, 10, TimeUnit.SECONDS, new ArrayBlockingQueue<>(1)).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStreamReader inStream = new InputStreamReader(getResources().getAssets().open(finalAssetName));
                    BufferedReader br = new BufferedReader(inStream);
                    String line;
                    while ((line = br.readLine()) != null) {
                        // Keys and values are the first two comma-separated fields, trimmed: "a,
                        // b, c" maps a to b. A line with no comma throws, and the catch ends the
                        // reading.
                        String key = line.split(",")[0];
                        String value = line.split(",")[1];
                        translations.put(key.trim(), value.trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because initSdks and the privacy check below read preferences through it.
        instance = this;
        LibraryInitializer.init(this);

        // The SDKs start only when the stored privacy agreement flag is true, and the flag
        // defaults to false.
        if (UserInfoPrefs.getBoolean(instance,"agreeUserPrivacy",false)){
            initSdks();
        }
        registerActivityCallbacks();
    }
}

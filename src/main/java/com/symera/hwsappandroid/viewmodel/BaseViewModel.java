/*
 * Base for view models that hold their Activity only through a WeakReference, so the view model
 * does not keep it from being collected. attachActivity sets the reference, and onActivityAttached
 * is left for subclasses. logout and startOneKeyLogin both do nothing when no Activity is attached
 * or it is gone. Both treat MainActivity, ProductDetailActivityNew, HomeSearchActivity and
 * ChooseCategoryActivity as screens that stay open.
 */
package com.symera.hwsappandroid.viewmodel;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import app.api.ApiClient;

import com.symera.hwsappandroid.MainActivity;
import com.symera.hwsappandroid.MainApplication;
import com.symera.hwsappandroid.ui.ChooseCategoryActivity;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.ui.home.HomeSearchActivity;
import com.symera.hwsappandroid.util.ToastHelper;
import com.symera.hwsappandroid.util.ali.AliOneKeyManager;

import java.lang.ref.WeakReference;

public abstract class BaseViewModel extends ViewModel {
    protected WeakReference<Activity> activityRef;

    /**
     * 保存 Activity 引用
     */
    protected void attachActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }


    public abstract void onActivityAttached(Activity activity);

    public void logout() {
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = activityRef.get();
            // Any other screen gets a toast and is finished, but the stored session below is
            // cleared for every screen, including the four listed.
            if (!(activity instanceof MainActivity) && !(activity instanceof ProductDetailActivityNew) && !(activity instanceof HomeSearchActivity) && !(activity instanceof ChooseCategoryActivity)) {
                ToastHelper.showSystemToast(MainApplication.instance, "登录失效,请登录");
                activity.finish();
            }
            // The local variable still holds a strong reference, so get() returns the same
            // Activity even after finish().
            SharedPreferences sharedPreferences = activityRef.get().getSharedPreferences("user_info", Activity.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
            editor.putString("account", "");
            editor.putString("avatar_img", "");
            editor.putString("name", "");
            editor.putString("pkId", "");
            editor.putString("refreshToken", "");
            editor.putString("token", "");
            editor.putString("roleName", "");
            editor.putString("phone_num", "");
            // Every stored field is blanked except Lang, which is reset to cn; commit writes
            // synchronously, so ApiClient is reinitialised only after the values are saved.
            editor.putString("Lang", "cn");//CN
            editor.commit();
            ApiClient.init(activityRef.get());
            ApiClient.setAccessToken("token");
        }
    }

    public void startOneKeyLogin() {
        if (activityRef != null && activityRef.get() != null) {
            Activity activity = activityRef.get();
            // The one-key login page opens only from screens outside the same four that logout
            // leaves open.
            if (!(activity instanceof MainActivity) && !(activity instanceof ProductDetailActivityNew) && !(activity instanceof HomeSearchActivity) && !(activity instanceof ChooseCategoryActivity)) {
                AliOneKeyManager aliOneKeyManager = new AliOneKeyManager();
                aliOneKeyManager.showPage(activityRef.get(), 2000);
            }
        }
    }
}

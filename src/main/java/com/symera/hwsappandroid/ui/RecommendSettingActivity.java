/*
 * Lets the user switch personalised recommendations on or off, stored as a boolean in the
 * user_info preferences under noLogin when signed out or isRecommend when signed in. The toggle
 * shows the stored value, each change writes the key for the current login state, and back closes
 * the screen.
 */
package com.symera.hwsappandroid.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.databinding.ActivityRecommendSettingBinding;
import com.symera.hwsappandroid.util.LoginUtils;
import com.symera.hwsappandroid.util.UserInfoPrefs;

/**
 * 个性化推荐设置界面
 */
public class RecommendSettingActivity extends BaseActivity {
    private ActivityRecommendSettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityRecommendSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        setStatusBarColorRes(R.color.white);

        binding.titleContainer.titleText.setText("个性化推荐");

        SharedPreferences sharedPreferences = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String key;
        if (!LoginUtils.isLoggedIn()) {
            key = "noLogin";
        } else {
            key = "isRecommend";
        }
        // A missing value reads as true, so recommendations start on until the user turns them
        // off.
        boolean isRecommend = sharedPreferences.getBoolean(key, true);

        // The checked state is set before the listener is attached, so loading the stored value
        // does not write it back.
        binding.toggleButton.setChecked(isRecommend);
        binding.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Context context;
                String prefKey;
                // Login state is checked again rather than reusing key, so a sign-in or sign-out
                // while the screen is open saves under the new state's key.
                if (!LoginUtils.isLoggedIn()) {
                    context = activityContext;
                    prefKey = "noLogin";
                } else {
                    context = activityContext;
                    prefKey = "isRecommend";
                }
                UserInfoPrefs.putBoolean(context, prefKey, isChecked);
            }
        });
        binding.titleContainer.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}

/*
 * Lets the user choose a video autoplay mode and stores it in UserInfoPrefs under videoPlayStatus
 * as "wlan", "mobile_wlan" or a no-autoplay value. Three check views mirror the choice: on start
 * the stored value selects which one is visible, and each option's click handler writes its value
 * and shows only its own check.
 */
package com.symera.hwsappandroid.ui;

import android.os.Bundle;
import android.view.View;

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.databinding.ActivityVideoAutoPlayBinding;
import com.symera.hwsappandroid.util.UserInfoPrefs;

public class VideoAutoPlayActivity extends BaseActivity {

  ActivityVideoAutoPlayBinding binding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // View binding inflates the layout, and binding.getRoot() becomes the content view, so every
    // view is reached through binding fields.
    binding = ActivityVideoAutoPlayBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());


    setStatusBarColorRes(R.color.text_F1F1F1);
    binding.titleContainer.titleText.setText(activityContext.getResources().getString(R.string.video_title));
    binding.titleContainer.titleContainer.setBackgroundColor(activityContext.getResources().getColor(R.color.text_F1F1F1));
    binding.titleContainer.backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    // The close row stores the no-autoplay value; on the next start that value goes to the final
    // else branch, like any unrecognised value.
    binding.closeParent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UserInfoPrefs.putString(activityContext, "videoPlayStatus", "goods_video_play_status_no_autoplay");
        binding.onlyWlanSetting.setVisibility(View.GONE);
        binding.mobileWlanSetting.setVisibility(View.GONE);
        binding.noAutoplaySetting.setVisibility(View.VISIBLE);
      }
    });

    // Falls back to "wlan" when nothing is stored, so a first visit shows the WLAN-only check.
    String videoPlayStatus = UserInfoPrefs.getStringOrDefault(activityContext, "videoPlayStatus", "wlan");
    if (videoPlayStatus.equals("wlan")) {
      binding.onlyWlanSetting.setVisibility(View.VISIBLE);
      binding.mobileWlanSetting.setVisibility(View.GONE);
      binding.noAutoplaySetting.setVisibility(View.GONE);
    } else if(videoPlayStatus.equals("mobile_wlan")) {
      binding.onlyWlanSetting.setVisibility(View.GONE);
      binding.mobileWlanSetting.setVisibility(View.VISIBLE);
      binding.noAutoplaySetting.setVisibility(View.GONE);
    } else {
      binding.onlyWlanSetting.setVisibility(View.GONE);
      binding.mobileWlanSetting.setVisibility(View.GONE);
      binding.noAutoplaySetting.setVisibility(View.VISIBLE);
    }

    // Each handler writes the preference at once, so leaving the screen keeps the most recent
    // choice without a separate save step.
    binding.onlyWlanSettingParent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        UserInfoPrefs.putString(activityContext, "videoPlayStatus", "wlan");
        binding.onlyWlanSetting.setVisibility(View.VISIBLE);
        binding.mobileWlanSetting.setVisibility(View.GONE);
        binding.noAutoplaySetting.setVisibility(View.GONE);
      }
    });

    binding.mobileWlanSettingParent.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        UserInfoPrefs.putString(activityContext, "videoPlayStatus", "mobile_wlan");
        binding.onlyWlanSetting.setVisibility(View.GONE);
        binding.mobileWlanSetting.setVisibility(View.VISIBLE);
        binding.noAutoplaySetting.setVisibility(View.GONE);
      }
    });
  }
}

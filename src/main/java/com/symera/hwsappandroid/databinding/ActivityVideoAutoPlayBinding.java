/*
 * Binds the activity_video_auto_play layout, whose root is a ConstraintLayout. It keeps six direct
 * child views plus the title_container view, which is wrapped in its own CommonTitleLayoutBinding.
 * Both inflate overloads inflate the layout and pass the root to bind. bind resolves the children
 * in order, delegates the title view to CommonTitleLayoutBinding.bind, and constructs the binding
 * only once every lookup has succeeded.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

public final class ActivityVideoAutoPlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout closeParent;

  /**
   * Bound to the id moblie_wlan_setting, spelled as it stands in the layout.
   */
  @NonNull
  public final ImageView mobileWlanSetting;

  /**
   * Bound to the id moblie_wlan_setting_parent.
   */
  @NonNull
  public final LinearLayout mobileWlanSettingParent;

  @NonNull
  public final ImageView noAutoplaySetting;

  @NonNull
  public final ImageView onlyWlanSetting;

  @NonNull
  public final LinearLayout onlyWlanSettingParent;

  /**
   * Holds the binding that CommonTitleLayoutBinding.bind builds from the title_container view, not
   * the view itself.
   */
  @NonNull
  public final CommonTitleLayoutBinding titleContainer;

  private ActivityVideoAutoPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout closeParent, @NonNull ImageView mobileWlanSetting,
      @NonNull LinearLayout mobileWlanSettingParent, @NonNull ImageView noAutoplaySetting,
      @NonNull ImageView onlyWlanSetting, @NonNull LinearLayout onlyWlanSettingParent,
      @NonNull CommonTitleLayoutBinding titleContainer) {
    this.rootView = rootView;
    this.closeParent = closeParent;
    this.mobileWlanSetting = mobileWlanSetting;
    this.mobileWlanSettingParent = mobileWlanSettingParent;
    this.noAutoplaySetting = noAutoplaySetting;
    this.onlyWlanSetting = onlyWlanSetting;
    this.onlyWlanSettingParent = onlyWlanSettingParent;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoAutoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoAutoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters. A null parent with
    // attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_video_auto_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoAutoPlayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // The first null lookup breaks out with id set to that view's id, so the error names the
    // earliest missing view in lookup order.
    missingId: {
      id = R.id.close_parent;
      LinearLayout closeParent = ViewBindings.findChildViewById(rootView, id);
      if (closeParent == null) {
        break missingId;
      }

      id = R.id.moblie_wlan_setting;
      ImageView mobileWlanSetting = ViewBindings.findChildViewById(rootView, id);
      if (mobileWlanSetting == null) {
        break missingId;
      }

      id = R.id.moblie_wlan_setting_parent;
      LinearLayout mobileWlanSettingParent = ViewBindings.findChildViewById(rootView, id);
      if (mobileWlanSettingParent == null) {
        break missingId;
      }

      id = R.id.no_autoplay_setting;
      ImageView noAutoplaySetting = ViewBindings.findChildViewById(rootView, id);
      if (noAutoplaySetting == null) {
        break missingId;
      }

      id = R.id.only_wlan_setting;
      ImageView onlyWlanSetting = ViewBindings.findChildViewById(rootView, id);
      if (onlyWlanSetting == null) {
        break missingId;
      }

      id = R.id.only_wlan_setting_parent;
      LinearLayout onlyWlanSettingParent = ViewBindings.findChildViewById(rootView, id);
      if (onlyWlanSettingParent == null) {
        break missingId;
      }

      id = R.id.title_container;
      // Looked up as a plain View because it is only handed to the nested bind call.
      View titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }
      // Runs only after title_container was found. Any failure inside
      // CommonTitleLayoutBinding.bind comes from that method, not from the missingId path below.
      CommonTitleLayoutBinding binding_titleContainer = CommonTitleLayoutBinding.bind(titleContainer);

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityVideoAutoPlayBinding((ConstraintLayout) rootView, closeParent,
          mobileWlanSetting, mobileWlanSettingParent, noAutoplaySetting, onlyWlanSetting,
          onlyWlanSettingParent, binding_titleContainer);
    }
    // Turns the missing view's id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

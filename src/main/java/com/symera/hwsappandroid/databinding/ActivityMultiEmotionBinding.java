/*
 * Implements ViewBinding for a RelativeLayout-rooted screen; getRoot hands back the rootLayout
 * field as stored.
 */
package com.symera.hwsappandroid.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityMultiEmotionBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootLayout;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }
}

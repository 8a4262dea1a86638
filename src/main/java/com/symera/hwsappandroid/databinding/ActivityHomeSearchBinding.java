/*
 * Binding for a LinearLayout-rooted layout that exposes only its root through getRoot, with no
 * child-view fields or factory methods.
 */
package com.symera.hwsappandroid.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityHomeSearchBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

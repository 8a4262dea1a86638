/*
 * Implements ViewBinding over a RelativeLayout root, with getRoot returning the private rootView
 * field and doing no lookups.
 */
package com.symera.hwsappandroid.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CategoryFilterLevelItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}

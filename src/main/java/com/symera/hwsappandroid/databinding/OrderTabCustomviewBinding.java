/*
 * Implements ViewBinding for a RelativeLayout-rooted layout, returning the stored rootView from
 * getRoot.
 */
package com.symera.hwsappandroid.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OrderTabCustomviewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}

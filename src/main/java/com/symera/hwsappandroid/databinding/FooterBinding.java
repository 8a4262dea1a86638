/*
 * Implements ViewBinding with a LinearLayout root; getRoot simply returns whatever the rootView
 * field currently holds.
 */
package com.symera.hwsappandroid.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FooterBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}

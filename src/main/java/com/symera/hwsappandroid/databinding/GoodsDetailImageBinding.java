/*
 * Implements ViewBinding by returning its RelativeLayout root field from getRoot; it declares no
 * other fields and no inflate or bind methods.
 */
package com.symera.hwsappandroid.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GoodsDetailImageBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootLayout;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }
}

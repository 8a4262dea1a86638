/*
 * Implements ViewBinding for a LinearLayout root; getRoot returns the private rootView field, and
 * no child views are bound.
 */
package com.symera.hwsappandroid.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 商品信息，参数
 */
public final class ProductDetailParamsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

/*
 * Implements ViewBinding with a ConstraintLayout root; getRoot returns the private rootView field,
 * and no child views are exposed here.
 */
package com.symera.hwsappandroid.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 商品详情，店铺列表
 */
public final class ProductDetailStoreItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

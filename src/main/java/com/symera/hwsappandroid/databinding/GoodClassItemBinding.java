/*
 * Implements ViewBinding by returning its ConstraintLayout root field from getRoot; it declares no
 * other fields and no inflate or bind methods.
 */
package com.symera.hwsappandroid.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class GoodClassItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootLayout;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }
}

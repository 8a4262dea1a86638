/*
 * Implements ViewBinding for a layout rooted at a DrawerLayout; getRoot returns the stored
 * rootLayout field as that type.
 */
package com.symera.hwsappandroid.databinding;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityChooseCategoryBinding implements ViewBinding {
  @NonNull
  private DrawerLayout rootLayout;

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootLayout;
  }
}

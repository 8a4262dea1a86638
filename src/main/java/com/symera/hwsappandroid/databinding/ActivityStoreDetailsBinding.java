/*
 * Exposes a ConstraintLayout as a screen binding's root through the ViewBinding getRoot method,
 * which returns the rootView field.
 */
package com.symera.hwsappandroid.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityStoreDetailsBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

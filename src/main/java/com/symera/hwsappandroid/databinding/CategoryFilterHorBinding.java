/*
 * Meets the ViewBinding contract for a ConstraintLayout root: getRoot passes back the private
 * rootView field as it currently stands.
 */
package com.symera.hwsappandroid.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CategoryFilterHorBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}

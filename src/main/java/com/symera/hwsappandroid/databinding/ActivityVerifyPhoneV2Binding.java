/*
 * Exposes a ConstraintLayout root through the ViewBinding getRoot contract. With no constructor or
 * factory declared, getRoot returns whatever the rootView field holds.
 */
package com.symera.hwsappandroid.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityVerifyPhoneV2Binding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}

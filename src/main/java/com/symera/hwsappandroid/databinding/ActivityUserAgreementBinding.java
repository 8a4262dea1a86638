/*
 * Exposes a LinearLayout root through the ViewBinding getRoot contract. With no constructor or
 * factory declared, getRoot returns the rootView field as it stands.
 */
package com.symera.hwsappandroid.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityUserAgreementBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}

/*
 * Binds a layout with no looked-up child views: inflate creates an instance and stores the
 * inflated ConstraintLayout root, which getRoot returns.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.symera.hwsappandroid.R;

public final class ActivityBuyNowBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootLayout;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityBuyNowBinding inflate(@NonNull LayoutInflater inflater) {
    ActivityBuyNowBinding binding = new ActivityBuyNowBinding();
    // Inflated with no parent, so the root's layout_ attributes are not applied; a root of another
    // type throws ClassCastException.
    binding.rootLayout = (ConstraintLayout) inflater.inflate(R.layout.activity_buy_now, null, false);
    return binding;
  }
}

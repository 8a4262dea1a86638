/*
 * Implements ViewBinding with a CardView root; getRoot simply returns the value held in the
 * rootView field.
 */
package com.symera.hwsappandroid.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class EvaluateImageDetailBinding implements ViewBinding {
  @NonNull
  private CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

}

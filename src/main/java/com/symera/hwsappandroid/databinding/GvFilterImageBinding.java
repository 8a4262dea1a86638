/*
 * Exposes a SquareRelativeLayout from the picture library's widget package as this ViewBinding's
 * root; getRoot returns the stored rootView field unchanged.
 */
package com.symera.hwsappandroid.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.luck.picture.lib.widget.SquareRelativeLayout;

public final class GvFilterImageBinding implements ViewBinding {
  @NonNull
  private SquareRelativeLayout rootView;

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }
}

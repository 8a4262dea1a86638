/*
 * Exposes an ImageView as the root of this ViewBinding; getRoot returns the stored rootView field
 * unchanged.
 */
package com.symera.hwsappandroid.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRowEmojiBinding implements ViewBinding {
  @NonNull
  private ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }
}

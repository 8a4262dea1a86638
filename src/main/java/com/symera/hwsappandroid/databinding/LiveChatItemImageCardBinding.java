/*
 * Implements ViewBinding whose only state is a CardView root, returned unchanged from getRoot.
 */
package com.symera.hwsappandroid.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class LiveChatItemImageCardBinding implements ViewBinding {
  @NonNull
  private CardView rootView;

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

}

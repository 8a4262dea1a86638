/*
 * Binds the footerTextView and icon children of a ConstraintLayout root to typed fields. bind
 * checks both views before the private constructor runs, so an instance that gets built holds
 * neither as null.
 */
package com.symera.hwsappandroid.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

public final class CommentFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView footerTextView;

  @NonNull
  public final ImageView icon;

  private CommentFooterBinding(@NonNull ConstraintLayout rootView, @NonNull TextView footerTextView,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.footerTextView = footerTextView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Checks footerTextView first, then icon. If both are absent, only footerTextView is reported,
   * because the first failed lookup breaks out of the block while id is still set to it.
   */
  @NonNull
  public static CommentFooterBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.footerTextView;
      TextView footerTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException after both
      // lookups have succeeded.
      return new CommentFooterBinding((ConstraintLayout) rootView, footerTextView, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

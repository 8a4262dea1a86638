/*
 * Wraps the rotate_view_by_viewflipper layout with the same flow: inflate creates the view tree,
 * may add it to a parent, and passes the root to bind. bind finds eleven child views by ID and
 * builds an immutable holder from them. The children are four image views, four money-sign text
 * views with the suffixes 1_1 to 2_2, two rotateLayout LinearLayouts and one ViewFlipper. A
 * missing ID ends binding with a NullPointerException naming that ID.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

/**
 * Only bind can construct it, so every field of an instance refers to a view that bind found.
 */
public final class RotateViewByViewflipperBinding implements ViewBinding {
  /**
   * Top view of the layout, returned unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView1_1;

  @NonNull
  public final ImageView imageView1_2;

  @NonNull
  public final ImageView imageView2_1;

  @NonNull
  public final ImageView imageView2_2;

  @NonNull
  public final TextView moneySignText1_1;

  @NonNull
  public final TextView moneySignText1_2;

  @NonNull
  public final TextView moneySignText2_1;

  @NonNull
  public final TextView moneySignText2_2;

  @NonNull
  public final LinearLayout rotateLayout1;

  @NonNull
  public final LinearLayout rotateLayout2;

  /**
   * The ViewFlipper found under the ID viewFlipper, which is the last lookup in bind.
   */
  @NonNull
  public final ViewFlipper viewFlipper;

  private RotateViewByViewflipperBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView1_1, @NonNull ImageView imageView1_2,
      @NonNull ImageView imageView2_1, @NonNull ImageView imageView2_2,
      @NonNull TextView moneySignText1_1, @NonNull TextView moneySignText1_2,
      @NonNull TextView moneySignText2_1, @NonNull TextView moneySignText2_2,
      @NonNull LinearLayout rotateLayout1, @NonNull LinearLayout rotateLayout2,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.imageView1_1 = imageView1_1;
    this.imageView1_2 = imageView1_2;
    this.imageView2_1 = imageView2_1;
    this.imageView2_2 = imageView2_2;
    this.moneySignText1_1 = moneySignText1_1;
    this.moneySignText1_2 = moneySignText1_2;
    this.moneySignText2_1 = moneySignText2_1;
    this.moneySignText2_2 = moneySignText2_2;
    this.rotateLayout1 = rotateLayout1;
    this.rotateLayout2 = rotateLayout2;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RotateViewByViewflipperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while a non-null parent still
    // supplies layout params; addView below attaches only when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.rotate_view_by_viewflipper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findChildViewById result is null-checked in order before the next lookup, and the root is
   * cast to ConstraintLayout only after all eleven succeed.
   */
  @NonNull
  public static RotateViewByViewflipperBinding bind(@NonNull View rootView) {
    // Holds the current ID so the error path after the block can name the lookup that failed.
    int id;
    missingId: {
      id = R.id.imageView1_1;
      ImageView imageView1_1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1_1 == null) {
        break missingId;
      }

      id = R.id.imageView1_2;
      ImageView imageView1_2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1_2 == null) {
        break missingId;
      }

      id = R.id.imageView2_1;
      ImageView imageView2_1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2_1 == null) {
        break missingId;
      }

      id = R.id.imageView2_2;
      ImageView imageView2_2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2_2 == null) {
        break missingId;
      }

      // Resource IDs use the snake-case money_sign_text names, while the matching fields use camel
      // case.
      id = R.id.money_sign_text1_1;
      TextView moneySignText1_1 = ViewBindings.findChildViewById(rootView, id);
      if (moneySignText1_1 == null) {
        break missingId;
      }

      id = R.id.money_sign_text1_2;
      TextView moneySignText1_2 = ViewBindings.findChildViewById(rootView, id);
      if (moneySignText1_2 == null) {
        break missingId;
      }

      id = R.id.money_sign_text2_1;
      TextView moneySignText2_1 = ViewBindings.findChildViewById(rootView, id);
      if (moneySignText2_1 == null) {
        break missingId;
      }

      id = R.id.money_sign_text2_2;
      TextView moneySignText2_2 = ViewBindings.findChildViewById(rootView, id);
      if (moneySignText2_2 == null) {
        break missingId;
      }

      id = R.id.rotateLayout1;
      LinearLayout rotateLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (rotateLayout1 == null) {
        break missingId;
      }

      id = R.id.rotateLayout2;
      LinearLayout rotateLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (rotateLayout2 == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (viewFlipper == null) {
        break missingId;
      }

      // A rootView that is not a ConstraintLayout fails at this cast with ClassCastException,
      // after all child lookups have passed.
      return new RotateViewByViewflipperBinding((ConstraintLayout) rootView, imageView1_1,
          imageView1_2, imageView2_1, imageView2_2, moneySignText1_1, moneySignText1_2,
          moneySignText2_1, moneySignText2_2, rotateLayout1, rotateLayout2, viewFlipper);
    }
    // Example: if viewFlipper is absent, id still equals R.id.viewFlipper here, and the message
    // ends with that resource name, such as com.symera.hwsappandroid:id/viewFlipper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the rotate_view layout so callers reach its views through typed fields instead of repeated
 * findViewById calls. inflate builds the view tree, may add it to a parent, and hands the root to
 * bind. bind looks up 26 child views by ID in a fixed order and, only when all of them are
 * present, passes them with the root to the private constructor. The fields come in four parallel
 * sets keyed by the suffixes 1_1, 1_2, 2_1 and 2_2, plus the two rotateLayout containers. A
 * binding never changes after construction, since every field is final.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

/**
 * The private constructor leaves bind as the only way to create an instance, so every field of any
 * instance holds a view that bind found.
 */
public final class RotateViewBinding implements ViewBinding {
  /**
   * Top view of the layout, cast from the View given to bind; getRoot hands out this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First of six groups of four fields sharing the suffixes 1_1, 1_2, 2_1 and 2_2; bind fills each
   * field from the ID with the same suffix.
   */
  @NonNull
  public final CardView card1_1;

  @NonNull
  public final CardView card1_2;

  @NonNull
  public final CardView card2_1;

  @NonNull
  public final CardView card2_2;

  @NonNull
  public final ImageView imageView1_1;

  @NonNull
  public final ImageView imageView1_2;

  @NonNull
  public final ImageView imageView2_1;

  @NonNull
  public final ImageView imageView2_2;

  @NonNull
  public final ConstraintLayout layout1_1;

  @NonNull
  public final ConstraintLayout layout1_2;

  @NonNull
  public final ConstraintLayout layout2_1;

  @NonNull
  public final ConstraintLayout layout2_2;

  @NonNull
  public final TextView money1_1;

  @NonNull
  public final TextView money1_2;

  @NonNull
  public final TextView money2_1;

  @NonNull
  public final TextView money2_2;

  @NonNull
  public final TextView moneySignText1_1;

  @NonNull
  public final TextView moneySignText1_2;

  @NonNull
  public final TextView moneySignText2_1;

  @NonNull
  public final TextView moneySignText2_2;

  @NonNull
  public final TextView name1_1;

  @NonNull
  public final TextView name1_2;

  @NonNull
  public final TextView name2_1;

  @NonNull
  public final TextView name2_2;

  /**
   * The two LinearLayouts with IDs rotateLayout1 and rotateLayout2, which are the last lookups
   * bind makes.
   */
  @NonNull
  public final LinearLayout rotateLayout1;

  @NonNull
  public final LinearLayout rotateLayout2;

  /**
   * Stores the references as given, with no checks of its own, because bind has already confirmed
   * that each lookup returned non-null.
   */
  private RotateViewBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card1_1,
      @NonNull CardView card1_2, @NonNull CardView card2_1, @NonNull CardView card2_2,
      @NonNull ImageView imageView1_1, @NonNull ImageView imageView1_2,
      @NonNull ImageView imageView2_1, @NonNull ImageView imageView2_2,
      @NonNull ConstraintLayout layout1_1, @NonNull ConstraintLayout layout1_2,
      @NonNull ConstraintLayout layout2_1, @NonNull ConstraintLayout layout2_2,
      @NonNull TextView money1_1, @NonNull TextView money1_2, @NonNull TextView money2_1,
      @NonNull TextView money2_2, @NonNull TextView moneySignText1_1,
      @NonNull TextView moneySignText1_2, @NonNull TextView moneySignText2_1,
      @NonNull TextView moneySignText2_2, @NonNull TextView name1_1, @NonNull TextView name1_2,
      @NonNull TextView name2_1, @NonNull TextView name2_2, @NonNull LinearLayout rotateLayout1,
      @NonNull LinearLayout rotateLayout2) {
    this.rootView = rootView;
    this.card1_1 = card1_1;
    this.card1_2 = card1_2;
    this.card2_1 = card2_1;
    this.card2_2 = card2_2;
    this.imageView1_1 = imageView1_1;
    this.imageView1_2 = imageView1_2;
    this.imageView2_1 = imageView2_1;
    this.imageView2_2 = imageView2_2;
    this.layout1_1 = layout1_1;
    this.layout1_2 = layout1_2;
    this.layout2_1 = layout2_1;
    this.layout2_2 = layout2_2;
    this.money1_1 = money1_1;
    this.money1_2 = money1_2;
    this.money2_1 = money2_1;
    this.money2_2 = money2_2;
    this.moneySignText1_1 = moneySignText1_1;
    this.moneySignText1_2 = moneySignText1_2;
    this.moneySignText2_1 = moneySignText2_1;
    this.moneySignText2_2 = moneySignText2_2;
    this.name1_1 = name1_1;
    this.name1_2 = name1_2;
    this.name2_1 = name2_1;
    this.name2_2 = name2_2;
    this.rotateLayout1 = rotateLayout1;
    this.rotateLayout2 = rotateLayout2;
  }

  /**
   * Returns the root that went through bind, which is the view to add to a window or parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates R.layout.rotate_view and binds it; when attachToParent is true, parent must be
   * non-null because addView is called on it directly.
   */
  @NonNull
  public static RotateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view while still letting a non-null
    // parent supply layout params for the root; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.rotate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so if bind throws for a missing view the root stays attached to
    // parent.
    return bind(root);
  }

  /**
   * Looks up each child ID under rootView with ViewBindings.findChildViewById; the root itself
   * must be a ConstraintLayout, because it is cast before construction.
   */
  @NonNull
  public static RotateViewBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the ID whose
    // lookup returned null.
    int id;
    // Each failed lookup breaks out of this block to the error path; falling through to the return
    // inside it means all 26 views were found.
    missingId: {
      // Lookups stop at the first null, so only one missing view is reported: if card1_2 and
      // name2_1 were both absent, the checks never reach name2_1 and the message names card1_2.
      id = R.id.card1_1;
      CardView card1_1 = ViewBindings.findChildViewById(rootView, id);
      if (card1_1 == null) {
        break missingId;
      }

      id = R.id.card1_2;
      CardView card1_2 = ViewBindings.findChildViewById(rootView, id);
      if (card1_2 == null) {
        break missingId;
      }

      id = R.id.card2_1;
      CardView card2_1 = ViewBindings.findChildViewById(rootView, id);
      if (card2_1 == null) {
        break missingId;
      }

      id = R.id.card2_2;
      CardView card2_2 = ViewBindings.findChildViewById(rootView, id);
      if (card2_2 == null) {
        break missingId;
      }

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

      id = R.id.layout1_1;
      ConstraintLayout layout1_1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1_1 == null) {
        break missingId;
      }

      id = R.id.layout1_2;
      ConstraintLayout layout1_2 = ViewBindings.findChildViewById(rootView, id);
      if (layout1_2 == null) {
        break missingId;
      }

      id = R.id.layout2_1;
      ConstraintLayout layout2_1 = ViewBindings.findChildViewById(rootView, id);
      if (layout2_1 == null) {
        break missingId;
      }

      id = R.id.layout2_2;
      ConstraintLayout layout2_2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2_2 == null) {
        break missingId;
      }

      id = R.id.money1_1;
      TextView money1_1 = ViewBindings.findChildViewById(rootView, id);
      if (money1_1 == null) {
        break missingId;
      }

      id = R.id.money1_2;
      TextView money1_2 = ViewBindings.findChildViewById(rootView, id);
      if (money1_2 == null) {
        break missingId;
      }

      id = R.id.money2_1;
      TextView money2_1 = ViewBindings.findChildViewById(rootView, id);
      if (money2_1 == null) {
        break missingId;
      }

      id = R.id.money2_2;
      TextView money2_2 = ViewBindings.findChildViewById(rootView, id);
      if (money2_2 == null) {
        break missingId;
      }

      // The ID resource is written money_sign_text1_1 in snake case, while the field is
      // moneySignText1_1; the same split applies to the next three lookups.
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

      id = R.id.name1_1;
      TextView name1_1 = ViewBindings.findChildViewById(rootView, id);
      if (name1_1 == null) {
        break missingId;
      }

      id = R.id.name1_2;
      TextView name1_2 = ViewBindings.findChildViewById(rootView, id);
      if (name1_2 == null) {
        break missingId;
      }

      id = R.id.name2_1;
      TextView name2_1 = ViewBindings.findChildViewById(rootView, id);
      if (name2_1 == null) {
        break missingId;
      }

      id = R.id.name2_2;
      TextView name2_2 = ViewBindings.findChildViewById(rootView, id);
      if (name2_2 == null) {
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

      // The cast runs only after every child lookup has succeeded, so a root that is not a
      // ConstraintLayout fails with ClassCastException instead of the missing-view message.
      return new RotateViewBinding((ConstraintLayout) rootView, card1_1, card1_2, card2_1, card2_2,
          imageView1_1, imageView1_2, imageView2_1, imageView2_2, layout1_1, layout1_2, layout2_1,
          layout2_2, money1_1, money1_2, money2_1, money2_2, moneySignText1_1, moneySignText1_2,
          moneySignText2_1, moneySignText2_2, name1_1, name1_2, name2_1, name2_2, rotateLayout1,
          rotateLayout2);
    }
    // Example: a missing card1_1 gives "Missing required view with ID:
    // com.symera.hwsappandroid:id/card1_1".
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the saved integer ID into its package:type/entry name, and the failure
    // is raised as a NullPointerException carrying that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the goods_interval_view layout. inflate builds the view
 * tree and hands it to bind, which looks up each required child by ID and passes them all to the
 * private constructor. The ConstraintLayout root and the thirteen child views are fixed at
 * construction, so a finished binding has no null view fields. Any absent child stops construction
 * with a NullPointerException that names the missing resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

public final class GoodsIntervalViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrow0;

  @NonNull
  public final ImageView arrow1;

  @NonNull
  public final ImageView arrow2;

  @NonNull
  public final ImageView arrow3;

  @NonNull
  public final LinearLayout lin;

  @NonNull
  public final LinearLayout lin0;

  @NonNull
  public final LinearLayout lin1;

  @NonNull
  public final LinearLayout lin2;

  @NonNull
  public final LinearLayout lin3;

  @NonNull
  public final TextView newText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView sellNumText;

  @NonNull
  public final TextView totalText;

  /**
   * Private so that instances come only from bind, which has already checked every view argument
   * for null.
   */
  private GoodsIntervalViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrow0,
      @NonNull ImageView arrow1, @NonNull ImageView arrow2, @NonNull ImageView arrow3,
      @NonNull LinearLayout lin, @NonNull LinearLayout lin0, @NonNull LinearLayout lin1,
      @NonNull LinearLayout lin2, @NonNull LinearLayout lin3, @NonNull TextView newText,
      @NonNull TextView priceText, @NonNull TextView sellNumText, @NonNull TextView totalText) {
    this.rootView = rootView;
    this.arrow0 = arrow0;
    this.arrow1 = arrow1;
    this.arrow2 = arrow2;
    this.arrow3 = arrow3;
    this.lin = lin;
    this.lin0 = lin0;
    this.lin1 = lin1;
    this.lin2 = lin2;
    this.lin3 = lin3;
    this.newText = newText;
    this.priceText = priceText;
    this.sellNumText = sellNumText;
    this.totalText = totalText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsIntervalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view afterward, so the layout params are
    // still computed from parent. When attachToParent is true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.goods_interval_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both paths go through bind, so an inflated layout lacking any required child fails here
    // rather than later.
    return bind(root);
  }

  @NonNull
  public static GoodsIntervalViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break out of missingId, it still holds the ID
    // of the first view not found. Lookups run in field order, so with arrow0 present and arrow1
    // absent, the message names arrow1.
    missingId: {
      id = R.id.arrow0;
      ImageView arrow0 = ViewBindings.findChildViewById(rootView, id);
      if (arrow0 == null) {
        break missingId;
      }

      id = R.id.arrow1;
      ImageView arrow1 = ViewBindings.findChildViewById(rootView, id);
      if (arrow1 == null) {
        break missingId;
      }

      id = R.id.arrow2;
      ImageView arrow2 = ViewBindings.findChildViewById(rootView, id);
      if (arrow2 == null) {
        break missingId;
      }

      id = R.id.arrow3;
      ImageView arrow3 = ViewBindings.findChildViewById(rootView, id);
      if (arrow3 == null) {
        break missingId;
      }

      id = R.id.lin;
      LinearLayout lin = ViewBindings.findChildViewById(rootView, id);
      if (lin == null) {
        break missingId;
      }

      id = R.id.lin0;
      LinearLayout lin0 = ViewBindings.findChildViewById(rootView, id);
      if (lin0 == null) {
        break missingId;
      }

      id = R.id.lin1;
      LinearLayout lin1 = ViewBindings.findChildViewById(rootView, id);
      if (lin1 == null) {
        break missingId;
      }

      id = R.id.lin2;
      LinearLayout lin2 = ViewBindings.findChildViewById(rootView, id);
      if (lin2 == null) {
        break missingId;
      }

      id = R.id.lin3;
      LinearLayout lin3 = ViewBindings.findChildViewById(rootView, id);
      if (lin3 == null) {
        break missingId;
      }

      id = R.id.newText;
      TextView newText = ViewBindings.findChildViewById(rootView, id);
      if (newText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.sellNumText;
      TextView sellNumText = ViewBindings.findChildViewById(rootView, id);
      if (sellNumText == null) {
        break missingId;
      }

      id = R.id.totalText;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      // The cast requires the layout's root view to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException.
      return new GoodsIntervalViewBinding((ConstraintLayout) rootView, arrow0, arrow1, arrow2,
          arrow3, lin, lin0, lin1, lin2, lin3, newText, priceText, sellNumText, totalText);
    }
    // Reached only through a break; the failing ID is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

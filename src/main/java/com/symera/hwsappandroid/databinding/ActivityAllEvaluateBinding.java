/*
 * Gives typed access to the views of a screen whose root is a RelativeLayout. The only way to
 * build it is bind, which looks up sixteen views under the given root by resource id in a fixed
 * order. It stops at the first id that finds nothing and throws a NullPointerException carrying
 * that id's resource name. When every lookup succeeds, bind casts the root to RelativeLayout and
 * passes it and all sixteen views to the private constructor, which stores them in final fields.
 * No inflate method is declared, so callers inflate the layout themselves and pass its root to
 * bind.
 */
package com.symera.hwsappandroid.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityAllEvaluateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final FrameLayout cartLayout;

  @NonNull
  public final ImageView cartBlackIcon;

  @NonNull
  public final RelativeLayout cartButtonLayout;

  @NonNull
  public final TextView cartNotifyText;

  @NonNull
  public final RecyclerView evaluateRecycler;

  @NonNull
  public final LinearLayout noContentLayout;

  @NonNull
  public final LinearLayout rightParent;

  @NonNull
  public final LinearLayout searchParent;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final FrameLayout shareLayout;

  @NonNull
  public final ImageView shareBlackIcon;

  @NonNull
  public final SmartRefreshLayout swipeToRefresh;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final TextView toolbarOutlook;

  /**
   * Private, so bind is the only caller; it assigns each argument to its field without further
   * checks, relying on bind having already rejected nulls.
   */
  private ActivityAllEvaluateBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView backIcon, @NonNull ImageButton backButton,
      @NonNull FrameLayout cartLayout, @NonNull ImageView cartBlackIcon,
      @NonNull RelativeLayout cartButtonLayout, @NonNull TextView cartNotifyText,
      @NonNull RecyclerView evaluateRecycler, @NonNull LinearLayout noContentLayout,
      @NonNull LinearLayout rightParent, @NonNull LinearLayout searchParent,
      @NonNull TextView searchText, @NonNull FrameLayout shareLayout,
      @NonNull ImageView shareBlackIcon, @NonNull SmartRefreshLayout swipeToRefresh,
      @NonNull ConstraintLayout toolbar, @NonNull TextView toolbarOutlook) {
    this.rootLayout = rootLayout;
    this.backIcon = backIcon;
    this.backButton = backButton;
    this.cartLayout = cartLayout;
    this.cartBlackIcon = cartBlackIcon;
    this.cartButtonLayout = cartButtonLayout;
    this.cartNotifyText = cartNotifyText;
    this.evaluateRecycler = evaluateRecycler;
    this.noContentLayout = noContentLayout;
    this.rightParent = rightParent;
    this.searchParent = searchParent;
    this.searchText = searchText;
    this.shareLayout = shareLayout;
    this.shareBlackIcon = shareBlackIcon;
    this.swipeToRefresh = swipeToRefresh;
    this.toolbar = toolbar;
    this.toolbarOutlook = toolbarOutlook;
  }

  /**
   * Returns the root given to bind, typed as RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  /**
   * Precondition: rootView must be a RelativeLayout, otherwise the cast at the return throws
   * ClassCastException after all lookups have passed.
   */
  @NonNull
  public static ActivityAllEvaluateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break out of this labelled block skips the return and falls through to the throw below,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.back;
      // findChildViewById returns null when no view under rootView has this id; the result is cast
      // to the declared variable type, so a view of a different class under this id fails with
      // ClassCastException rather than null.
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.button_back;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cart;
      FrameLayout cartLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartLayout == null) {
        break missingId;
      }

      id = R.id.cart_black;
      ImageView cartBlackIcon = ViewBindings.findChildViewById(rootView, id);
      if (cartBlackIcon == null) {
        break missingId;
      }

      id = R.id.cartBtn;
      RelativeLayout cartButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartButtonLayout == null) {
        break missingId;
      }

      id = R.id.cart_notify;
      TextView cartNotifyText = ViewBindings.findChildViewById(rootView, id);
      if (cartNotifyText == null) {
        break missingId;
      }

      id = R.id.evaluate_recycler;
      RecyclerView evaluateRecycler = ViewBindings.findChildViewById(rootView, id);
      if (evaluateRecycler == null) {
        break missingId;
      }

      id = R.id.no_content;
      LinearLayout noContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (noContentLayout == null) {
        break missingId;
      }

      id = R.id.right_parent;
      LinearLayout rightParent = ViewBindings.findChildViewById(rootView, id);
      if (rightParent == null) {
        break missingId;
      }

      id = R.id.search_parent;
      LinearLayout searchParent = ViewBindings.findChildViewById(rootView, id);
      if (searchParent == null) {
        break missingId;
      }

      id = R.id.search_text;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.share;
      FrameLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.share_black;
      ImageView shareBlackIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareBlackIcon == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      SmartRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_outlook;
      TextView toolbarOutlook = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOutlook == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups found a view, so every field is non-null as its
      // annotation states.
      return new ActivityAllEvaluateBinding((RelativeLayout) rootView, backIcon, backButton,
          cartLayout, cartBlackIcon, cartButtonLayout, cartNotifyText, evaluateRecycler,
          noContentLayout, rightParent, searchParent, searchText, shareLayout, shareBlackIcon,
          swipeToRefresh, toolbar, toolbarOutlook);
    }
    // getResourceName turns the numeric id into its package:type/entry form, which makes the
    // message readable; it throws Resources.NotFoundException if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if the cart frame is missing, the message names the cart id, and the lookups
    // after it are never tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

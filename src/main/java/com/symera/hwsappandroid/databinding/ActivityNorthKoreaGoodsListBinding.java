/*
 * Binds the activity_north_korea_goods_list layout, rooted in a ConstraintLayout, to typed
 * references for its app bar, collapsing toolbar, images, search row, tab strip and ViewPager2.
 * inflate inflates the layout and forwards the root to bind, which can also be called directly on
 * a root already inflated from that layout. bind resolves thirteen ids in a fixed order. When all
 * are found it returns an immutable binding; otherwise it throws a NullPointerException naming the
 * first missing id.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.ui.v3point0.view.RotateView;

/**
 * Built only by bind through the private constructor. Fields are final and stay fixed for the life
 * of the binding.
 */
public final class ActivityNorthKoreaGoodsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final ImageView chaoxiantegongText;

  @NonNull
  public final CollapsingToolbarLayout coll;

  @NonNull
  public final LinearLayout lin1;

  @NonNull
  public final ImageView lvseshengtaijiankangText;

  @NonNull
  public final RotateView rotateView;

  @NonNull
  public final LinearLayout searchLin;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Typed as ImageView although named like text: bind assigns the view found under this id to an
   * ImageView.
   */
  @NonNull
  public final ImageView text1;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Stores its arguments only. bind's checks guarantee they are non-null before the call.
   */
  private ActivityNorthKoreaGoodsListBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppBarLayout appbar, @NonNull ImageView back, @NonNull ImageView bgImage,
      @NonNull ImageView chaoxiantegongText, @NonNull CollapsingToolbarLayout coll,
      @NonNull LinearLayout lin1, @NonNull ImageView lvseshengtaijiankangText,
      @NonNull RotateView rotateView, @NonNull LinearLayout searchLin, @NonNull TextView searchText,
      @NonNull TabLayout tabLayout, @NonNull ImageView text1, @NonNull ViewPager2 viewPager2) {
    this.rootLayout = rootLayout;
    this.appbar = appbar;
    this.back = back;
    this.bgImage = bgImage;
    this.chaoxiantegongText = chaoxiantegongText;
    this.coll = coll;
    this.lin1 = lin1;
    this.lvseshengtaijiankangText = lvseshengtaijiankangText;
    this.rotateView = rotateView;
    this.searchLin = searchLin;
    this.searchText = searchText;
    this.tabLayout = tabLayout;
    this.text1 = text1;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityNorthKoreaGoodsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNorthKoreaGoodsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params, and the root is attached by addView below rather than by the
    // inflater. A null parent with attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.activity_north_korea_goods_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout root of this layout; any other root type makes the final
   * cast throw ClassCastException.
   */
  @NonNull
  public static ActivityNorthKoreaGoodsListBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookup order follows the constructor's parameters. The first id that finds nothing ends
      // the block, and it is the only one reported.
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bg_image;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.chaoxiantegong_text;
      ImageView chaoxiantegongText = ViewBindings.findChildViewById(rootView, id);
      if (chaoxiantegongText == null) {
        break missingId;
      }

      id = R.id.coll;
      CollapsingToolbarLayout coll = ViewBindings.findChildViewById(rootView, id);
      if (coll == null) {
        break missingId;
      }

      id = R.id.lin1;
      LinearLayout lin1 = ViewBindings.findChildViewById(rootView, id);
      if (lin1 == null) {
        break missingId;
      }

      id = R.id.lvseshengtaijiankang_text;
      ImageView lvseshengtaijiankangText = ViewBindings.findChildViewById(rootView, id);
      if (lvseshengtaijiankangText == null) {
        break missingId;
      }

      // The assignment casts the found view to RotateView. A view of another class under this id
      // throws ClassCastException rather than breaking out to the missing-view error.
      id = R.id.rotateView;
      RotateView rotateView = ViewBindings.findChildViewById(rootView, id);
      if (rotateView == null) {
        break missingId;
      }

      id = R.id.searchLin;
      LinearLayout searchLin = ViewBindings.findChildViewById(rootView, id);
      if (searchLin == null) {
        break missingId;
      }

      id = R.id.searchText;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text1;
      ImageView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups returned a view.
      return new ActivityNorthKoreaGoodsListBinding((ConstraintLayout) rootView, appbar, back,
          bgImage, chaoxiantegongText, coll, lin1, lvseshengtaijiankangText, rotateView, searchLin,
          searchText, tabLayout, text1, viewPager2);
    }
    // id holds the id of the failed lookup, so a missing tab strip gives a message ending in
    // id/tabLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

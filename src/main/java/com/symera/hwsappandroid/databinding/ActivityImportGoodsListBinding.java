/*
 * Gives typed access to the root and nine child views of the activity_import_goods_list layout,
 * including Material app-bar, collapsing-toolbar and tab widgets, a Banner and a ViewPager2. The
 * one-argument inflate forwards to the three-argument overload. That overload inflates the layout,
 * optionally attaches it to the parent and hands the root to bind. bind resolves the children in a
 * fixed order and builds the object only when all are present; otherwise it throws, naming the
 * first missing id.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.youth.banner.Banner;

public final class ActivityImportGoodsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final Banner banner;

  @NonNull
  public final CollapsingToolbarLayout coll;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ImageView titleBg;

  @NonNull
  public final ConstraintLayout titleCon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private; bind is its only caller and passes only views it has already checked for null.
   */
  private ActivityImportGoodsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appbar, @NonNull ImageView back, @NonNull Banner banner,
      @NonNull CollapsingToolbarLayout coll, @NonNull TabLayout tabLayout,
      @NonNull ImageView titleBg, @NonNull ConstraintLayout titleCon, @NonNull TextView titleText,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.back = back;
    this.banner = banner;
    this.coll = coll;
    this.tabLayout = tabLayout;
    this.titleBg = titleBg;
    this.titleCon = titleCon;
    this.titleText = titleText;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImportGoodsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImportGoodsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent.
    // The parent, if any, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_import_goods_list, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImportGoodsListBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a break it identifies the absent view.
    int id;
    missingId: {
      // Lookups run in this fixed order; when several views are absent, only the first one reached
      // is reported.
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

      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.coll;
      CollapsingToolbarLayout coll = ViewBindings.findChildViewById(rootView, id);
      if (coll == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_bg;
      ImageView titleBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      id = R.id.titleCon;
      ConstraintLayout titleCon = ViewBindings.findChildViewById(rootView, id);
      if (titleCon == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails with
      // ClassCastException rather than the missing-view exception.
      return new ActivityImportGoodsListBinding((ConstraintLayout) rootView, appbar, back, banner,
          coll, tabLayout, titleBg, titleCon, titleText, viewPager2);
    }
    // Full resource name for the message, e.g. com.symera.hwsappandroid:id/viewPager2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

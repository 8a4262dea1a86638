/*
 * Gives typed access to the views of the activity_globel_hot_goods_list layout. inflate builds the
 * tree and passes the root to bind. bind looks up nine child ids in a fixed order and also keeps
 * the root itself as the container field, so container and rootLayout refer to the same object.
 * The first id that is not found makes bind throw a NullPointerException naming it. Otherwise bind
 * returns a binding holding every view.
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

/**
 * View ViewBinding for R.layout.activity_globel_hot_goods_list
 */
public final class ActivityGlobelHotGoodsListBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; it is the same object as the public
   * container field.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Identifier: appbar
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * Identifier: back
   */
  @NonNull
  public final ImageView backButton;

  /**
   * Identifier: coll
   */
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Root view: activity_globel_hot_goods_list
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Identifier: tabLayout
   */
  @NonNull
  public final TabLayout tabLayout;

  /**
   * Identifier: text1
   */
  @NonNull
  public final ImageView titleLeftIcon;

  /**
   * Identifier: text2
   */
  @NonNull
  public final ImageView titleRightIcon;

  /**
   * Identifier: titleCon
   */
  @NonNull
  public final ConstraintLayout titleContainer;

  /**
   * Identifier: titleText
   */
  @NonNull
  public final TextView titleText;

  /**
   * Identifier: viewPager2
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * container is a second, public reference to the root passed as rootLayout; bind passes the same
   * cast rootView for both.
   */
  private ActivityGlobelHotGoodsListBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppBarLayout appBar, @NonNull ImageView backButton,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ConstraintLayout container,
      @NonNull TabLayout tabLayout, @NonNull ImageView titleLeftIcon,
      @NonNull ImageView titleRightIcon, @NonNull ConstraintLayout titleContainer,
      @NonNull TextView titleText, @NonNull ViewPager2 viewPager) {
    this.rootLayout = rootLayout;
    this.appBar = appBar;
    this.backButton = backButton;
    this.collapsingToolbar = collapsingToolbar;
    this.container = container;
    this.tabLayout = tabLayout;
    this.titleLeftIcon = titleLeftIcon;
    this.titleRightIcon = titleRightIcon;
    this.titleContainer = titleContainer;
    this.titleText = titleText;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityGlobelHotGoodsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params, and the caller must
    // attach the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGlobelHotGoodsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only supplies layout params. Passing
    // attachToParent as true requires a non-null parent, because addView is then called on it.
    View root = inflater.inflate(R.layout.activity_globel_hot_goods_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGlobelHotGoodsListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Worked case: if tabLayout is missing, appbar, back and coll are found, container is taken
    // from the root, id becomes R.id.tabLayout, and the thrown message names tabLayout.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.coll;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // Not looked up and never null, so there is no check here; id keeps its previous value, and
      // a later failure reports the id that failed, not this step.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text1;
      // The view under text1 must be an ImageView, or this assignment throws ClassCastException;
      // the same holds for text2 below.
      ImageView titleLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftIcon == null) {
        break missingId;
      }

      id = R.id.text2;
      ImageView titleRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleRightIcon == null) {
        break missingId;
      }

      id = R.id.titleCon;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed; rootView is cast again here and passed as both
      // rootLayout and container.
      return new ActivityGlobelHotGoodsListBinding((ConstraintLayout) rootView, appBar, backButton,
          collapsingToolbar, container, tabLayout, titleLeftIcon, titleRightIcon, titleContainer,
          titleText, viewPager);
    }
    // id holds the first id that was not found; getResourceName gives its package:id/name form for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

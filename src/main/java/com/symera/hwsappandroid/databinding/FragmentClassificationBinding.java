/*
 * Holds typed references to the views of the fragment_classification layout: a ConstraintLayout
 * root with sixteen required descendants. inflate builds the view tree and passes it to bind,
 * which looks up each descendant by id in a fixed order. Only when every lookup succeeds does bind
 * call the private constructor, which stores the views in public final fields. If any lookup
 * fails, bind stops at the first missing id and throws with that id's resource name, so a caller
 * never receives a binding with a null field.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.components.carouselview.CarouselView;
import com.symera.hwsappandroid.view.CommentNestedScrollView;
import com.sak.ultilviewlib.UltimateRefreshView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentClassificationBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to ConstraintLayout, so a root of
   * any other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is set once by the constructor from a lookup that bind has already
   * checked for null, so callers can use them without null checks.
   */
  @NonNull
  public final LinearLayout card1;

  @NonNull
  public final CarouselView categoryBanner;

  @NonNull
  public final CardView categoryBannerParent;

  /**
   * categoryNavigation and categoryNavigationFloat are looked up separately, by the ids
   * category_navigation and category_navigation_float.
   */
  @NonNull
  public final HorizontalScrollView categoryNavigation;

  @NonNull
  public final LinearLayout categoryNavigationContainer;

  @NonNull
  public final HorizontalScrollView categoryNavigationFloat;

  @NonNull
  public final TextView editTextTextPersonName;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final CommentNestedScrollView mainScrollView;

  @NonNull
  public final ImageView noInternet;

  /**
   * recyclerView and sectionedRecyclerView are two separate lookups, by the ids recyclerView and
   * sectioned_recycler_view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final UltimateRefreshView refreshView;

  @NonNull
  public final LinearLayout searchBar;

  @NonNull
  public final RecyclerView sectionedRecyclerView;

  @NonNull
  public final LinearLayout toolBar;

  /**
   * Private, so the only way to obtain an instance is through bind, which passes only non-null
   * views; the arguments follow the field order.
   */
  private FragmentClassificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout card1, @NonNull CarouselView categoryBanner,
      @NonNull CardView categoryBannerParent, @NonNull HorizontalScrollView categoryNavigation,
      @NonNull LinearLayout categoryNavigationContainer,
      @NonNull HorizontalScrollView categoryNavigationFloat,
      @NonNull TextView editTextTextPersonName, @NonNull ImageView imageView3,
      @NonNull CommentNestedScrollView mainScrollView, @NonNull ImageView noInternet,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull UltimateRefreshView refreshView, @NonNull LinearLayout searchBar,
      @NonNull RecyclerView sectionedRecyclerView, @NonNull LinearLayout toolBar) {
    this.rootView = rootView;
    this.card1 = card1;
    this.categoryBanner = categoryBanner;
    this.categoryBannerParent = categoryBannerParent;
    this.categoryNavigation = categoryNavigation;
    this.categoryNavigationContainer = categoryNavigationContainer;
    this.categoryNavigationFloat = categoryNavigationFloat;
    this.editTextTextPersonName = editTextTextPersonName;
    this.imageView3 = imageView3;
    this.mainScrollView = mainScrollView;
    this.noInternet = noInternet;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.refreshView = refreshView;
    this.searchBar = searchBar;
    this.sectionedRecyclerView = sectionedRecyclerView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with the parent but without attaching, so the root gets layout params from the
   * parent; if attachToParent is true it is added explicitly, which needs a non-null parent.
   */
  @NonNull
  public static FragmentClassificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_classification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches rootView's descendants with ViewBindings.findChildViewById, in the order below, and
   * returns a binding only if every lookup finds its view.
   */
  @NonNull
  public static FragmentClassificationBinding bind(@NonNull View rootView) {
    // Always holds the id currently being looked up, so after a break it identifies the first view
    // that was not found.
    int id;
    // Labeled block: any break skips the constructor call and falls through to the error path
    // after the block.
    missingId: {
      id = R.id.card1;
      LinearLayout card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.category_banner;
      CarouselView categoryBanner = ViewBindings.findChildViewById(rootView, id);
      if (categoryBanner == null) {
        break missingId;
      }

      id = R.id.category_banner_parent;
      CardView categoryBannerParent = ViewBindings.findChildViewById(rootView, id);
      if (categoryBannerParent == null) {
        break missingId;
      }

      id = R.id.category_navigation;
      HorizontalScrollView categoryNavigation = ViewBindings.findChildViewById(rootView, id);
      if (categoryNavigation == null) {
        break missingId;
      }

      id = R.id.category_navigation_container;
      LinearLayout categoryNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryNavigationContainer == null) {
        break missingId;
      }

      id = R.id.category_navigation_float;
      HorizontalScrollView categoryNavigationFloat = ViewBindings.findChildViewById(rootView, id);
      if (categoryNavigationFloat == null) {
        break missingId;
      }

      id = R.id.editTextTextPersonName;
      TextView editTextTextPersonName = ViewBindings.findChildViewById(rootView, id);
      if (editTextTextPersonName == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.mainScrollView;
      CommentNestedScrollView mainScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mainScrollView == null) {
        break missingId;
      }

      id = R.id.no_internet;
      ImageView noInternet = ViewBindings.findChildViewById(rootView, id);
      if (noInternet == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.refreshView;
      UltimateRefreshView refreshView = ViewBindings.findChildViewById(rootView, id);
      if (refreshView == null) {
        break missingId;
      }

      id = R.id.search_bar;
      LinearLayout searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.sectioned_recycler_view;
      RecyclerView sectionedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (sectionedRecyclerView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      LinearLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null; the cast of the root to
      // ConstraintLayout happens here, after the lookups.
      return new FragmentClassificationBinding((ConstraintLayout) rootView, card1, categoryBanner,
          categoryBannerParent, categoryNavigation, categoryNavigationContainer,
          categoryNavigationFloat, editTextTextPersonName, imageView3, mainScrollView, noInternet,
          recyclerView, refreshLayout, refreshView, searchBar, sectionedRecyclerView, toolBar);
    }
    // getResourceName turns the numeric id into a package:type/entry string. For example, if card1
    // is found but category_banner is not, id holds R.id.category_banner and the name ends in
    // :id/category_banner.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on failure; the message names only the first missing view, even if later
    // ones are also absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

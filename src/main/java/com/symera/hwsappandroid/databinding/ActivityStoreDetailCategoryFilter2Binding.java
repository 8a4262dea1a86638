/*
 * Holds typed references to the views of the activity_store_detail_category_filter2 layout: a back
 * container, a clear icon, a display button, two RecyclerViews, a search container and field, a
 * SmartRefreshLayout, and two top containers. The inflate overloads build the tree from that
 * layout and pass its root to bind. bind resolves all ten children by id in a fixed order and
 * throws a NullPointerException naming the first absent one. The root is a LinearLayout, and
 * getRoot returns it.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityStoreDetailCategoryFilter2Binding implements ViewBinding {
  /**
   * The layout's root, cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A RelativeLayout rather than a button, so any back action depends on a listener set on the
   * container.
   */
  @NonNull
  public final RelativeLayout back;

  /**
   * An ImageView, not a button, so it reacts to taps only if a caller gives it a listener.
   */
  @NonNull
  public final ImageView clear;

  @NonNull
  public final ImageButton display;

  @NonNull
  public final RecyclerView recycler;

  /**
   * A second list, separate from recycler, bound from the id recyclerSort.
   */
  @NonNull
  public final RecyclerView recyclerSort;

  @NonNull
  public final LinearLayout searchParent;

  @NonNull
  public final EditText searchText;

  /**
   * The pull-to-refresh container from the SmartRefreshLayout library; its type must match the
   * layout's tag, or the assignment from findChildViewById fails with ClassCastException.
   */
  @NonNull
  public final SmartRefreshLayout swipeToRefresh;

  @NonNull
  public final LinearLayout topView;

  @NonNull
  public final LinearLayout topViewParent;

  private ActivityStoreDetailCategoryFilter2Binding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout back, @NonNull ImageView clear, @NonNull ImageButton display,
      @NonNull RecyclerView recycler, @NonNull RecyclerView recyclerSort,
      @NonNull LinearLayout searchParent, @NonNull EditText searchText,
      @NonNull SmartRefreshLayout swipeToRefresh, @NonNull LinearLayout topView,
      @NonNull LinearLayout topViewParent) {
    this.rootView = rootView;
    this.back = back;
    this.clear = clear;
    this.display = display;
    this.recycler = recycler;
    this.recyclerSort = recyclerSort;
    this.searchParent = searchParent;
    this.searchText = searchText;
    this.swipeToRefresh = swipeToRefresh;
    this.topView = topView;
    this.topViewParent = topViewParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreDetailCategoryFilter2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without container layout params and detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreDetailCategoryFilter2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; addView below attaches it and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_store_detail_category_filter2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreDetailCategoryFilter2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the error path below, and a full pass returns inside this block.
    // For example, if search_text is missing after back through search_parent are found, the
    // message names search_text.
    missingId: {
      // back, clear and display come first, so a layout missing any of them fails before either
      // list is looked up.
      id = R.id.back;
      RelativeLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.clear;
      ImageView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.display;
      ImageButton display = ViewBindings.findChildViewById(rootView, id);
      if (display == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.recyclerSort;
      RecyclerView recyclerSort = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSort == null) {
        break missingId;
      }

      // searchParent and searchText come from the snake_case ids search_parent and search_text;
      // topView and topViewParent likewise come from top_view and top_view_parent.
      id = R.id.search_parent;
      LinearLayout searchParent = ViewBindings.findChildViewById(rootView, id);
      if (searchParent == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      SmartRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.top_view;
      LinearLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.top_view_parent;
      LinearLayout topViewParent = ViewBindings.findChildViewById(rootView, id);
      if (topViewParent == null) {
        break missingId;
      }

      // The cast requires bind's argument to be this layout's LinearLayout root; any other root
      // type throws ClassCastException.
      return new ActivityStoreDetailCategoryFilter2Binding((LinearLayout) rootView, back, clear,
          display, recycler, recyclerSort, searchParent, searchText, swipeToRefresh, topView,
          topViewParent);
    }
    // id still holds the failed lookup, and its resource name becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

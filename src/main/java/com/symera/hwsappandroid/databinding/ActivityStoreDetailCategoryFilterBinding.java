/*
 * Holds typed references to the views of the activity_store_detail_category_filter layout: a
 * not-found container, a RecyclerView inside a SmartRefreshLayout container, and two top
 * containers. The inflate overloads build the tree from that layout and pass its root to bind.
 * bind resolves the five children by id in order and throws a NullPointerException naming the
 * first missing one. The root is a RelativeLayout, and getRoot returns it.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityStoreDetailCategoryFilterBinding implements ViewBinding {
  /**
   * The layout's root, cast to RelativeLayout in bind and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from the id not_found, a LinearLayout.
   */
  @NonNull
  public final LinearLayout notFound;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout swipeToRefresh;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final LinearLayout topContainer1;

  private ActivityStoreDetailCategoryFilterBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout notFound, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout swipeToRefresh, @NonNull LinearLayout topContainer,
      @NonNull LinearLayout topContainer1) {
    this.rootView = rootView;
    this.notFound = notFound;
    this.recycler = recycler;
    this.swipeToRefresh = swipeToRefresh;
    this.topContainer = topContainer;
    this.topContainer1 = topContainer1;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoreDetailCategoryFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root without container layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreDetailCategoryFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params; addView below does the attaching and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_store_detail_category_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreDetailCategoryFilterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the error path, and a full pass returns inside the block. If
    // top_container1 alone is missing, the four earlier lookups succeed and the message names
    // top_container1.
    missingId: {
      id = R.id.not_found;
      LinearLayout notFound = ViewBindings.findChildViewById(rootView, id);
      if (notFound == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The type must match the layout's SmartRefreshLayout element, or the assignment throws
      // ClassCastException.
      id = R.id.swipeToRefresh;
      SmartRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.top_container1;
      LinearLayout topContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (topContainer1 == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, unlike the filter2 binding, whose root is a
      // LinearLayout.
      return new ActivityStoreDetailCategoryFilterBinding((RelativeLayout) rootView, notFound,
          recycler, swipeToRefresh, topContainer, topContainer1);
    }
    // id still holds the failed lookup; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_store_details_new layout, whose root is a
 * RelativeLayout. Either inflate overload builds the view tree and passes its root to bind. bind
 * looks up seven required child views by id and hands them, with the root, to the private
 * constructor. Callers then reach the root through getRoot and each child through a public final
 * field that is set once in the constructor.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import zyz.commonbottom.view.CommonBottomViewImpl;

public final class ActivityStoreDetailsNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonBottomViewImpl bottom;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View status;

  @NonNull
  public final SmartRefreshLayout swipeToRefresh;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final LinearLayout topContainer1;

  /**
   * Private, so instances come only from bind, which has already checked that every view passed in
   * is non-null.
   */
  private ActivityStoreDetailsNewBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonBottomViewImpl bottom, @NonNull NestedScrollView nsv,
      @NonNull RecyclerView recyclerView, @NonNull View status,
      @NonNull SmartRefreshLayout swipeToRefresh, @NonNull LinearLayout topContainer,
      @NonNull LinearLayout topContainer1) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.nsv = nsv;
    this.recyclerView = recyclerView;
    this.status = status;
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
  public static ActivityStoreDetailsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is not attached to any view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoreDetailsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent, when given, only supplies the root's layout
    // parameters, and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.activity_store_details_new, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoreDetailsNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Labeled block. The first lookup that returns null breaks out with id still holding that
    // view's id, which skips the constructor. Reaching the return means all seven views were
    // found.
    missingId: {
      id = R.id.bottom;
      CommonBottomViewImpl bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.status;
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      SmartRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.topContainer1;
      LinearLayout topContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (topContainer1 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a RelativeLayout.
      return new ActivityStoreDetailsNewBinding((RelativeLayout) rootView, bottom, nsv, recyclerView,
          status, swipeToRefresh, topContainer, topContainer1);
    }
    // getResourceName turns the integer id into its full package:type/entry name. A missing
    // topContainer1, for example, is then reported by that name rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

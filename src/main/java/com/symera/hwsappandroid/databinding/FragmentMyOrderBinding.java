/*
 * Binds the fragment_my_order layout. inflate builds it, and bind checks for the list and refresh
 * views by id, failing on the first missing one. The root ConstraintLayout is stored twice: as the
 * private root returned by getRoot and as the public containerLayout field.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMyOrderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final RecyclerView myOrderList;

  @NonNull
  public final SmartRefreshLayout swipeRefreshLayout;

  private FragmentMyOrderBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout containerLayout, @NonNull RecyclerView myOrderList,
      @NonNull SmartRefreshLayout swipeRefreshLayout) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.myOrderList = myOrderList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here and addView is done by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyOrderBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException even when children are also missing. containerLayout and rootLayout end
      // up as the same object.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.myOrderList;
      RecyclerView myOrderList = ViewBindings.findChildViewById(rootView, id);
      if (myOrderList == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      SmartRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentMyOrderBinding((ConstraintLayout) rootView, containerLayout, myOrderList,
          swipeRefreshLayout);
    }
    // Reached only through a break, when id holds myOrderList or swipeToRefresh, whichever check
    // failed first. The message then names that id in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

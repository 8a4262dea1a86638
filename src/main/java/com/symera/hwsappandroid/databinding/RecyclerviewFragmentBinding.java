/*
 * Binds a screen layout with a ConstraintLayout root to typed fields: a nested footer binding, a
 * LinearLayout, a RecyclerView and a SmartRefreshLayout. inflate builds the view tree without
 * attaching it, adds it to the parent only when attachToParent is set, and delegates to bind. bind
 * looks up each child by id in a fixed order and stops at the first missing one, throwing a
 * NullPointerException that names that id's resource. The footer view goes to
 * CommentFooterBinding.bind as soon as it is found, before the remaining lookups run.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class RecyclerviewFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as the footer's binding object rather than a plain View, so callers get typed access
   * through it.
   */
  @NonNull
  public final CommentFooterBinding commentFooter;

  @NonNull
  public final LinearLayout notFound;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private RecyclerviewFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommentFooterBinding commentFooter, @NonNull LinearLayout notFound,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.commentFooter = commentFooter;
    this.notFound = notFound;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand below. When attachToParent is true, parent
    // must be non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.recyclerview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.comment_footer;
      View commentFooter = ViewBindings.findChildViewById(rootView, id);
      if (commentFooter == null) {
        break missingId;
      }
      // The footer is converted right after its null check, because the constructor takes the
      // footer's binding, not the raw view.
      CommentFooterBinding binding_commentFooter = CommentFooterBinding.bind(commentFooter);

      id = R.id.not_found;
      LinearLayout notFound = ViewBindings.findChildViewById(rootView, id);
      if (notFound == null) {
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

      // The cast requires the bound view's root to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new RecyclerviewFragmentBinding((ConstraintLayout) rootView, binding_commentFooter,
          notFound, recyclerView, refreshLayout);
    }
    // id still holds the last lookup tried. For example, if comment_footer and not_found resolve
    // but recyclerView is null, the message names the resource for R.id.recyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout rooted at a RelativeLayout that holds a RecyclerView and an included title
 * layout. inflate inflates activity_choose_resource and calls bind. bind finds the recycler and
 * the title's root view by id and throws naming the first missing id. Otherwise it wraps the title
 * view in its own CommonTitleLayoutBinding before constructing this binding.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

public final class ActivityChooseResourceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding for the included title layout, created in bind from the view found under the
   * title id.
   */
  @NonNull
  public final CommonTitleLayoutBinding titleBinding;

  private ActivityChooseResourceBinding(@NonNull RelativeLayout rootLayout,
      @NonNull RecyclerView recyclerView, @NonNull CommonTitleLayoutBinding titleBinding) {
    this.rootLayout = rootLayout;
    this.recyclerView = recyclerView;
    this.titleBinding = titleBinding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityChooseResourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false here so the returned view is the layout root, not parent; addView below
    // attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_choose_resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseResourceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.recycler;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      View title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // Only reached once the title view exists, so the nested bind always receives a non-null
      // view.
      CommonTitleLayoutBinding titleBinding = CommonTitleLayoutBinding.bind(title);

      return new ActivityChooseResourceBinding((RelativeLayout) rootView, recyclerView,
          titleBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

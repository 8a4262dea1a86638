/*
 * Binds the back button and the RecyclerView of the after-sales list layout under a RelativeLayout
 * root. inflate reads the layout without a parent and passes the tree to bind, which finds both
 * views by id, throws naming the first missing one, and otherwise builds the binding through the
 * private constructor.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

/**
 * Typed handles to the views of activity_after_sales_list.
 */
public final class ActivityAfterSalesListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final RecyclerView rvData;

  private ActivityAfterSalesListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton buttonBack, @NonNull RecyclerView rvData) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.rvData = rvData;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAfterSalesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is never attached and gets no layout params from a
    // container; callers needing either must add it themselves.
    return bind(inflater.inflate(R.layout.activity_after_sales_list, null, false));
  }

  @NonNull
  public static ActivityAfterSalesListBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when one fails, the throw below can name that exact id.
    int id;
    // A break from either check skips the return and falls through to the throw.
    missingId: {
      id = R.id.button_back;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.rvData;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      // The cast needs a RelativeLayout root; any other root type raises ClassCastException.
      return new ActivityAfterSalesListBinding((RelativeLayout) rootView, buttonBack, rvData);
    }
    // The resource name of the missing id goes into the message instead of its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

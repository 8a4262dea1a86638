/*
 * Builds a typed holder for the views of the activity_order_invoice layout. The inflate overloads
 * inflate the layout and pass its root to bind. bind looks up six required child views by ID in a
 * fixed order, wraps the title_parent view in a nested CommonTitleLayoutBinding, and passes
 * everything to the private constructor. If any lookup finds nothing, binding ends with a
 * NullPointerException, so no instance is ever built with a null view.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

public final class ActivityOrderInvoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final TextView addInvoice;

  @NonNull
  public final LinearLayout addParent;

  @NonNull
  public final LinearLayout noContent;

  @NonNull
  public final RecyclerView recycler;

  /**
   * The shared title bar is held as a nested binding made from the title_parent view, not as a
   * bare View.
   */
  @NonNull
  public final CommonTitleLayoutBinding titleParent;

  private ActivityOrderInvoiceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView add,
      @NonNull TextView addInvoice, @NonNull LinearLayout addParent,
      @NonNull LinearLayout noContent, @NonNull RecyclerView recycler,
      @NonNull CommonTitleLayoutBinding titleParent) {
    this.rootView = rootView;
    this.add = add;
    this.addInvoice = addInvoice;
    this.addParent = addParent;
    this.noContent = noContent;
    this.recycler = recycler;
    this.titleParent = titleParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so the inflater can use it for layout
    // parameters without adding the view; the view is added only when asked, and a true flag with
    // a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.activity_order_invoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderInvoiceBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break out of this labelled block it still names the
    // view that was not found, and the return below is skipped.
    missingId: {
      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.add_invoice;
      TextView addInvoice = ViewBindings.findChildViewById(rootView, id);
      if (addInvoice == null) {
        break missingId;
      }

      id = R.id.add_parent;
      LinearLayout addParent = ViewBindings.findChildViewById(rootView, id);
      if (addParent == null) {
        break missingId;
      }

      id = R.id.no_content;
      LinearLayout noContent = ViewBindings.findChildViewById(rootView, id);
      if (noContent == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.title_parent;
      View titleParent = ViewBindings.findChildViewById(rootView, id);
      if (titleParent == null) {
        break missingId;
      }
      CommonTitleLayoutBinding binding_titleParent = CommonTitleLayoutBinding.bind(titleParent);

      // The cast throws a ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ActivityOrderInvoiceBinding((ConstraintLayout) rootView, add, addInvoice,
          addParent, noContent, recycler, binding_titleParent);
    }
    // For example, if add_invoice is absent, id holds R.id.add_invoice here and the message ends
    // with its resource name in package:id/add_invoice form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

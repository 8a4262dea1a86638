/*
 * Holds typed references to the views of the activity_select_express layout: a back button, a
 * search field with its container, a RecyclerView, a service-center button, and a toolbar with a
 * text view. Both inflate overloads build the view tree from that layout and pass its root to
 * bind. bind looks up every required child by id and stops at the first one absent, throwing a
 * NullPointerException that names it. getRoot returns the root that bind received.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

public final class ActivitySelectExpressBinding implements ViewBinding {
  /**
   * The layout's root, cast to ConstraintLayout in bind and handed back unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rvData;

  @NonNull
  public final ImageButton serviceCenter;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView toolbarOutlook;

  private ActivitySelectExpressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonBack, @NonNull EditText etSearch,
      @NonNull LinearLayout llSearch, @NonNull RecyclerView rvData,
      @NonNull ImageButton serviceCenter, @NonNull RelativeLayout toolbar,
      @NonNull TextView toolbarOutlook) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.etSearch = etSearch;
    this.llSearch = llSearch;
    this.rvData = rvData;
    this.serviceCenter = serviceCenter;
    this.toolbar = toolbar;
    this.toolbarOutlook = toolbarOutlook;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectExpressBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectExpressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching so the inflater can derive the root's layout
    // params from it. Attaching is left to the addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_select_express, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectExpressBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any failed lookup jumps out of this labeled block to the error path. A full pass returns
    // from inside it, so the throw is reached only when a view is missing; if both llSearch and
    // rvData were absent, only llSearch would be reported, since lookups run in this order.
    missingId: {
      id = R.id.button_back;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rvData;
      RecyclerView rvData = ViewBindings.findChildViewById(rootView, id);
      if (rvData == null) {
        break missingId;
      }

      id = R.id.service_center;
      ImageButton serviceCenter = ViewBindings.findChildViewById(rootView, id);
      if (serviceCenter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_outlook;
      TextView toolbarOutlook = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOutlook == null) {
        break missingId;
      }

      // The cast assumes bind was given this layout's ConstraintLayout root; any other root type
      // throws ClassCastException.
      return new ActivitySelectExpressBinding((ConstraintLayout) rootView, buttonBack, etSearch,
          llSearch, rvData, serviceCenter, toolbar, toolbarOutlook);
    }
    // id still holds the failed lookup: if etSearch is missing, getResourceName yields a name of
    // the form package:id/etSearch for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the seven named views of the activity_about_appactivity layout and to
 * its ConstraintLayout root. An instance comes only from inflate or bind: inflate builds the view
 * tree from the layout resource and hands it to bind, which looks up each view by id in a fixed
 * order and passes the results to the private constructor. Every field is final, so a binding
 * keeps pointing at the same tree for its whole life.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

public final class ActivityAboutAppactivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView logoText;

  @NonNull
  public final ImageButton serviceCenter;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView toolbarAgree;

  @NonNull
  public final TextView version;

  /**
   * Only bind calls this, and only once every lookup has succeeded, so each argument is non-null
   * when it arrives.
   */
  private ActivityAboutAppactivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonBack, @NonNull ImageView logo, @NonNull TextView logoText,
      @NonNull ImageButton serviceCenter, @NonNull LinearLayout toolbar,
      @NonNull TextView toolbarAgree, @NonNull TextView version) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.logo = logo;
    this.logoText = logoText;
    this.serviceCenter = serviceCenter;
    this.toolbar = toolbar;
    this.toolbarAgree = toolbarAgree;
    this.version = version;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same view that bind received, which is the top of the inflated tree.
    return rootView;
  }

  @NonNull
  public static ActivityAboutAppactivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a container and is never
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutAppactivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, even when attachToParent is true, so that
    // attaching is done by hand below; the parent is still supplied so the root gets layout params
    // suited to it.
    View root = inflater.inflate(R.layout.activity_about_appactivity, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView raises a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutAppactivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each break leaves this block with id still holding the failed lookup, while completing the
    // block returns, so the code after it runs only when a view is missing.
    missingId: {
      id = R.id.button_back;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logo_text;
      TextView logoText = ViewBindings.findChildViewById(rootView, id);
      if (logoText == null) {
        break missingId;
      }

      id = R.id.service_center;
      ImageButton serviceCenter = ViewBindings.findChildViewById(rootView, id);
      if (serviceCenter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_agree;
      TextView toolbarAgree = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAgree == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // raises ClassCastException here.
      return new ActivityAboutAppactivityBinding((ConstraintLayout) rootView, buttonBack, logo,
          logoText, serviceCenter, toolbar, toolbarAgree, version);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the missing view by its id name, for example version.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

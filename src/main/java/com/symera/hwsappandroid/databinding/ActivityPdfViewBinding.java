/*
 * Binds the activity_pdf_view layout, whose root is a LinearLayout. Both inflate overloads inflate
 * the layout and hand the root to bind. bind resolves five required child views one after another
 * and builds the binding from them. The first view it cannot find stops the process with a
 * NullPointerException naming that view's resource ID, so callers either get every field filled or
 * no binding at all.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

/**
 * Holds typed references to the views of activity_pdf_view, including the WebView webView. Every field
 * is filled by bind.
 */
public final class ActivityPdfViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageButton serviceCenter;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView toolbarAgree;

  @NonNull
  public final WebView webView;

  private ActivityPdfViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageButton serviceCenter, @NonNull LinearLayout toolbar,
      @NonNull TextView toolbarAgree, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.serviceCenter = serviceCenter;
    this.toolbar = toolbar;
    this.toolbarAgree = toolbarAgree;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so that bind always receives the layout's own root; when
    // attachToParent is true it is added to parent afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pdf_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfViewBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup so that a break leaves id on the missing view
    // for the error message after the block.
    missingId: {
      // The backButton field is filled from the ID button_back, so the field name and the ID do
      // not match.
      id = R.id.button_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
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

      // The WebView is found under R.id.wv, so the webView field has a different name from its ID.
      id = R.id.wv;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other root type throws
      // a ClassCastException.
      return new ActivityPdfViewBinding((LinearLayout) rootView, backButton, serviceCenter, toolbar,
          toolbarAgree, webView);
    }
    // A missing view turns into a NullPointerException whose message ends with the resource name
    // of the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the fragment_lookout layout so callers need no repeated
 * id lookups. inflate builds the view tree from R.layout.fragment_lookout and hands it to bind.
 * bind looks up eight required children by id and throws on the first one it cannot find. Only
 * when every child is found does it call the private constructor. The result keeps the root
 * ConstraintLayout for getRoot and exposes each child as a public final field that stays fixed for
 * the object's life.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentLookoutBinding implements ViewBinding {
  /**
   * Root of the layout. It is kept private and reached through getRoot, while the children below
   * are public.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView bannerBackground;

  @NonNull
  public final ImageView noInternetImage;

  @NonNull
  public final ImageView notFoundImage;

  @NonNull
  public final LinearLayout outlookHeadTitle;

  @NonNull
  public final ImageView propagandaImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Private, so bind is the only way to create an instance, and it passes only views it has
   * already checked for null.
   */
  private FragmentLookoutBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView bannerBackground, @NonNull ImageView noInternetImage,
      @NonNull ImageView notFoundImage, @NonNull LinearLayout outlookHeadTitle,
      @NonNull ImageView propagandaImage, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView toolbarTitle) {
    this.rootLayout = rootLayout;
    this.bannerBackground = bannerBackground;
    this.noInternetImage = noInternetImage;
    this.notFoundImage = notFoundImage;
    this.outlookHeadTitle = outlookHeadTitle;
    this.propagandaImage = propagandaImage;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentLookoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent still supplies layout params, then attaches
    // by hand. When attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.fragment_lookout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLookoutBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // Each lookup writes its id before searching, so after a break the variable holds the id of
    // the view that was missing. Example: if banner_bg and srl are both absent, the first check
    // breaks with id = banner_bg and the message names banner_bg, never srl.
    missingId: {
      id = R.id.banner_bg;
      ImageView bannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (bannerBackground == null) {
        break missingId;
      }

      id = R.id.no_internet;
      ImageView noInternetImage = ViewBindings.findChildViewById(rootView, id);
      if (noInternetImage == null) {
        break missingId;
      }

      id = R.id.not_found;
      ImageView notFoundImage = ViewBindings.findChildViewById(rootView, id);
      if (notFoundImage == null) {
        break missingId;
      }

      id = R.id.outlookHeadImageTitle;
      LinearLayout outlookHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (outlookHeadTitle == null) {
        break missingId;
      }

      id = R.id.propaganda;
      ImageView propagandaImage = ViewBindings.findChildViewById(rootView, id);
      if (propagandaImage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.srl;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_outlook;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout, so binding a root of another type throws
      // ClassCastException here, and only after every child has been found.
      return new FragmentLookoutBinding((ConstraintLayout) rootView, bannerBackground,
          noInternetImage, notFoundImage, outlookHeadTitle, propagandaImage, recyclerView,
          refreshLayout, toolbarTitle);
    }
    // getResourceName returns the package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/no_internet".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

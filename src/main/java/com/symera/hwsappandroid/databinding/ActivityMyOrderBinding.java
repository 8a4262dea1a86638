/*
 * Binds the activity_my_order layout, whose root is a CoordinatorLayout, to typed references for
 * its toolbar, search bar, keyword area, tabs and ViewPager. inflate builds the view tree and
 * hands the root to bind, and bind can also be used alone on a root already inflated from that
 * layout. bind resolves twelve ids in turn and returns an immutable binding, or throws a
 * NullPointerException naming the first id not found.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.symera.hwsappandroid.R;

/**
 * Constructed only through bind, since the constructor is private. The public final fields give
 * direct access to each view and never change after construction.
 */
public final class ActivityMyOrderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final ImageButton buttonSearch;

  @NonNull
  public final Button closeKeyword;

  @NonNull
  public final EditText editTextSearch;

  @NonNull
  public final TextView keyword;

  @NonNull
  public final LinearLayout keywordArea;

  /**
   * Bound from the id more, not from an id matching the field name, so a layout edit must keep
   * that id for this field to resolve.
   */
  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final TextView notifyCompleted;

  @NonNull
  public final LinearLayout searchbarHome;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Stores the views as given. bind has already rejected nulls, so every field is non-null.
   */
  private ActivityMyOrderBinding(@NonNull CoordinatorLayout rootLayout,
      @NonNull ImageButton buttonBack, @NonNull ImageButton buttonSearch,
      @NonNull Button closeKeyword, @NonNull EditText editTextSearch, @NonNull TextView keyword,
      @NonNull LinearLayout keywordArea, @NonNull ImageButton moreButton,
      @NonNull TextView notifyCompleted, @NonNull LinearLayout searchbarHome,
      @NonNull TabLayout tabs, @NonNull Toolbar toolbar, @NonNull ViewPager viewPager) {
    this.rootLayout = rootLayout;
    this.buttonBack = buttonBack;
    this.buttonSearch = buttonSearch;
    this.closeKeyword = closeKeyword;
    this.editTextSearch = editTextSearch;
    this.keyword = keyword;
    this.keywordArea = keywordArea;
    this.moreButton = moreButton;
    this.notifyCompleted = notifyCompleted;
    this.searchbarHome = searchbarHome;
    this.tabs = tabs;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching, so the root gets no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. Attaching is done separately so that bind
    // receives the root view itself, and parent must be non-null when attachToParent is true or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_my_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout inflated from activity_my_order. Any other root type
   * makes the final cast throw ClassCastException.
   */
  @NonNull
  public static ActivityMyOrderBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // Checked in this order, and only the first missing id reaches the error even if later ones
      // are missing too.
      id = R.id.button_back;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_search;
      ImageButton buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.closeKeyword;
      Button closeKeyword = ViewBindings.findChildViewById(rootView, id);
      if (closeKeyword == null) {
        break missingId;
      }

      id = R.id.edit_text_search;
      EditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.keyword;
      TextView keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.keyword_area;
      LinearLayout keywordArea = ViewBindings.findChildViewById(rootView, id);
      if (keywordArea == null) {
        break missingId;
      }

      id = R.id.more;
      // The assignment casts whatever view carries this id to ImageButton. A view of another class
      // here throws ClassCastException instead of breaking out to the missing-view error.
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.notifyCompleted;
      TextView notifyCompleted = ViewBindings.findChildViewById(rootView, id);
      if (notifyCompleted == null) {
        break missingId;
      }

      id = R.id.searchbar_home;
      LinearLayout searchbarHome = ViewBindings.findChildViewById(rootView, id);
      if (searchbarHome == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all twelve lookups found a view.
      return new ActivityMyOrderBinding((CoordinatorLayout) rootView, buttonBack, buttonSearch,
          closeKeyword, editTextSearch, keyword, keywordArea, moreButton, notifyCompleted,
          searchbarHome, tabs, toolbar, viewPager);
    }
    // id still holds the id of the failed lookup. getResourceName expands it to its full name, so
    // a missing pager gives a message ending in id/view_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, final-field access to eighteen descendant views and the root of the
 * activity_home_search2 layout. Both inflate overloads end in bind, and bind can also be called on
 * a tree inflated elsewhere. bind resolves the children in a fixed order and stops at the first
 * absent one. The root is held twice, privately as rootView for getRoot and publicly as
 * rootLayout. Every field is set once in the private constructor, which bind calls only after
 * every lookup has succeeded.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.ui.widget.GoodsIntervalView;
import com.symera.hwsappandroid.util.FlowLayout2;
import com.symera.hwsappandroid.util.TextViewWithDelete;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityHomeSearch2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDisplayMode;

  @NonNull
  public final RelativeLayout buttonBack;

  @NonNull
  public final LinearLayout buttonClearHistory;

  @NonNull
  public final TextView buttonSearch;

  @NonNull
  public final Button buttonSearchCancel;

  @NonNull
  public final EditText editTextHomeCollapsed;

  @NonNull
  public final GoodsIntervalView goodsIntervalView;

  @NonNull
  public final LinearLayout historyCtr;

  @NonNull
  public final ImageView ivBackToTop;

  @NonNull
  public final LinearLayout notFound;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView removeAllText;

  /**
   * Same object as rootView, exposed publicly; bind fills it by casting the root rather than by
   * looking it up.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FlowLayout2 searchHistoryList;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final ConstraintLayout searchbarHome;

  @NonNull
  public final SmartRefreshLayout swipeToRefresh;

  @NonNull
  public final TextViewWithDelete twd;

  /**
   * Private, so instances come only from bind, which passes only views it has already checked for
   * null.
   */
  private ActivityHomeSearch2Binding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnDisplayMode, @NonNull RelativeLayout buttonBack,
      @NonNull LinearLayout buttonClearHistory, @NonNull TextView buttonSearch,
      @NonNull Button buttonSearchCancel, @NonNull EditText editTextHomeCollapsed,
      @NonNull GoodsIntervalView goodsIntervalView, @NonNull LinearLayout historyCtr,
      @NonNull ImageView ivBackToTop, @NonNull LinearLayout notFound,
      @NonNull NestedScrollView nsv, @NonNull RecyclerView recyclerView,
      @NonNull ImageView removeAllText, @NonNull LinearLayout rootLayout,
      @NonNull FlowLayout2 searchHistoryList, @NonNull ConstraintLayout searchLayout,
      @NonNull ConstraintLayout searchbarHome, @NonNull SmartRefreshLayout swipeToRefresh,
      @NonNull TextViewWithDelete twd) {
    this.rootView = rootView;
    this.btnDisplayMode = btnDisplayMode;
    this.buttonBack = buttonBack;
    this.buttonClearHistory = buttonClearHistory;
    this.buttonSearch = buttonSearch;
    this.buttonSearchCancel = buttonSearchCancel;
    this.editTextHomeCollapsed = editTextHomeCollapsed;
    this.goodsIntervalView = goodsIntervalView;
    this.historyCtr = historyCtr;
    this.ivBackToTop = ivBackToTop;
    this.notFound = notFound;
    this.nsv = nsv;
    this.recyclerView = recyclerView;
    this.removeAllText = removeAllText;
    this.rootLayout = rootLayout;
    this.searchHistoryList = searchHistoryList;
    this.searchLayout = searchLayout;
    this.searchbarHome = searchbarHome;
    this.swipeToRefresh = swipeToRefresh;
    this.twd = twd;
  }

  /**
   * Returns the LinearLayout root, which is the same object held in rootLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeSearch2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller decides where the returned root is
    // placed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeSearch2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so inflate returns the layout's own
    // root rather than the parent. The parent still supplies layout params for the root, and bind
    // always receives that root.
    View root = inflater.inflate(R.layout.activity_home_search2, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached, so attaching never changes
    // which views the fields hold.
    return bind(root);
  }

  @NonNull
  public static ActivityHomeSearch2Binding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break it names the child that was not
    // found.
    int id;
    missingId: {
      // Children are resolved in this fixed order; if several are absent, only the first in this
      // order is reported.
      id = R.id.btn_display_mode;
      ImageButton btnDisplayMode = ViewBindings.findChildViewById(rootView, id);
      if (btnDisplayMode == null) {
        break missingId;
      }

      id = R.id.button_back;
      RelativeLayout buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_clear_history;
      LinearLayout buttonClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearHistory == null) {
        break missingId;
      }

      id = R.id.button_search;
      TextView buttonSearch = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearch == null) {
        break missingId;
      }

      id = R.id.button_search_cancel;
      Button buttonSearchCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonSearchCancel == null) {
        break missingId;
      }

      id = R.id.edit_text_home_collapsed;
      EditText editTextHomeCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (editTextHomeCollapsed == null) {
        break missingId;
      }

      id = R.id.goods_interval_view;
      GoodsIntervalView goodsIntervalView = ViewBindings.findChildViewById(rootView, id);
      if (goodsIntervalView == null) {
        break missingId;
      }

      id = R.id.history_ctr;
      LinearLayout historyCtr = ViewBindings.findChildViewById(rootView, id);
      if (historyCtr == null) {
        break missingId;
      }

      id = R.id.ivBackToTop;
      ImageView ivBackToTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackToTop == null) {
        break missingId;
      }

      id = R.id.not_found;
      LinearLayout notFound = ViewBindings.findChildViewById(rootView, id);
      if (notFound == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.remove_all_text;
      ImageView removeAllText = ViewBindings.findChildViewById(rootView, id);
      if (removeAllText == null) {
        break missingId;
      }

      // The root is cast here instead of looked up, because findChildViewById searches only the
      // root's descendants and would not match the root itself. The cast throws ClassCastException
      // if the root is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.search_history_list;
      FlowLayout2 searchHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryList == null) {
        break missingId;
      }

      id = R.id.search_layout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchbar_home;
      ConstraintLayout searchbarHome = ViewBindings.findChildViewById(rootView, id);
      if (searchbarHome == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      SmartRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.twd;
      TextViewWithDelete twd = ViewBindings.findChildViewById(rootView, id);
      if (twd == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the root is cast again for the private
      // rootView field.
      return new ActivityHomeSearch2Binding((LinearLayout) rootView, btnDisplayMode, buttonBack,
          buttonClearHistory, buttonSearch, buttonSearchCancel, editTextHomeCollapsed,
          goodsIntervalView, historyCtr, ivBackToTop, notFound, nsv, recyclerView, removeAllText,
          rootLayout, searchHistoryList, searchLayout, searchbarHome, swipeToRefresh, twd);
    }
    // getResourceName gives the full name for the message, e.g. com.symera.hwsappandroid:id/twd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the child views of the R.layout.fragment_home_v3 tree. inflate creates
 * that tree and passes its root to bind. bind resolves each required id beneath the root in a
 * fixed sequence and only then calls the private constructor, so a returned binding never has an
 * unset field. If any id has no matching view, bind throws a NullPointerException carrying that
 * id's resource name, and no binding is produced. Besides plain platform widgets, the fields
 * include library and project views such as a Banner, a SmartRefreshLayout and a TreeIndicator,
 * each checked against its declared type.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.google.android.material.button.MaterialButton;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.util.TreeIndicator;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Holds references only. All fields are final and assigned once, so the views they point to cannot
 * be swapped after construction, though the views themselves stay mutable.
 */
public final class FragmentHomeV3Binding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot and also exposed publicly as rootContainer.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView bannerBg;

  @NonNull
  public final ImageButton buttonNotify;

  @NonNull
  public final RecyclerView classes;

  @NonNull
  public final EditText editTextHome;

  @NonNull
  public final LinearLayout ghostBar;

  @NonNull
  public final LinearLayout hamburger;

  /**
   * Not found by id: bind fills it with the root view cast to ConstraintLayout, making it the same
   * object as rootLayout.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ImageView ivBackToTop;

  @NonNull
  public final ImageButton langSelectBtn;

  @NonNull
  public final LinearLayout localIconsLin;

  @NonNull
  public final MaterialButton loginOut;

  @NonNull
  public final ImageView logoImg;

  @NonNull
  public final LinearLayout mainBar;

  @NonNull
  public final ImageView mainLogo;

  @NonNull
  public final ImageView mainLogoImg;

  @NonNull
  public final NestedScrollView mainScrollView;

  @NonNull
  public final ImageView noInternet;

  @NonNull
  public final TextView notify;

  @NonNull
  public final RelativeLayout notifyService;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout refresher;

  @NonNull
  public final RecyclerView rvClassify;

  @NonNull
  public final LinearLayout searchLayer;

  @NonNull
  public final LinearLayout searchbarHomeExpanded;

  @NonNull
  public final RelativeLayout sign;

  @NonNull
  public final ImageView signIcon;

  @NonNull
  public final TextView signToast;

  @NonNull
  public final SmartRefreshLayout swipeToRefresh;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final ImageView toImportGoodsPage;

  @NonNull
  public final ImageView toNorthPage;

  @NonNull
  public final ImageView toRankinglistPage;

  /**
   * Project-defined indicator type; bind requires the view under vIndicator to be this class or a
   * subclass.
   */
  @NonNull
  public final TreeIndicator vIndicator;

  private FragmentHomeV3Binding(@NonNull ConstraintLayout rootLayout, @NonNull Banner banner,
      @NonNull ImageView bannerBg, @NonNull ImageButton buttonNotify,
      @NonNull RecyclerView classes, @NonNull EditText editTextHome, @NonNull LinearLayout ghostBar,
      @NonNull LinearLayout hamburger, @NonNull ConstraintLayout rootContainer,
      @NonNull ImageView ivBackToTop, @NonNull ImageButton langSelectBtn,
      @NonNull LinearLayout localIconsLin, @NonNull MaterialButton loginOut,
      @NonNull ImageView logoImg, @NonNull LinearLayout mainBar, @NonNull ImageView mainLogo,
      @NonNull ImageView mainLogoImg, @NonNull NestedScrollView mainScrollView,
      @NonNull ImageView noInternet, @NonNull TextView notify,
      @NonNull RelativeLayout notifyService, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout refresher, @NonNull RecyclerView rvClassify,
      @NonNull LinearLayout searchLayer, @NonNull LinearLayout searchbarHomeExpanded,
      @NonNull RelativeLayout sign, @NonNull ImageView signIcon, @NonNull TextView signToast,
      @NonNull SmartRefreshLayout swipeToRefresh, @NonNull TextView textView3,
      @NonNull ImageView toImportGoodsPage, @NonNull ImageView toNorthPage,
      @NonNull ImageView toRankinglistPage, @NonNull TreeIndicator vIndicator) {
    // Straight assignments with no checks, relying on bind having already validated each view.
    this.rootLayout = rootLayout;
    this.banner = banner;
    this.bannerBg = bannerBg;
    this.buttonNotify = buttonNotify;
    this.classes = classes;
    this.editTextHome = editTextHome;
    this.ghostBar = ghostBar;
    this.hamburger = hamburger;
    this.rootContainer = rootContainer;
    this.ivBackToTop = ivBackToTop;
    this.langSelectBtn = langSelectBtn;
    this.localIconsLin = localIconsLin;
    this.loginOut = loginOut;
    this.logoImg = logoImg;
    this.mainBar = mainBar;
    this.mainLogo = mainLogo;
    this.mainLogoImg = mainLogoImg;
    this.mainScrollView = mainScrollView;
    this.noInternet = noInternet;
    this.notify = notify;
    this.notifyService = notifyService;
    this.recyclerView = recyclerView;
    this.refresher = refresher;
    this.rvClassify = rvClassify;
    this.searchLayer = searchLayer;
    this.searchbarHomeExpanded = searchbarHomeExpanded;
    this.sign = sign;
    this.signIcon = signIcon;
    this.signToast = signToast;
    this.swipeToRefresh = swipeToRefresh;
    this.textView3 = textView3;
    this.toImportGoodsPage = toImportGoodsPage;
    this.toNorthPage = toNorthPage;
    this.toRankinglistPage = toRankinglistPage;
    this.vIndicator = vIndicator;
  }

  /**
   * Satisfies ViewBinding by returning the root that bind received.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Builds a binding from a fresh inflation. Calling it with attachToParent true and a null parent
   * fails with NullPointerException at parent.addView. With false, the returned root is not
   * attached to any parent.
   */
  @NonNull
  public static FragmentHomeV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false whatever attachToParent is. Inflating with true would return
    // parent instead of the layout root, and bind needs the layout root, so attachment is done by
    // hand below.
    View root = inflater.inflate(R.layout.fragment_home_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, any missing-view exception from bind is raised after root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Checks that rootView's children are present and wraps them. The lookups search beneath
   * rootView, and rootView is cast to ConstraintLayout. Passing any other view type therefore ends
   * in ClassCastException, once the lookups before the cast have succeeded.
   */
  @NonNull
  public static FragmentHomeV3Binding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id set for the error message.
    int id;
    // Every failed check jumps from this labeled block to the single throw after it. Control
    // cannot fall off the end of the block, because the block ends with a return.
    missingId: {
      id = R.id.banner;
      // The result's type comes from the assigned variable, so a view under this id that is not a
      // Banner throws ClassCastException at this assignment instead of breaking out.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.banner_bg;
      ImageView bannerBg = ViewBindings.findChildViewById(rootView, id);
      if (bannerBg == null) {
        break missingId;
      }

      id = R.id.button_notify;
      ImageButton buttonNotify = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotify == null) {
        break missingId;
      }

      id = R.id.classes;
      RecyclerView classes = ViewBindings.findChildViewById(rootView, id);
      if (classes == null) {
        break missingId;
      }

      id = R.id.edit_text_home;
      EditText editTextHome = ViewBindings.findChildViewById(rootView, id);
      if (editTextHome == null) {
        break missingId;
      }

      id = R.id.ghost_bar;
      LinearLayout ghostBar = ViewBindings.findChildViewById(rootView, id);
      if (ghostBar == null) {
        break missingId;
      }

      id = R.id.hamburger;
      LinearLayout hamburger = ViewBindings.findChildViewById(rootView, id);
      if (hamburger == null) {
        break missingId;
      }

      // The root is taken as the container directly, with no lookup. Because this comes after
      // hamburger is checked, a root of the wrong type is only detected if the lookups up to here
      // have succeeded.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.ivBackToTop;
      ImageView ivBackToTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackToTop == null) {
        break missingId;
      }

      id = R.id.lang_selectBtn;
      ImageButton langSelectBtn = ViewBindings.findChildViewById(rootView, id);
      if (langSelectBtn == null) {
        break missingId;
      }

      id = R.id.localIconsLin;
      LinearLayout localIconsLin = ViewBindings.findChildViewById(rootView, id);
      if (localIconsLin == null) {
        break missingId;
      }

      id = R.id.login_out;
      MaterialButton loginOut = ViewBindings.findChildViewById(rootView, id);
      if (loginOut == null) {
        break missingId;
      }

      id = R.id.logo_img;
      ImageView logoImg = ViewBindings.findChildViewById(rootView, id);
      if (logoImg == null) {
        break missingId;
      }

      id = R.id.mainBar;
      LinearLayout mainBar = ViewBindings.findChildViewById(rootView, id);
      if (mainBar == null) {
        break missingId;
      }

      id = R.id.main_logo;
      ImageView mainLogo = ViewBindings.findChildViewById(rootView, id);
      if (mainLogo == null) {
        break missingId;
      }

      id = R.id.main_logo_img;
      ImageView mainLogoImg = ViewBindings.findChildViewById(rootView, id);
      if (mainLogoImg == null) {
        break missingId;
      }

      id = R.id.mainScrollView;
      NestedScrollView mainScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mainScrollView == null) {
        break missingId;
      }

      id = R.id.no_internet;
      ImageView noInternet = ViewBindings.findChildViewById(rootView, id);
      if (noInternet == null) {
        break missingId;
      }

      id = R.id.notify;
      TextView notify = ViewBindings.findChildViewById(rootView, id);
      if (notify == null) {
        break missingId;
      }

      id = R.id.notify_service;
      RelativeLayout notifyService = ViewBindings.findChildViewById(rootView, id);
      if (notifyService == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresher;
      LinearLayout refresher = ViewBindings.findChildViewById(rootView, id);
      if (refresher == null) {
        break missingId;
      }

      // The order affects only which id is reported. With rvClassify and textView3 both missing,
      // the message names rvClassify because its check comes first.
      id = R.id.rvClassify;
      RecyclerView rvClassify = ViewBindings.findChildViewById(rootView, id);
      if (rvClassify == null) {
        break missingId;
      }

      id = R.id.search_layer;
      LinearLayout searchLayer = ViewBindings.findChildViewById(rootView, id);
      if (searchLayer == null) {
        break missingId;
      }

      id = R.id.searchbar_home_expanded;
      LinearLayout searchbarHomeExpanded = ViewBindings.findChildViewById(rootView, id);
      if (searchbarHomeExpanded == null) {
        break missingId;
      }

      id = R.id.sign;
      RelativeLayout sign = ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.sign_icon;
      ImageView signIcon = ViewBindings.findChildViewById(rootView, id);
      if (signIcon == null) {
        break missingId;
      }

      id = R.id.sign_toast;
      TextView signToast = ViewBindings.findChildViewById(rootView, id);
      if (signToast == null) {
        break missingId;
      }

      // SmartRefreshLayout comes from a third-party library, and the lookup treats it like any
      // other view class.
      id = R.id.swipeToRefresh;
      SmartRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.toImportGoodsPage;
      ImageView toImportGoodsPage = ViewBindings.findChildViewById(rootView, id);
      if (toImportGoodsPage == null) {
        break missingId;
      }

      id = R.id.toNorthPage;
      ImageView toNorthPage = ViewBindings.findChildViewById(rootView, id);
      if (toNorthPage == null) {
        break missingId;
      }

      id = R.id.toRankinglistPage;
      ImageView toRankinglistPage = ViewBindings.findChildViewById(rootView, id);
      if (toRankinglistPage == null) {
        break missingId;
      }

      // Last check: only when this passes does control reach the constructor call.
      id = R.id.vIndicator;
      TreeIndicator vIndicator = ViewBindings.findChildViewById(rootView, id);
      if (vIndicator == null) {
        break missingId;
      }

      // The root appears twice in the argument list, once as the private root and once as
      // rootContainer.
      return new FragmentHomeV3Binding((ConstraintLayout) rootView, banner, bannerBg, buttonNotify,
          classes, editTextHome, ghostBar, hamburger, rootContainer, ivBackToTop, langSelectBtn,
          localIconsLin, loginOut, logoImg, mainBar, mainLogo, mainLogoImg, mainScrollView,
          noInternet, notify, notifyService, recyclerView, refresher, rvClassify, searchLayer,
          searchbarHomeExpanded, sign, signIcon, signToast, swipeToRefresh, textView3,
          toImportGoodsPage, toNorthPage, toRankinglistPage, vIndicator);
    }
    // Reached only through a break, with id holding the first missing view. getResourceName gives
    // "package:type/entry", so a missing banner reads "Missing required view with ID:
    // com.symera.hwsappandroid:id/banner".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException although nothing was dereferenced, so callers
    // that want to handle a missing view must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

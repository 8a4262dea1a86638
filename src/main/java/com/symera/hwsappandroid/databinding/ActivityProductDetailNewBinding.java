/*
 * Wraps one inflated product-detail layout and gives typed, direct access to the views inside it.
 * Callers either inflate the layout through one of the inflate overloads or pass an already
 * inflated root to bind. bind looks up each required id beneath that root, wraps the drawer child
 * in its own nested binding, and only then builds the object. The first id that cannot be found
 * stops the lookup and is reported by resource name in a NullPointerException. Once built, the
 * binding just holds references and does no further lookups.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Every field is final and assigned once by the private constructor, which only bind calls. A
 * caller therefore never sees a partly filled binding, and any instance it holds has a non-null
 * reference for each view.
 */
public final class ActivityProductDetailNewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the root to RelativeLayout before storing
   * it, so the narrower type is already fixed here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public final fields let callers use the views directly without findViewById. Each one is the
   * descendant that bind found for the matching id.
   */
  @NonNull
  public final Button BuyNowBtn;

  @NonNull
  public final Button addToCartBtn;

  @NonNull
  public final TextView allEvaluate;

  @NonNull
  public final FrameLayout back;

  @NonNull
  public final ImageView backBlack;

  @NonNull
  public final ImageView backWhite;

  @NonNull
  public final LinearLayout bottomCtr;

  @NonNull
  public final FrameLayout cart;

  @NonNull
  public final ImageView cartBlack;

  @NonNull
  public final RelativeLayout cartBtn;

  @NonNull
  public final TextView cartNotify;

  @NonNull
  public final ImageView cartWhite;

  /**
   * Several entries, such as this one, are typed only as View. Callers get just the base View API
   * unless they cast the reference themselves.
   */
  @NonNull
  public final View commodityLine;

  @NonNull
  public final LinearLayout commodityParent;

  @NonNull
  public final TextView commodityRemove;

  @NonNull
  public final TextView commodityTv;

  @NonNull
  public final View detailLine;

  @NonNull
  public final LinearLayout detailParent;

  @NonNull
  public final TextView detailTv;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Holds a whole nested binding rather than a single view. bind builds it from the view with id
   * drawer_layout_child, so its own views are reached through this object.
   */
  @NonNull
  public final ActivityAllEvaluateBinding drawerLayoutChild;

  @NonNull
  public final View evaluateLine;

  @NonNull
  public final LinearLayout evaluateParent;

  @NonNull
  public final TextView evaluateTv;

  @NonNull
  public final ImageButton favoriteStar;

  @NonNull
  public final LinearLayout floatView;

  @NonNull
  public final ImageView ivBackToTop;

  @NonNull
  public final ImageView ivCloseSmallVideo;

  @NonNull
  public final LinearLayout llSmallVideo;

  @NonNull
  public final LinearLayout navigationParent;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final View recommendLine;

  @NonNull
  public final LinearLayout recommendParent;

  @NonNull
  public final TextView recommendTv;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout rightParent;

  @NonNull
  public final LinearLayout searchParent;

  @NonNull
  public final TextView searchText;

  @NonNull
  public final LinearLayout serviceBtn;

  @NonNull
  public final ImageView serviceImg;

  @NonNull
  public final TextView serviceTxt;

  @NonNull
  public final FrameLayout share;

  @NonNull
  public final ImageView shareBlack;

  @NonNull
  public final ImageView shareWhite;

  @NonNull
  public final LinearLayout shopBtn;

  @NonNull
  public final ImageView shopIcon;

  @NonNull
  public final TextView shopTxt;

  @NonNull
  public final View titleParent;

  /**
   * The last constructor parameter and the last bind lookup. All three lists (fields, constructor
   * parameters, lookups) follow the same order.
   */
  @NonNull
  public final View topView;

  /**
   * Private so that only bind can create instances, after every lookup has succeeded. The
   * arguments are positional and many share a type, so reordering parameters without also
   * reordering the call in bind would silently store views in the wrong fields.
   */
  private ActivityProductDetailNewBinding(@NonNull RelativeLayout rootView,
      @NonNull Button BuyNowBtn, @NonNull Button addToCartBtn, @NonNull TextView allEvaluate,
      @NonNull FrameLayout back, @NonNull ImageView backBlack, @NonNull ImageView backWhite,
      @NonNull LinearLayout bottomCtr, @NonNull FrameLayout cart, @NonNull ImageView cartBlack,
      @NonNull RelativeLayout cartBtn, @NonNull TextView cartNotify, @NonNull ImageView cartWhite,
      @NonNull View commodityLine, @NonNull LinearLayout commodityParent,
      @NonNull TextView commodityRemove, @NonNull TextView commodityTv, @NonNull View detailLine,
      @NonNull LinearLayout detailParent, @NonNull TextView detailTv,
      @NonNull DrawerLayout drawerLayout, @NonNull ActivityAllEvaluateBinding drawerLayoutChild,
      @NonNull View evaluateLine, @NonNull LinearLayout evaluateParent,
      @NonNull TextView evaluateTv, @NonNull ImageButton favoriteStar,
      @NonNull LinearLayout floatView, @NonNull ImageView ivBackToTop,
      @NonNull ImageView ivCloseSmallVideo, @NonNull LinearLayout llSmallVideo,
      @NonNull LinearLayout navigationParent, @NonNull NestedScrollView nsv,
      @NonNull View recommendLine, @NonNull LinearLayout recommendParent,
      @NonNull TextView recommendTv, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout rightParent,
      @NonNull LinearLayout searchParent, @NonNull TextView searchText,
      @NonNull LinearLayout serviceBtn, @NonNull ImageView serviceImg,
      @NonNull TextView serviceTxt, @NonNull FrameLayout share, @NonNull ImageView shareBlack,
      @NonNull ImageView shareWhite, @NonNull LinearLayout shopBtn, @NonNull ImageView shopIcon,
      @NonNull TextView shopTxt, @NonNull View titleParent, @NonNull View topView) {
    // Plain reference copies. The constructor does no checks of its own because bind has already
    // rejected every null.
    this.rootView = rootView;
    this.BuyNowBtn = BuyNowBtn;
    this.addToCartBtn = addToCartBtn;
    this.allEvaluate = allEvaluate;
    this.back = back;
    this.backBlack = backBlack;
    this.backWhite = backWhite;
    this.bottomCtr = bottomCtr;
    this.cart = cart;
    this.cartBlack = cartBlack;
    this.cartBtn = cartBtn;
    this.cartNotify = cartNotify;
    this.cartWhite = cartWhite;
    this.commodityLine = commodityLine;
    this.commodityParent = commodityParent;
    this.commodityRemove = commodityRemove;
    this.commodityTv = commodityTv;
    this.detailLine = detailLine;
    this.detailParent = detailParent;
    this.detailTv = detailTv;
    this.drawerLayout = drawerLayout;
    this.drawerLayoutChild = drawerLayoutChild;
    this.evaluateLine = evaluateLine;
    this.evaluateParent = evaluateParent;
    this.evaluateTv = evaluateTv;
    this.favoriteStar = favoriteStar;
    this.floatView = floatView;
    this.ivBackToTop = ivBackToTop;
    this.ivCloseSmallVideo = ivCloseSmallVideo;
    this.llSmallVideo = llSmallVideo;
    this.navigationParent = navigationParent;
    this.nsv = nsv;
    this.recommendLine = recommendLine;
    this.recommendParent = recommendParent;
    this.recommendTv = recommendTv;
    this.recycler = recycler;
    this.refreshLayout = refreshLayout;
    this.rightParent = rightParent;
    this.searchParent = searchParent;
    this.searchText = searchText;
    this.serviceBtn = serviceBtn;
    this.serviceImg = serviceImg;
    this.serviceTxt = serviceTxt;
    this.share = share;
    this.shareBlack = shareBlack;
    this.shareWhite = shareWhite;
    this.shopBtn = shopBtn;
    this.shopIcon = shopIcon;
    this.shopTxt = shopTxt;
    this.titleParent = titleParent;
    this.topView = topView;
  }

  /**
   * Returns the same root object on every call, typed as the RelativeLayout produced by the cast
   * in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. The new tree is therefore not attached anywhere, and the
   * layout root's own layout parameters are not created, since LayoutInflater has no parent to
   * build them from.
   */
  @NonNull
  public static ActivityProductDetailNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because addView is called on it directly.
   * With attachToParent false, parent only supplies layout parameters for the inflated root.
   */
  @NonNull
  public static ActivityProductDetailNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested. That way inflate
    // returns the layout's own root rather than the parent, which is the view bind needs to
    // receive.
    View root = inflater.inflate(R.layout.activity_product_detail_new, parent, false);
    if (attachToParent) {
      // Attaching manually after inflation gives the same end result as attachToRoot true, while
      // keeping a reference to the layout root.
      parent.addView(root);
    }
    // Any missing view surfaces here as the NullPointerException from bind. If attachToParent was
    // true, the root has already been added to parent by the time that exception is thrown.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, not just on a root from inflate. Each
   * lookup searches the descendants of rootView, and the generic result is cast to the declared
   * local type. A view with a matching id but an unexpected class therefore fails with a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static ActivityProductDetailNewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id kept for the error message.
    int id;
    // A labeled block is used instead of nested ifs. Each failed lookup breaks straight to the
    // error code below, while id still holds the id that was missing. The only normal exit from
    // the block is the return at its end.
    missingId: {
      // Lookups run in a fixed order, and the first one that fails is the only one reported. For
      // example, if both cart_notify and shop_icon were absent, only cart_notify would appear in
      // the message.
      id = R.id.BuyNowBtn;
      Button BuyNowBtn = ViewBindings.findChildViewById(rootView, id);
      if (BuyNowBtn == null) {
        break missingId;
      }

      id = R.id.addToCartBtn;
      Button addToCartBtn = ViewBindings.findChildViewById(rootView, id);
      if (addToCartBtn == null) {
        break missingId;
      }

      id = R.id.all_evaluate;
      TextView allEvaluate = ViewBindings.findChildViewById(rootView, id);
      if (allEvaluate == null) {
        break missingId;
      }

      id = R.id.back;
      FrameLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back_black;
      ImageView backBlack = ViewBindings.findChildViewById(rootView, id);
      if (backBlack == null) {
        break missingId;
      }

      id = R.id.back_white;
      ImageView backWhite = ViewBindings.findChildViewById(rootView, id);
      if (backWhite == null) {
        break missingId;
      }

      id = R.id.bottomCtr;
      LinearLayout bottomCtr = ViewBindings.findChildViewById(rootView, id);
      if (bottomCtr == null) {
        break missingId;
      }

      id = R.id.cart;
      FrameLayout cart = ViewBindings.findChildViewById(rootView, id);
      if (cart == null) {
        break missingId;
      }

      id = R.id.cart_black;
      ImageView cartBlack = ViewBindings.findChildViewById(rootView, id);
      if (cartBlack == null) {
        break missingId;
      }

      id = R.id.cartBtn;
      RelativeLayout cartBtn = ViewBindings.findChildViewById(rootView, id);
      if (cartBtn == null) {
        break missingId;
      }

      id = R.id.cart_notify;
      TextView cartNotify = ViewBindings.findChildViewById(rootView, id);
      if (cartNotify == null) {
        break missingId;
      }

      id = R.id.cart_white;
      ImageView cartWhite = ViewBindings.findChildViewById(rootView, id);
      if (cartWhite == null) {
        break missingId;
      }

      id = R.id.commodity_line;
      View commodityLine = ViewBindings.findChildViewById(rootView, id);
      if (commodityLine == null) {
        break missingId;
      }

      id = R.id.commodity_parent;
      LinearLayout commodityParent = ViewBindings.findChildViewById(rootView, id);
      if (commodityParent == null) {
        break missingId;
      }

      id = R.id.commodity_remove;
      TextView commodityRemove = ViewBindings.findChildViewById(rootView, id);
      if (commodityRemove == null) {
        break missingId;
      }

      id = R.id.commodity_tv;
      TextView commodityTv = ViewBindings.findChildViewById(rootView, id);
      if (commodityTv == null) {
        break missingId;
      }

      id = R.id.detail_line;
      View detailLine = ViewBindings.findChildViewById(rootView, id);
      if (detailLine == null) {
        break missingId;
      }

      id = R.id.detail_parent;
      LinearLayout detailParent = ViewBindings.findChildViewById(rootView, id);
      if (detailParent == null) {
        break missingId;
      }

      id = R.id.detail_tv;
      TextView detailTv = ViewBindings.findChildViewById(rootView, id);
      if (detailTv == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.drawer_layout_child;
      // The drawer child is first looked up as a plain View, so a missing id is caught by the same
      // break as every other lookup.
      View drawerLayoutChild = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayoutChild == null) {
        break missingId;
      }
      // The nested bind runs at this point in the sequence. It happens before evaluate_line and
      // all later ids are checked, and whatever it does with its own subtree takes place inside
      // this call.
      ActivityAllEvaluateBinding binding_drawerLayoutChild = ActivityAllEvaluateBinding.bind(drawerLayoutChild);

      id = R.id.evaluate_line;
      View evaluateLine = ViewBindings.findChildViewById(rootView, id);
      if (evaluateLine == null) {
        break missingId;
      }

      id = R.id.evaluate_parent;
      LinearLayout evaluateParent = ViewBindings.findChildViewById(rootView, id);
      if (evaluateParent == null) {
        break missingId;
      }

      id = R.id.evaluate_tv;
      TextView evaluateTv = ViewBindings.findChildViewById(rootView, id);
      if (evaluateTv == null) {
        break missingId;
      }

      id = R.id.favorite_star;
      ImageButton favoriteStar = ViewBindings.findChildViewById(rootView, id);
      if (favoriteStar == null) {
        break missingId;
      }

      id = R.id.float_view;
      LinearLayout floatView = ViewBindings.findChildViewById(rootView, id);
      if (floatView == null) {
        break missingId;
      }

      id = R.id.ivBackToTop;
      ImageView ivBackToTop = ViewBindings.findChildViewById(rootView, id);
      if (ivBackToTop == null) {
        break missingId;
      }

      id = R.id.ivCloseSmallVideo;
      ImageView ivCloseSmallVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseSmallVideo == null) {
        break missingId;
      }

      id = R.id.llSmallVideo;
      LinearLayout llSmallVideo = ViewBindings.findChildViewById(rootView, id);
      if (llSmallVideo == null) {
        break missingId;
      }

      id = R.id.navigation_parent;
      LinearLayout navigationParent = ViewBindings.findChildViewById(rootView, id);
      if (navigationParent == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nsv = ViewBindings.findChildViewById(rootView, id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.recommend_line;
      View recommendLine = ViewBindings.findChildViewById(rootView, id);
      if (recommendLine == null) {
        break missingId;
      }

      id = R.id.recommend_parent;
      LinearLayout recommendParent = ViewBindings.findChildViewById(rootView, id);
      if (recommendParent == null) {
        break missingId;
      }

      id = R.id.recommend_tv;
      TextView recommendTv = ViewBindings.findChildViewById(rootView, id);
      if (recommendTv == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.right_parent;
      LinearLayout rightParent = ViewBindings.findChildViewById(rootView, id);
      if (rightParent == null) {
        break missingId;
      }

      id = R.id.search_parent;
      LinearLayout searchParent = ViewBindings.findChildViewById(rootView, id);
      if (searchParent == null) {
        break missingId;
      }

      id = R.id.search_text;
      TextView searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.serviceBtn;
      LinearLayout serviceBtn = ViewBindings.findChildViewById(rootView, id);
      if (serviceBtn == null) {
        break missingId;
      }

      id = R.id.serviceImg;
      ImageView serviceImg = ViewBindings.findChildViewById(rootView, id);
      if (serviceImg == null) {
        break missingId;
      }

      id = R.id.serviceTxt;
      TextView serviceTxt = ViewBindings.findChildViewById(rootView, id);
      if (serviceTxt == null) {
        break missingId;
      }

      id = R.id.share;
      FrameLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.share_black;
      ImageView shareBlack = ViewBindings.findChildViewById(rootView, id);
      if (shareBlack == null) {
        break missingId;
      }

      id = R.id.share_white;
      ImageView shareWhite = ViewBindings.findChildViewById(rootView, id);
      if (shareWhite == null) {
        break missingId;
      }

      id = R.id.shopBtn;
      LinearLayout shopBtn = ViewBindings.findChildViewById(rootView, id);
      if (shopBtn == null) {
        break missingId;
      }

      id = R.id.shop_icon;
      ImageView shopIcon = ViewBindings.findChildViewById(rootView, id);
      if (shopIcon == null) {
        break missingId;
      }

      id = R.id.shopTxt;
      TextView shopTxt = ViewBindings.findChildViewById(rootView, id);
      if (shopTxt == null) {
        break missingId;
      }

      id = R.id.title_parent;
      View titleParent = ViewBindings.findChildViewById(rootView, id);
      if (titleParent == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast to RelativeLayout is the one type
      // check on the root itself, so a layout whose top element is another type fails here with a
      // ClassCastException, after all the child lookups have passed.
      return new ActivityProductDetailNewBinding((RelativeLayout) rootView, BuyNowBtn,
          addToCartBtn, allEvaluate, back, backBlack, backWhite, bottomCtr, cart, cartBlack,
          cartBtn, cartNotify, cartWhite, commodityLine, commodityParent, commodityRemove,
          commodityTv, detailLine, detailParent, detailTv, drawerLayout, binding_drawerLayoutChild,
          evaluateLine, evaluateParent, evaluateTv, favoriteStar, floatView, ivBackToTop,
          ivCloseSmallVideo, llSmallVideo, navigationParent, nsv, recommendLine, recommendParent,
          recommendTv, recycler, refreshLayout, rightParent, searchParent, searchText, serviceBtn,
          serviceImg, serviceTxt, share, shareBlack, shareWhite, shopBtn, shopIcon, shopTxt,
          titleParent, topView);
    }
    // Runs only after a break, so id is always the id from the lookup that failed. getResourceName
    // turns it into its full name. For a missing cart_notify this gives a string of the form
    // package:id/cart_notify, which is easier to search for than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so bind and both inflate overloads declare nothing. The
    // failure passes straight up to whoever asked for the binding, for example: Missing required
    // view with ID: package:id/cart_notify.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

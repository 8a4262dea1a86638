/*
 * Collects the views of the fragment_me layout into one object, so callers reach each view through
 * a typed field instead of repeated id lookups. Callers either call inflate, which inflates the
 * layout and hands its root to bind, or call bind on a root they already inflated. bind looks up
 * each required id in a fixed order and stops at the first one it cannot find, throwing a
 * NullPointerException that names that id. Only when every lookup succeeds does it build the
 * binding through the private constructor. All fields are final, so a binding keeps pointing at
 * the view tree it was built from, and inflating again yields a new binding.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.components.carouselview.CarouselView;
import com.symera.hwsappandroid.view.CommentNestedScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds one final reference per bound view plus the root. Instances come only from bind, because
 * the constructor is private. Every field except rootView and me therefore holds a view that
 * passed bind's null check; those two hold the root that was passed in.
 */
public final class FragmentMeBinding implements ViewBinding {
  /**
   * Same object as the public field me, because bind casts the root once for each and passes both
   * to the constructor. Callers reach it through getRoot, the ViewBinding accessor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView browseRecords;

  /**
   * Typed LinearLayout, like most buttonX fields here, while buttonBranch, buttonCreditCardManage,
   * buttonCustomerService, buttonEnterpriseBuy and buttonNotify are ImageButton. If the layout
   * element at an id changes class while the field keeps its type, bind throws ClassCastException
   * at that lookup.
   */
  @NonNull
  public final LinearLayout buttonAddressManagement;

  @NonNull
  public final LinearLayout buttonAfterSale;

  @NonNull
  public final ImageButton buttonBranch;

  @NonNull
  public final LinearLayout buttonContact;

  @NonNull
  public final ImageButton buttonCreditCardManage;

  @NonNull
  public final ImageButton buttonCustomerService;

  @NonNull
  public final ImageButton buttonEnterpriseBuy;

  @NonNull
  public final LinearLayout buttonFavorite;

  @NonNull
  public final LinearLayout buttonFeedBack;

  /**
   * Bound from the id button_notify, while most neighbouring button ids are camelCase, so renaming
   * either the id or this field means updating the lookup in bind to match.
   */
  @NonNull
  public final ImageButton buttonNotify;

  @NonNull
  public final LinearLayout buttonOrderAll;

  @NonNull
  public final LinearLayout buttonWaitGet;

  @NonNull
  public final LinearLayout buttonWaitPay;

  @NonNull
  public final LinearLayout buttonWaitSend;

  @NonNull
  public final CardView card1;

  @NonNull
  public final CardView card2;

  @NonNull
  public final CardView card3;

  /**
   * A class from the app's own components.carouselview package, so the layout element at
   * carouselView must be that class or a subclass for the lookup's cast to succeed.
   */
  @NonNull
  public final CarouselView carouselView;

  @NonNull
  public final LinearLayout curtain;

  @NonNull
  public final LinearLayout evaluateParent;

  /**
   * Bound from the id headCon, not from an id of the same name, so searches for this field in the
   * layout must use headCon.
   */
  @NonNull
  public final ConstraintLayout headContainer;

  /**
   * Bound from the id ib1; imageButton2, imageButton3 and imageButton5 likewise come from ib2, ib3
   * and ib5.
   */
  @NonNull
  public final ImageButton imageButton1;

  @NonNull
  public final ImageButton imageButton2;

  @NonNull
  public final ImageButton imageButton3;

  @NonNull
  public final ImageButton imageButton5;

  @NonNull
  public final ImageView imageMeAvatar;

  @NonNull
  public final ImageView imageMeSmall;

  @NonNull
  public final CardView imageProfileSmall;

  @NonNull
  public final LinearLayout llRecommend;

  @NonNull
  public final TextView logisticsAddress;

  @NonNull
  public final ImageView logisticsIcon;

  @NonNull
  public final CardView logisticsIconParent;

  @NonNull
  public final RelativeLayout logisticsParent;

  @NonNull
  public final TextView logisticsStatus;

  @NonNull
  public final TextView logisticsTime;

  /**
   * The app's own CommentNestedScrollView rather than a platform scroll view, so scroll behaviour
   * depends on that class.
   */
  @NonNull
  public final CommentNestedScrollView mainScrollView;

  @NonNull
  public final ImageView meBg;

  /**
   * No lookup backs this field; bind assigns the root view itself, so me and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout me;

  @NonNull
  public final LinearLayout myInfo;

  @NonNull
  public final ImageView noInternet;

  @NonNull
  public final TextView notify;

  @NonNull
  public final TextView notifyAddressManagement;

  @NonNull
  public final TextView notifyAfterSale;

  @NonNull
  public final TextView notifyAll;

  @NonNull
  public final TextView notifyBranch;

  @NonNull
  public final TextView notifyContact;

  @NonNull
  public final TextView notifyCreditCardManage;

  @NonNull
  public final TextView notifyCustomerService;

  @NonNull
  public final TextView notifyEnterpriseBuy;

  @NonNull
  public final TextView notifyFavorite;

  /**
   * A RelativeLayout, unlike the TextView notifyX fields around it, so TextView methods need a
   * different view.
   */
  @NonNull
  public final RelativeLayout notifyService;

  @NonNull
  public final TextView notifyWaitGet;

  @NonNull
  public final TextView notifyWaitPay;

  @NonNull
  public final TextView notifyWaitSend;

  @NonNull
  public final TextView phoneNum;

  @NonNull
  public final LinearLayout profileArea;

  /**
   * bind only finds this RecyclerView. No adapter or layout manager is set here, so the caller has
   * to supply them before items can show.
   */
  @NonNull
  public final RecyclerView recommendedProducts;

  @NonNull
  public final LinearLayout recordParent;

  /**
   * SmartRefreshLayout comes from the com.scwang refresh library; its refresh listeners are
   * configured by whoever holds the binding.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView register;

  @NonNull
  public final ImageButton settingBtn;

  @NonNull
  public final TextView shopCollection;

  @NonNull
  public final LinearLayout shopCollectionParent;

  @NonNull
  public final TextView shopFollow;

  @NonNull
  public final LinearLayout shopFollowParent;

  @NonNull
  public final TextView textMeName;

  @NonNull
  public final LinearLayout toolBar;

  /**
   * Typed as plain View, so any view class at tool_bar_boarder passes the lookup, and only View
   * methods are available without a cast.
   */
  @NonNull
  public final View toolBarBoarder;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final ImageButton waitEvaluateIcon;

  /**
   * Called only from bind. The parameters are positional, and many share a type (TextView,
   * LinearLayout, ImageButton). Swapping two arguments of the same type still compiles but wires
   * the wrong view to a field, so the argument list in bind must keep exactly this order.
   */
  private FragmentMeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView browseRecords,
      @NonNull LinearLayout buttonAddressManagement, @NonNull LinearLayout buttonAfterSale,
      @NonNull ImageButton buttonBranch, @NonNull LinearLayout buttonContact,
      @NonNull ImageButton buttonCreditCardManage, @NonNull ImageButton buttonCustomerService,
      @NonNull ImageButton buttonEnterpriseBuy, @NonNull LinearLayout buttonFavorite,
      @NonNull LinearLayout buttonFeedBack, @NonNull ImageButton buttonNotify,
      @NonNull LinearLayout buttonOrderAll, @NonNull LinearLayout buttonWaitGet,
      @NonNull LinearLayout buttonWaitPay, @NonNull LinearLayout buttonWaitSend,
      @NonNull CardView card1, @NonNull CardView card2, @NonNull CardView card3,
      @NonNull CarouselView carouselView, @NonNull LinearLayout curtain,
      @NonNull LinearLayout evaluateParent, @NonNull ConstraintLayout headContainer,
      @NonNull ImageButton imageButton1, @NonNull ImageButton imageButton2,
      @NonNull ImageButton imageButton3, @NonNull ImageButton imageButton5,
      @NonNull ImageView imageMeAvatar, @NonNull ImageView imageMeSmall,
      @NonNull CardView imageProfileSmall, @NonNull LinearLayout llRecommend,
      @NonNull TextView logisticsAddress, @NonNull ImageView logisticsIcon,
      @NonNull CardView logisticsIconParent, @NonNull RelativeLayout logisticsParent,
      @NonNull TextView logisticsStatus, @NonNull TextView logisticsTime,
      @NonNull CommentNestedScrollView mainScrollView, @NonNull ImageView meBg,
      @NonNull ConstraintLayout me, @NonNull LinearLayout myInfo, @NonNull ImageView noInternet,
      @NonNull TextView notify, @NonNull TextView notifyAddressManagement,
      @NonNull TextView notifyAfterSale, @NonNull TextView notifyAll,
      @NonNull TextView notifyBranch, @NonNull TextView notifyContact,
      @NonNull TextView notifyCreditCardManage, @NonNull TextView notifyCustomerService,
      @NonNull TextView notifyEnterpriseBuy, @NonNull TextView notifyFavorite,
      @NonNull RelativeLayout notifyService, @NonNull TextView notifyWaitGet,
      @NonNull TextView notifyWaitPay, @NonNull TextView notifyWaitSend,
      @NonNull TextView phoneNum, @NonNull LinearLayout profileArea,
      @NonNull RecyclerView recommendedProducts, @NonNull LinearLayout recordParent,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView register,
      @NonNull ImageButton settingBtn, @NonNull TextView shopCollection,
      @NonNull LinearLayout shopCollectionParent, @NonNull TextView shopFollow,
      @NonNull LinearLayout shopFollowParent, @NonNull TextView textMeName,
      @NonNull LinearLayout toolBar, @NonNull View toolBarBoarder, @NonNull TextView toolbarTitle,
      @NonNull LinearLayout topLayout, @NonNull ImageButton waitEvaluateIcon) {
    // Plain assignments with no checks. Non-null values are guaranteed by bind's lookups, not by
    // the constructor.
    this.rootView = rootView;
    this.browseRecords = browseRecords;
    this.buttonAddressManagement = buttonAddressManagement;
    this.buttonAfterSale = buttonAfterSale;
    this.buttonBranch = buttonBranch;
    this.buttonContact = buttonContact;
    this.buttonCreditCardManage = buttonCreditCardManage;
    this.buttonCustomerService = buttonCustomerService;
    this.buttonEnterpriseBuy = buttonEnterpriseBuy;
    this.buttonFavorite = buttonFavorite;
    this.buttonFeedBack = buttonFeedBack;
    this.buttonNotify = buttonNotify;
    this.buttonOrderAll = buttonOrderAll;
    this.buttonWaitGet = buttonWaitGet;
    this.buttonWaitPay = buttonWaitPay;
    this.buttonWaitSend = buttonWaitSend;
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.carouselView = carouselView;
    this.curtain = curtain;
    this.evaluateParent = evaluateParent;
    this.headContainer = headContainer;
    this.imageButton1 = imageButton1;
    this.imageButton2 = imageButton2;
    this.imageButton3 = imageButton3;
    this.imageButton5 = imageButton5;
    this.imageMeAvatar = imageMeAvatar;
    this.imageMeSmall = imageMeSmall;
    this.imageProfileSmall = imageProfileSmall;
    this.llRecommend = llRecommend;
    this.logisticsAddress = logisticsAddress;
    this.logisticsIcon = logisticsIcon;
    this.logisticsIconParent = logisticsIconParent;
    this.logisticsParent = logisticsParent;
    this.logisticsStatus = logisticsStatus;
    this.logisticsTime = logisticsTime;
    this.mainScrollView = mainScrollView;
    this.meBg = meBg;
    // Receives the same reference as rootView, so changes made through me are changes to the root.
    this.me = me;
    this.myInfo = myInfo;
    this.noInternet = noInternet;
    this.notify = notify;
    this.notifyAddressManagement = notifyAddressManagement;
    this.notifyAfterSale = notifyAfterSale;
    this.notifyAll = notifyAll;
    this.notifyBranch = notifyBranch;
    this.notifyContact = notifyContact;
    this.notifyCreditCardManage = notifyCreditCardManage;
    this.notifyCustomerService = notifyCustomerService;
    this.notifyEnterpriseBuy = notifyEnterpriseBuy;
    this.notifyFavorite = notifyFavorite;
    this.notifyService = notifyService;
    this.notifyWaitGet = notifyWaitGet;
    this.notifyWaitPay = notifyWaitPay;
    this.notifyWaitSend = notifyWaitSend;
    this.phoneNum = phoneNum;
    this.profileArea = profileArea;
    this.recommendedProducts = recommendedProducts;
    this.recordParent = recordParent;
    this.refreshLayout = refreshLayout;
    this.register = register;
    this.settingBtn = settingBtn;
    this.shopCollection = shopCollection;
    this.shopCollectionParent = shopCollectionParent;
    this.shopFollow = shopFollow;
    this.shopFollowParent = shopFollowParent;
    this.textMeName = textMeName;
    this.toolBar = toolBar;
    this.toolBarBoarder = toolBarBoarder;
    this.toolbarTitle = toolbarTitle;
    this.topLayout = topLayout;
    this.waitEvaluateIcon = waitEvaluateIcon;
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses parent as the source of layout parameters and attaches to it only when asked. Passing
   * attachToParent true with a null parent throws NullPointerException at addView, so a parent is
   * required in that case. For example, inflate(inflater, container, false) returns a binding
   * whose root is detached but has layout params generated for container.
   */
  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here matters because LayoutInflater.inflate with attachment returns the parent
    // rather than the layout's own root. Attaching on the next lines instead keeps root as the
    // layout's ConstraintLayout, which bind requires.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. If a required id is missing, the root stays attached to parent
    // while the exception propagates to the caller.
    return bind(root);
  }

  /**
   * Precondition: rootView is this layout's ConstraintLayout root, and every required id is
   * present below it. Otherwise bind throws rather than returning a partial binding.
   */
  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block never completes normally. It either returns the finished binding or is
    // left by a break, which skips every later lookup and the constructor.
    missingId: {
      // The first failure wins. If browse_records is found but buttonAddressManagement is not, id
      // holds R.id.buttonAddressManagement at the break, and the message names that id however
      // many others are also missing.
      id = R.id.browse_records;
      // findChildViewById searches below rootView and returns a generic View type that is cast to
      // this local's type. A view of an incompatible class at the id therefore throws
      // ClassCastException here, not the missing-view exception.
      TextView browseRecords = ViewBindings.findChildViewById(rootView, id);
      if (browseRecords == null) {
        break missingId;
      }

      id = R.id.buttonAddressManagement;
      LinearLayout buttonAddressManagement = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddressManagement == null) {
        break missingId;
      }

      id = R.id.buttonAfterSale;
      LinearLayout buttonAfterSale = ViewBindings.findChildViewById(rootView, id);
      if (buttonAfterSale == null) {
        break missingId;
      }

      id = R.id.buttonBranch;
      ImageButton buttonBranch = ViewBindings.findChildViewById(rootView, id);
      if (buttonBranch == null) {
        break missingId;
      }

      id = R.id.buttonContact;
      LinearLayout buttonContact = ViewBindings.findChildViewById(rootView, id);
      if (buttonContact == null) {
        break missingId;
      }

      id = R.id.buttonCreditCardManage;
      ImageButton buttonCreditCardManage = ViewBindings.findChildViewById(rootView, id);
      if (buttonCreditCardManage == null) {
        break missingId;
      }

      id = R.id.buttonCustomerService;
      ImageButton buttonCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (buttonCustomerService == null) {
        break missingId;
      }

      id = R.id.buttonEnterpriseBuy;
      ImageButton buttonEnterpriseBuy = ViewBindings.findChildViewById(rootView, id);
      if (buttonEnterpriseBuy == null) {
        break missingId;
      }

      id = R.id.buttonFavorite;
      LinearLayout buttonFavorite = ViewBindings.findChildViewById(rootView, id);
      if (buttonFavorite == null) {
        break missingId;
      }

      id = R.id.buttonFeedBack;
      LinearLayout buttonFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonFeedBack == null) {
        break missingId;
      }

      id = R.id.button_notify;
      ImageButton buttonNotify = ViewBindings.findChildViewById(rootView, id);
      if (buttonNotify == null) {
        break missingId;
      }

      id = R.id.buttonOrderAll;
      LinearLayout buttonOrderAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonOrderAll == null) {
        break missingId;
      }

      id = R.id.buttonWaitGet;
      LinearLayout buttonWaitGet = ViewBindings.findChildViewById(rootView, id);
      if (buttonWaitGet == null) {
        break missingId;
      }

      id = R.id.buttonWaitPay;
      LinearLayout buttonWaitPay = ViewBindings.findChildViewById(rootView, id);
      if (buttonWaitPay == null) {
        break missingId;
      }

      id = R.id.buttonWaitSend;
      LinearLayout buttonWaitSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonWaitSend == null) {
        break missingId;
      }

      id = R.id.card1;
      CardView card1 = ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.card2;
      CardView card2 = ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = R.id.card3;
      CardView card3 = ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = R.id.carouselView;
      CarouselView carouselView = ViewBindings.findChildViewById(rootView, id);
      if (carouselView == null) {
        break missingId;
      }

      id = R.id.curtain;
      LinearLayout curtain = ViewBindings.findChildViewById(rootView, id);
      if (curtain == null) {
        break missingId;
      }

      id = R.id.evaluate_parent;
      LinearLayout evaluateParent = ViewBindings.findChildViewById(rootView, id);
      if (evaluateParent == null) {
        break missingId;
      }

      // The local, and so the field, is named headContainer while the id is headCon; only the id
      // ties it to the layout.
      id = R.id.headCon;
      ConstraintLayout headContainer = ViewBindings.findChildViewById(rootView, id);
      if (headContainer == null) {
        break missingId;
      }

      id = R.id.ib1;
      ImageButton imageButton1 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton1 == null) {
        break missingId;
      }

      id = R.id.ib2;
      ImageButton imageButton2 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton2 == null) {
        break missingId;
      }

      id = R.id.ib3;
      ImageButton imageButton3 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton3 == null) {
        break missingId;
      }

      // The id ib5 feeds imageButton5, following the same pattern as ib1 to ib3 above.
      id = R.id.ib5;
      ImageButton imageButton5 = ViewBindings.findChildViewById(rootView, id);
      if (imageButton5 == null) {
        break missingId;
      }

      id = R.id.image_me_avatar;
      ImageView imageMeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imageMeAvatar == null) {
        break missingId;
      }

      id = R.id.image_me_small;
      ImageView imageMeSmall = ViewBindings.findChildViewById(rootView, id);
      if (imageMeSmall == null) {
        break missingId;
      }

      id = R.id.image_profile_small;
      CardView imageProfileSmall = ViewBindings.findChildViewById(rootView, id);
      if (imageProfileSmall == null) {
        break missingId;
      }

      id = R.id.llRecommend;
      LinearLayout llRecommend = ViewBindings.findChildViewById(rootView, id);
      if (llRecommend == null) {
        break missingId;
      }

      id = R.id.logistics_address;
      TextView logisticsAddress = ViewBindings.findChildViewById(rootView, id);
      if (logisticsAddress == null) {
        break missingId;
      }

      id = R.id.logistics_icon;
      ImageView logisticsIcon = ViewBindings.findChildViewById(rootView, id);
      if (logisticsIcon == null) {
        break missingId;
      }

      id = R.id.logistics_icon_parent;
      CardView logisticsIconParent = ViewBindings.findChildViewById(rootView, id);
      if (logisticsIconParent == null) {
        break missingId;
      }

      id = R.id.logistics_parent;
      RelativeLayout logisticsParent = ViewBindings.findChildViewById(rootView, id);
      if (logisticsParent == null) {
        break missingId;
      }

      id = R.id.logistics_status;
      TextView logisticsStatus = ViewBindings.findChildViewById(rootView, id);
      if (logisticsStatus == null) {
        break missingId;
      }

      id = R.id.logistics_time;
      TextView logisticsTime = ViewBindings.findChildViewById(rootView, id);
      if (logisticsTime == null) {
        break missingId;
      }

      id = R.id.mainScrollView;
      CommentNestedScrollView mainScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mainScrollView == null) {
        break missingId;
      }

      id = R.id.me_bg;
      ImageView meBg = ViewBindings.findChildViewById(rootView, id);
      if (meBg == null) {
        break missingId;
      }

      // There is no lookup for me; the root itself is cast. Because this cast comes after the
      // lookups above, a root that is not a ConstraintLayout throws ClassCastException only once
      // those lookups succeed; an earlier missing view reports first.
      ConstraintLayout me = (ConstraintLayout) rootView;

      id = R.id.myInfo;
      LinearLayout myInfo = ViewBindings.findChildViewById(rootView, id);
      if (myInfo == null) {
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

      id = R.id.notifyAddressManagement;
      TextView notifyAddressManagement = ViewBindings.findChildViewById(rootView, id);
      if (notifyAddressManagement == null) {
        break missingId;
      }

      id = R.id.notifyAfterSale;
      TextView notifyAfterSale = ViewBindings.findChildViewById(rootView, id);
      if (notifyAfterSale == null) {
        break missingId;
      }

      id = R.id.notifyAll;
      TextView notifyAll = ViewBindings.findChildViewById(rootView, id);
      if (notifyAll == null) {
        break missingId;
      }

      id = R.id.notifyBranch;
      TextView notifyBranch = ViewBindings.findChildViewById(rootView, id);
      if (notifyBranch == null) {
        break missingId;
      }

      id = R.id.notifyContact;
      TextView notifyContact = ViewBindings.findChildViewById(rootView, id);
      if (notifyContact == null) {
        break missingId;
      }

      id = R.id.notifyCreditCardManage;
      TextView notifyCreditCardManage = ViewBindings.findChildViewById(rootView, id);
      if (notifyCreditCardManage == null) {
        break missingId;
      }

      id = R.id.notifyCustomerService;
      TextView notifyCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (notifyCustomerService == null) {
        break missingId;
      }

      id = R.id.notifyEnterpriseBuy;
      TextView notifyEnterpriseBuy = ViewBindings.findChildViewById(rootView, id);
      if (notifyEnterpriseBuy == null) {
        break missingId;
      }

      id = R.id.notifyFavorite;
      TextView notifyFavorite = ViewBindings.findChildViewById(rootView, id);
      if (notifyFavorite == null) {
        break missingId;
      }

      // Looked up as a RelativeLayout, unlike the neighbouring notifyX ids, which are cast to
      // TextView.
      id = R.id.notify_service;
      RelativeLayout notifyService = ViewBindings.findChildViewById(rootView, id);
      if (notifyService == null) {
        break missingId;
      }

      id = R.id.notifyWaitGet;
      TextView notifyWaitGet = ViewBindings.findChildViewById(rootView, id);
      if (notifyWaitGet == null) {
        break missingId;
      }

      id = R.id.notifyWaitPay;
      TextView notifyWaitPay = ViewBindings.findChildViewById(rootView, id);
      if (notifyWaitPay == null) {
        break missingId;
      }

      id = R.id.notifyWaitSend;
      TextView notifyWaitSend = ViewBindings.findChildViewById(rootView, id);
      if (notifyWaitSend == null) {
        break missingId;
      }

      id = R.id.phone_num;
      TextView phoneNum = ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.profile_area;
      LinearLayout profileArea = ViewBindings.findChildViewById(rootView, id);
      if (profileArea == null) {
        break missingId;
      }

      id = R.id.recommended_products;
      RecyclerView recommendedProducts = ViewBindings.findChildViewById(rootView, id);
      if (recommendedProducts == null) {
        break missingId;
      }

      id = R.id.record_parent;
      LinearLayout recordParent = ViewBindings.findChildViewById(rootView, id);
      if (recordParent == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.register;
      TextView register = ViewBindings.findChildViewById(rootView, id);
      if (register == null) {
        break missingId;
      }

      id = R.id.setting_btn;
      ImageButton settingBtn = ViewBindings.findChildViewById(rootView, id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.shop_collection;
      TextView shopCollection = ViewBindings.findChildViewById(rootView, id);
      if (shopCollection == null) {
        break missingId;
      }

      id = R.id.shop_collection_parent;
      LinearLayout shopCollectionParent = ViewBindings.findChildViewById(rootView, id);
      if (shopCollectionParent == null) {
        break missingId;
      }

      id = R.id.shop_follow;
      TextView shopFollow = ViewBindings.findChildViewById(rootView, id);
      if (shopFollow == null) {
        break missingId;
      }

      id = R.id.shop_follow_parent;
      LinearLayout shopFollowParent = ViewBindings.findChildViewById(rootView, id);
      if (shopFollowParent == null) {
        break missingId;
      }

      id = R.id.text_me_name;
      TextView textMeName = ViewBindings.findChildViewById(rootView, id);
      if (textMeName == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      LinearLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Any view class satisfies this lookup, because the local is typed View; only a missing id
      // fails here.
      id = R.id.tool_bar_boarder;
      View toolBarBoarder = ViewBindings.findChildViewById(rootView, id);
      if (toolBarBoarder == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.topLayout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // This is the final lookup. Once it passes, every required view is non-null and control
      // reaches the constructor call.
      id = R.id.wait_evaluate_icon;
      ImageButton waitEvaluateIcon = ViewBindings.findChildViewById(rootView, id);
      if (waitEvaluateIcon == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. rootView is cast
      // again here, and the cast cannot fail, since the same cast for me has already succeeded.
      return new FragmentMeBinding((ConstraintLayout) rootView, browseRecords,
          buttonAddressManagement, buttonAfterSale, buttonBranch, buttonContact,
          buttonCreditCardManage, buttonCustomerService, buttonEnterpriseBuy, buttonFavorite,
          buttonFeedBack, buttonNotify, buttonOrderAll, buttonWaitGet, buttonWaitPay, buttonWaitSend,
          card1, card2, card3, carouselView, curtain, evaluateParent, headContainer, imageButton1,
          imageButton2, imageButton3, imageButton5, imageMeAvatar, imageMeSmall, imageProfileSmall,
          llRecommend, logisticsAddress, logisticsIcon, logisticsIconParent, logisticsParent,
          logisticsStatus, logisticsTime, mainScrollView, meBg, me, myInfo, noInternet, notify,
          notifyAddressManagement, notifyAfterSale, notifyAll, notifyBranch, notifyContact,
          notifyCreditCardManage, notifyCustomerService, notifyEnterpriseBuy, notifyFavorite,
          notifyService, notifyWaitGet, notifyWaitPay, notifyWaitSend, phoneNum, profileArea,
          recommendedProducts, recordParent, refreshLayout, register, settingBtn, shopCollection,
          shopCollectionParent, shopFollow, shopFollowParent, textMeName, toolBar, toolBarBoarder,
          toolbarTitle, topLayout, waitEvaluateIcon);
    }
    // Reached only through a break, with id holding the lookup that returned null. getResourceName
    // yields the full "package:type/entry" form, e.g. for browse_records
    // "com.symera.hwsappandroid:id/browse_records".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor inflate declares it. The caller
    // receives no binding at all, never one with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

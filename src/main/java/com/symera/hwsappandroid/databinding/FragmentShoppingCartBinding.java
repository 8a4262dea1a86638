/*
 * Maps the fragment_shopping_cart layout onto twenty-four public view fields plus its
 * RelativeLayout root. inflate builds the tree and passes it to bind. bind resolves twenty-three
 * children by id in a fixed order, takes rootView itself as rootContainer, and throws a
 * NullPointerException naming the first id that finds nothing. The private constructor is called
 * only when every lookup succeeds, so a built binding never holds a null view and its fields never
 * change.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentShoppingCartBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; it is the same object stored in rootContainer.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final LinearLayout emptyCartLayout;

  @NonNull
  public final CheckBox selectAllCheckBox;

  @NonNull
  public final CheckBox invertCheckBox;

  @NonNull
  public final Button gotoHomeButton;

  @NonNull
  public final NestedScrollView mainScrollView;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final ImageView noInternetImage;

  @NonNull
  public final TextView noticePriceText;

  @NonNull
  public final TextView notifyCompletedText;

  /**
   * Same object as the private root. bind assigns rootView to it rather than looking it up by id.
   */
  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final TextView priceDecimalPlacesText;

  @NonNull
  public final LinearLayout recommendLayout;

  @NonNull
  public final RecyclerView recommendedProducts;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView sectionedRecycler;

  @NonNull
  public final LinearLayout selectLine;

  @NonNull
  public final TextView shopAddressText;

  @NonNull
  public final TextView textPrice;

  /**
   * Declared as a TextView despite its button name. The view under toSettleBtn must be a TextView
   * or a subclass such as Button.
   */
  @NonNull
  public final TextView toSettleButton;

  /**
   * Holds the view with id toolbar, typed TextView, so that view in this layout must be a TextView
   * or a subclass.
   */
  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final RelativeLayout toolbarShoppingCart;

  @NonNull
  public final TextView totalNumText;

  /**
   * Private, so bind is the only creator. It passes twenty-five views in the field order, the root
   * first.
   */
  private FragmentShoppingCartBinding(@NonNull RelativeLayout rootLayout,
      @NonNull LinearLayout bottomContainer, @NonNull ImageButton backButton,
      @NonNull LinearLayout emptyCartLayout, @NonNull CheckBox selectAllCheckBox,
      @NonNull CheckBox invertCheckBox, @NonNull Button gotoHomeButton,
      @NonNull NestedScrollView mainScrollView, @NonNull ImageButton moreButton,
      @NonNull ImageView noInternetImage, @NonNull TextView noticePriceText,
      @NonNull TextView notifyCompletedText, @NonNull RelativeLayout rootContainer,
      @NonNull TextView priceDecimalPlacesText, @NonNull LinearLayout recommendLayout,
      @NonNull RecyclerView recommendedProducts, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView sectionedRecycler, @NonNull LinearLayout selectLine,
      @NonNull TextView shopAddressText, @NonNull TextView textPrice,
      @NonNull TextView toSettleButton, @NonNull TextView toolbarTitle,
      @NonNull RelativeLayout toolbarShoppingCart, @NonNull TextView totalNumText) {
    this.rootLayout = rootLayout;
    this.bottomContainer = bottomContainer;
    this.backButton = backButton;
    this.emptyCartLayout = emptyCartLayout;
    this.selectAllCheckBox = selectAllCheckBox;
    this.invertCheckBox = invertCheckBox;
    this.gotoHomeButton = gotoHomeButton;
    this.mainScrollView = mainScrollView;
    this.moreButton = moreButton;
    this.noInternetImage = noInternetImage;
    this.noticePriceText = noticePriceText;
    this.notifyCompletedText = notifyCompletedText;
    this.rootContainer = rootContainer;
    this.priceDecimalPlacesText = priceDecimalPlacesText;
    this.recommendLayout = recommendLayout;
    this.recommendedProducts = recommendedProducts;
    this.refreshLayout = refreshLayout;
    this.sectionedRecycler = sectionedRecycler;
    this.selectLine = selectLine;
    this.shopAddressText = shopAddressText;
    this.textPrice = textPrice;
    this.toSettleButton = toSettleButton;
    this.toolbarTitle = toolbarTitle;
    this.toolbarShoppingCart = toolbarShoppingCart;
    this.totalNumText = totalNumText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, narrowing ViewBinding's View return type so callers need no
    // cast.
    return rootLayout;
  }

  @NonNull
  public static FragmentShoppingCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so parent still supplies layout params, then attaches by
    // hand. parent must be non-null whenever attachToParent is true, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.fragment_shopping_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShoppingCartBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // Each step stores its id before the lookup, and a break leaves it untouched, so the thrown
    // message names the first missing view in this order. Example: if both more and total_num are
    // missing, the check at more breaks with id = R.id.more, and total_num is never looked up.
    missingId: {
      id = R.id.bottomCtr;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.button_back;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cart_is_empty;
      LinearLayout emptyCartLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartLayout == null) {
        break missingId;
      }

      id = R.id.checkbox_all;
      CheckBox selectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (selectAllCheckBox == null) {
        break missingId;
      }

      id = R.id.checkbox_invert;
      CheckBox invertCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (invertCheckBox == null) {
        break missingId;
      }

      id = R.id.gotoHome;
      Button gotoHomeButton = ViewBindings.findChildViewById(rootView, id);
      if (gotoHomeButton == null) {
        break missingId;
      }

      id = R.id.mainScrollView;
      NestedScrollView mainScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mainScrollView == null) {
        break missingId;
      }

      id = R.id.more;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.no_internet;
      ImageView noInternetImage = ViewBindings.findChildViewById(rootView, id);
      if (noInternetImage == null) {
        break missingId;
      }

      id = R.id.noticePrice;
      TextView noticePriceText = ViewBindings.findChildViewById(rootView, id);
      if (noticePriceText == null) {
        break missingId;
      }

      id = R.id.notifyCompleted;
      TextView notifyCompletedText = ViewBindings.findChildViewById(rootView, id);
      if (notifyCompletedText == null) {
        break missingId;
      }

      // The root cast comes after the notifyCompleted lookup. A non-RelativeLayout root therefore
      // throws ClassCastException only if the eleven views checked before it all exist; otherwise
      // the missing-view error is raised first.
      RelativeLayout rootContainer = (RelativeLayout) rootView;

      id = R.id.price_decimal_places;
      TextView priceDecimalPlacesText = ViewBindings.findChildViewById(rootView, id);
      if (priceDecimalPlacesText == null) {
        break missingId;
      }

      id = R.id.recommend;
      LinearLayout recommendLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendLayout == null) {
        break missingId;
      }

      id = R.id.recommended_products;
      RecyclerView recommendedProducts = ViewBindings.findChildViewById(rootView, id);
      if (recommendedProducts == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.sectioned_recycler_swipe;
      RecyclerView sectionedRecycler = ViewBindings.findChildViewById(rootView, id);
      if (sectionedRecycler == null) {
        break missingId;
      }

      id = R.id.select_line;
      LinearLayout selectLine = ViewBindings.findChildViewById(rootView, id);
      if (selectLine == null) {
        break missingId;
      }

      id = R.id.shop_address;
      TextView shopAddressText = ViewBindings.findChildViewById(rootView, id);
      if (shopAddressText == null) {
        break missingId;
      }

      id = R.id.text_price;
      TextView textPrice = ViewBindings.findChildViewById(rootView, id);
      if (textPrice == null) {
        break missingId;
      }

      id = R.id.toSettleBtn;
      TextView toSettleButton = ViewBindings.findChildViewById(rootView, id);
      if (toSettleButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Because findChildViewById returns a generic type, a view under toolbar that is not a
      // TextView makes this assignment throw ClassCastException rather than taking the
      // missing-view break.
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_shoppingCart;
      RelativeLayout toolbarShoppingCart = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShoppingCart == null) {
        break missingId;
      }

      id = R.id.total_num;
      TextView totalNumText = ViewBindings.findChildViewById(rootView, id);
      if (totalNumText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many share a type (eight
      // TextViews, four LinearLayouts), so a swap would still compile but bind fields to the wrong
      // views.
      return new FragmentShoppingCartBinding((RelativeLayout) rootView, bottomContainer, backButton,
          emptyCartLayout, selectAllCheckBox, invertCheckBox, gotoHomeButton, mainScrollView,
          moreButton, noInternetImage, noticePriceText, notifyCompletedText, rootContainer,
          priceDecimalPlacesText, recommendLayout, recommendedProducts, refreshLayout,
          sectionedRecycler, selectLine, shopAddressText, textPrice, toSettleButton, toolbarTitle,
          toolbarShoppingCart, totalNumText);
    }
    // getResourceName yields package:type/entry, so the message reads like "Missing required view
    // with ID: <package>:id/total_num".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

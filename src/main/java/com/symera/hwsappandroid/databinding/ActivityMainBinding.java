/*
 * Binds the activity_main layout to typed view references for an activity whose root is a
 * DrawerLayout. A caller either calls inflate, which inflates the layout and passes the root to
 * bind, or calls bind directly on a view already inflated from that layout. bind looks up
 * twenty-one child views by id, one after another, and with all of them found builds an immutable
 * binding holding them plus the root. Otherwise it throws, naming the first id it could not find.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.util.blurview.ShapeBlurView;

/**
 * Instances come only from bind, since the constructor is private; every field is final and set
 * once, so a binding never changes after creation.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as drawerLayout: bind passes rootView cast to DrawerLayout for both, so getRoot
   * and drawerLayout give back one view.
   */
  @NonNull
  private final DrawerLayout rootLayout;

  @NonNull
  public final ImageView cartIcon;

  @NonNull
  public final LinearLayout cartParent;

  @NonNull
  public final TextView cartTv;

  @NonNull
  public final ImageView classificationIcon;

  @NonNull
  public final LinearLayout classificationParent;

  @NonNull
  public final TextView classificationTv;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout containerFl;

  @NonNull
  public final TextView counterBadge;

  /**
   * Not looked up by id: bind takes it from the root view itself.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageView homeIcon;

  @NonNull
  public final LinearLayout homeParent;

  @NonNull
  public final TextView homeTv;

  @NonNull
  public final ImageView lookIcon;

  @NonNull
  public final LinearLayout lookOutParent;

  @NonNull
  public final TextView lookTv;

  @NonNull
  public final ImageView meIcon;

  @NonNull
  public final LinearLayout meParent;

  @NonNull
  public final TextView meTv;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final NavigationView selectLangNavigation;

  @NonNull
  public final ShapeBlurView shapeBlurView;

  private ActivityMainBinding(@NonNull DrawerLayout rootLayout, @NonNull ImageView cartIcon,
      @NonNull LinearLayout cartParent, @NonNull TextView cartTv,
      @NonNull ImageView classificationIcon, @NonNull LinearLayout classificationParent,
      @NonNull TextView classificationTv, @NonNull ConstraintLayout container,
      @NonNull FrameLayout containerFl, @NonNull TextView counterBadge,
      @NonNull DrawerLayout drawerLayout, @NonNull ImageView homeIcon,
      @NonNull LinearLayout homeParent, @NonNull TextView homeTv, @NonNull ImageView lookIcon,
      @NonNull LinearLayout lookOutParent, @NonNull TextView lookTv, @NonNull ImageView meIcon,
      @NonNull LinearLayout meParent, @NonNull TextView meTv, @NonNull BottomNavigationView navView,
      @NonNull NavigationView selectLangNavigation, @NonNull ShapeBlurView shapeBlurView) {
    this.rootLayout = rootLayout;
    this.cartIcon = cartIcon;
    this.cartParent = cartParent;
    this.cartTv = cartTv;
    this.classificationIcon = classificationIcon;
    this.classificationParent = classificationParent;
    this.classificationTv = classificationTv;
    this.container = container;
    this.containerFl = containerFl;
    this.counterBadge = counterBadge;
    this.drawerLayout = drawerLayout;
    this.homeIcon = homeIcon;
    this.homeParent = homeParent;
    this.homeTv = homeTv;
    this.lookIcon = lookIcon;
    this.lookOutParent = lookOutParent;
    this.lookTv = lookTv;
    this.meIcon = meIcon;
    this.meParent = meParent;
    this.meTv = meTv;
    this.navView = navView;
    this.selectLangNavigation = selectLangNavigation;
    this.shapeBlurView = shapeBlurView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootLayout;
  }

  /**
   * Shortcut with no parent: the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps the
    // inflater from attaching it. When attaching is asked for, addView below does it, so the view
    // bound afterwards is the inflated root itself.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a view inflated from activity_main. rootView itself must be a DrawerLayout, or the
   * casts below throw ClassCastException.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below with its id.
    int id;
    missingId: {
      // The lookups run in this fixed order and stop at the first null, so if both cart_icon and
      // home_tv are absent, only cart_icon is reported.
      id = R.id.cart_icon;
      ImageView cartIcon = ViewBindings.findChildViewById(rootView, id);
      if (cartIcon == null) {
        break missingId;
      }

      id = R.id.cart_parent;
      LinearLayout cartParent = ViewBindings.findChildViewById(rootView, id);
      if (cartParent == null) {
        break missingId;
      }

      id = R.id.cart_tv;
      TextView cartTv = ViewBindings.findChildViewById(rootView, id);
      if (cartTv == null) {
        break missingId;
      }

      id = R.id.classification_icon;
      ImageView classificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (classificationIcon == null) {
        break missingId;
      }

      id = R.id.classification_parent;
      LinearLayout classificationParent = ViewBindings.findChildViewById(rootView, id);
      if (classificationParent == null) {
        break missingId;
      }

      id = R.id.classification_tv;
      TextView classificationTv = ViewBindings.findChildViewById(rootView, id);
      if (classificationTv == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_fl;
      FrameLayout containerFl = ViewBindings.findChildViewById(rootView, id);
      if (containerFl == null) {
        break missingId;
      }

      id = R.id.counter_badge;
      TextView counterBadge = ViewBindings.findChildViewById(rootView, id);
      if (counterBadge == null) {
        break missingId;
      }

      // No lookup here because the drawer is the root view. The cast cannot yield null; it throws
      // instead if the root is another type.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.home_icon;
      ImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.home_parent;
      LinearLayout homeParent = ViewBindings.findChildViewById(rootView, id);
      if (homeParent == null) {
        break missingId;
      }

      id = R.id.home_tv;
      TextView homeTv = ViewBindings.findChildViewById(rootView, id);
      if (homeTv == null) {
        break missingId;
      }

      id = R.id.look_icon;
      ImageView lookIcon = ViewBindings.findChildViewById(rootView, id);
      if (lookIcon == null) {
        break missingId;
      }

      id = R.id.look_out_parent;
      LinearLayout lookOutParent = ViewBindings.findChildViewById(rootView, id);
      if (lookOutParent == null) {
        break missingId;
      }

      id = R.id.look_tv;
      TextView lookTv = ViewBindings.findChildViewById(rootView, id);
      if (lookTv == null) {
        break missingId;
      }

      id = R.id.me_icon;
      ImageView meIcon = ViewBindings.findChildViewById(rootView, id);
      if (meIcon == null) {
        break missingId;
      }

      id = R.id.me_parent;
      LinearLayout meParent = ViewBindings.findChildViewById(rootView, id);
      if (meParent == null) {
        break missingId;
      }

      id = R.id.me_tv;
      TextView meTv = ViewBindings.findChildViewById(rootView, id);
      if (meTv == null) {
        break missingId;
      }

      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.select_lang_navigation;
      NavigationView selectLangNavigation = ViewBindings.findChildViewById(rootView, id);
      if (selectLangNavigation == null) {
        break missingId;
      }

      id = R.id.shapeBlurView;
      ShapeBlurView shapeBlurView = ViewBindings.findChildViewById(rootView, id);
      if (shapeBlurView == null) {
        break missingId;
      }

      // Reached only when all 21 lookups succeeded. rootView goes in twice, as the private root
      // and as drawerLayout.
      return new ActivityMainBinding((DrawerLayout) rootView, cartIcon, cartParent, cartTv,
          classificationIcon, classificationParent, classificationTv, container, containerFl,
          counterBadge, drawerLayout, homeIcon, homeParent, homeTv, lookIcon, lookOutParent, lookTv,
          meIcon, meParent, meTv, navView, selectLangNavigation, shapeBlurView);
    }
    // id still holds the value assigned just before the failed lookup. getResourceName turns it
    // into the package:id/name form, so a missing cart_tv gives a message ending in id/cart_tv.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException marks a required view as absent. Its message carries the resource
    // name so the layout lacking that view can be found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

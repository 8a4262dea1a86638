/*
 * Gives typed access to the views of the activity_evaluate_detail layout, including a nested title
 * section bound as its own CommonTitleLayoutBinding. inflate builds the tree and passes the root
 * to bind. bind looks up twenty-one child ids in a fixed order, stopping at the first one that is
 * absent. It then wraps the title_container view in its nested binding and calls the private
 * constructor. A missing id ends in a NullPointerException naming it, so callers never receive a
 * partly bound object.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.symera.hwsappandroid.view.StarBar;

/**
 * View ViewBinding for R.layout.activity_evaluate_detail
 */
public final class ActivityEvaluateDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, set by bind's cast and returned by getRoot; every other field is
   * a view found beneath it, apart from titleLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Identifier: bottom_parent
   */
  @NonNull
  public final RelativeLayout bottomParent;

  /**
   * Identifier: business_reply_tv
   */
  @NonNull
  public final TextView businessReplyText;

  /**
   * Identifier: commodity_des
   */
  @NonNull
  public final TextView commodityDesText;

  /**
   * Identifier: commodity_icon
   */
  @NonNull
  public final ImageView commodityIcon;

  /**
   * Identifier: commodity_icon_parent
   */
  @NonNull
  public final CardView commodityIconParent;

  /**
   * Identifier: commodity_name
   */
  @NonNull
  public final TextView commodityNameText;

  /**
   * Identifier: content
   */
  @NonNull
  public final TextView contentText;

  /**
   * Identifier: good_name
   */
  @NonNull
  public final TextView goodNameText;

  /**
   * Identifier: icon
   */
  @NonNull
  public final ImageView icon;

  /**
   * Identifier: icon_parent
   */
  @NonNull
  public final CardView iconParent;

  /**
   * Identifier: lest_3_container
   */
  @NonNull
  public final LinearLayout lestContainer;

  /**
   * Identifier: line
   */
  @NonNull
  public final View lineView;

  /**
   * Identifier: more_parent
   */
  @NonNull
  public final LinearLayout moreParent;

  /**
   * Identifier: name
   */
  @NonNull
  public final TextView nameText;

  /**
   * Identifier: pic_container
   */
  @NonNull
  public final RecyclerView picContainer;

  /**
   * Identifier: pic_container_parent
   */
  @NonNull
  public final RelativeLayout picContainerParent;

  /**
   * Identifier: reply_parent
   */
  @NonNull
  public final LinearLayout replyParent;

  /**
   * Identifier: star
   */
  @NonNull
  public final StarBar starBar;

  /**
   * Identifier: star_parent
   */
  @NonNull
  public final LinearLayout starParent;

  /**
   * Identifier: time
   */
  @NonNull
  public final TextView timeText;

  /**
   * Identifier: title_container
   */
  @NonNull
  public final CommonTitleLayoutBinding titleLayout;

  /**
   * Private, so instances come only from bind after every lookup has succeeded. The last parameter
   * is the nested title binding, not a raw view.
   */
  private ActivityEvaluateDetailBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RelativeLayout bottomParent, @NonNull TextView businessReplyText,
      @NonNull TextView commodityDesText, @NonNull ImageView commodityIcon,
      @NonNull CardView commodityIconParent, @NonNull TextView commodityNameText,
      @NonNull TextView contentText, @NonNull TextView goodNameText, @NonNull ImageView icon,
      @NonNull CardView iconParent, @NonNull LinearLayout lestContainer, @NonNull View lineView,
      @NonNull LinearLayout moreParent, @NonNull TextView nameText,
      @NonNull RecyclerView picContainer, @NonNull RelativeLayout picContainerParent,
      @NonNull LinearLayout replyParent, @NonNull StarBar starBar, @NonNull LinearLayout starParent,
      @NonNull TextView timeText, @NonNull CommonTitleLayoutBinding titleLayout) {
    this.rootLayout = rootLayout;
    this.bottomParent = bottomParent;
    this.businessReplyText = businessReplyText;
    this.commodityDesText = commodityDesText;
    this.commodityIcon = commodityIcon;
    this.commodityIconParent = commodityIconParent;
    this.commodityNameText = commodityNameText;
    this.contentText = contentText;
    this.goodNameText = goodNameText;
    this.icon = icon;
    this.iconParent = iconParent;
    this.lestContainer = lestContainer;
    // lineView is typed as plain View, so any view class under the line id is accepted.
    this.lineView = lineView;
    this.moreParent = moreParent;
    this.nameText = nameText;
    this.picContainer = picContainer;
    this.picContainerParent = picContainerParent;
    this.replyParent = replyParent;
    this.starBar = starBar;
    this.starParent = starParent;
    this.timeText = timeText;
    // titleLayout holds a CommonTitleLayoutBinding; the title views are reached through it rather
    // than through fields of this class.
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The field is final, so every call returns the same root view.
    return rootLayout;
  }

  @NonNull
  public static ActivityEvaluateDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params, and
    // the caller must attach the returned view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvaluateDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only supplies layout params, and the view is
    // added afterwards. If attachToParent is true, parent must be non-null, because addView is
    // then called on it.
    View root = inflater.inflate(R.layout.activity_evaluate_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvaluateDetailBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Worked case: if commodity_icon is absent, the first three lookups succeed, id becomes
    // R.id.commodity_icon, the null check breaks out, and the thrown message names commodity_icon.
    missingId: {
      id = R.id.bottom_parent;
      // The result of findChildViewById is cast to the variable's type at assignment, so a view of
      // another class under this id throws ClassCastException here, not the missing-view error.
      RelativeLayout bottomParent = ViewBindings.findChildViewById(rootView, id);
      if (bottomParent == null) {
        break missingId;
      }

      id = R.id.business_reply_tv;
      TextView businessReplyText = ViewBindings.findChildViewById(rootView, id);
      if (businessReplyText == null) {
        break missingId;
      }

      id = R.id.commodity_des;
      TextView commodityDesText = ViewBindings.findChildViewById(rootView, id);
      if (commodityDesText == null) {
        break missingId;
      }

      id = R.id.commodity_icon;
      ImageView commodityIcon = ViewBindings.findChildViewById(rootView, id);
      if (commodityIcon == null) {
        break missingId;
      }

      id = R.id.commodity_icon_parent;
      CardView commodityIconParent = ViewBindings.findChildViewById(rootView, id);
      if (commodityIconParent == null) {
        break missingId;
      }

      id = R.id.commodity_name;
      TextView commodityNameText = ViewBindings.findChildViewById(rootView, id);
      if (commodityNameText == null) {
        break missingId;
      }

      id = R.id.content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.good_name;
      TextView goodNameText = ViewBindings.findChildViewById(rootView, id);
      if (goodNameText == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.icon_parent;
      CardView iconParent = ViewBindings.findChildViewById(rootView, id);
      if (iconParent == null) {
        break missingId;
      }

      id = R.id.lest_3_container;
      LinearLayout lestContainer = ViewBindings.findChildViewById(rootView, id);
      if (lestContainer == null) {
        break missingId;
      }

      id = R.id.line;
      View lineView = ViewBindings.findChildViewById(rootView, id);
      if (lineView == null) {
        break missingId;
      }

      id = R.id.more_parent;
      LinearLayout moreParent = ViewBindings.findChildViewById(rootView, id);
      if (moreParent == null) {
        break missingId;
      }

      id = R.id.name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.pic_container;
      RecyclerView picContainer = ViewBindings.findChildViewById(rootView, id);
      if (picContainer == null) {
        break missingId;
      }

      id = R.id.pic_container_parent;
      RelativeLayout picContainerParent = ViewBindings.findChildViewById(rootView, id);
      if (picContainerParent == null) {
        break missingId;
      }

      id = R.id.reply_parent;
      LinearLayout replyParent = ViewBindings.findChildViewById(rootView, id);
      if (replyParent == null) {
        break missingId;
      }

      id = R.id.star;
      // The view under the star id must be a StarBar, or this assignment throws
      // ClassCastException.
      StarBar starBar = ViewBindings.findChildViewById(rootView, id);
      if (starBar == null) {
        break missingId;
      }

      id = R.id.star_parent;
      LinearLayout starParent = ViewBindings.findChildViewById(rootView, id);
      if (starParent == null) {
        break missingId;
      }

      id = R.id.time;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.title_container;
      // Fetched as plain View because it is only used as the root for the nested binding below.
      View titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }
      // The nested bind runs only after title_container itself was found. Any exception it throws
      // is not caught here and goes straight to the caller, bypassing the missingId path.
      CommonTitleLayoutBinding binding_titleLayout = CommonTitleLayoutBinding.bind(titleLayout);

      // Reached only after all twenty-one lookups succeed; rootView must be a ConstraintLayout, or
      // the cast throws ClassCastException.
      return new ActivityEvaluateDetailBinding((ConstraintLayout) rootView, bottomParent,
          businessReplyText, commodityDesText, commodityIcon, commodityIconParent,
          commodityNameText, contentText, goodNameText, icon, iconParent, lestContainer, lineView,
          moreParent, nameText, picContainer, picContainerParent, replyParent, starBar, starParent,
          timeText, binding_titleLayout);
    }
    // id still holds the first id that was not found; getResourceName turns it into the
    // package:id/name text used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, and no partly bound object is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

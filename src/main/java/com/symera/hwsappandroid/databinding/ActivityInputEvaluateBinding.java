/*
 * Gives typed access to the root and fourteen children of the activity_input_evaluate layout. One
 * of these children is held as a nested CommonTitleLayoutBinding instead of as a view. Both
 * inflate overloads end in bind, which resolves the children in a fixed order and binds the nested
 * layout partway through that sequence. It builds the object only after every lookup succeeds. The
 * first absent id stops binding with an exception naming that resource.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.view.GradientStarBar;

public final class ActivityInputEvaluateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView commodityDes;

  @NonNull
  public final ImageView commodityIcon;

  @NonNull
  public final CardView commodityIconParent;

  @NonNull
  public final TextView commodityName;

  @NonNull
  public final TextView count;

  @NonNull
  public final TextView evaluateLevel;

  @NonNull
  public final RecyclerView imageRecycler;

  @NonNull
  public final EditText input;

  @NonNull
  public final TextView picCount;

  @NonNull
  public final GradientStarBar star;

  @NonNull
  public final LinearLayout submitParent;

  @NonNull
  public final RecyclerView submitRecycler;

  /**
   * Holds a binding for the included title layout rather than a view; bind creates it from the
   * child found under title_container.
   */
  @NonNull
  public final CommonTitleLayoutBinding titleContainer;

  @NonNull
  public final ScrollView unSubmit;

  /**
   * Private; bind is its only caller and passes only values it has already checked for null.
   */
  private ActivityInputEvaluateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView commodityDes, @NonNull ImageView commodityIcon,
      @NonNull CardView commodityIconParent, @NonNull TextView commodityName,
      @NonNull TextView count, @NonNull TextView evaluateLevel,
      @NonNull RecyclerView imageRecycler, @NonNull EditText input, @NonNull TextView picCount,
      @NonNull GradientStarBar star, @NonNull LinearLayout submitParent,
      @NonNull RecyclerView submitRecycler, @NonNull CommonTitleLayoutBinding titleContainer,
      @NonNull ScrollView unSubmit) {
    this.rootView = rootView;
    this.commodityDes = commodityDes;
    this.commodityIcon = commodityIcon;
    this.commodityIconParent = commodityIconParent;
    this.commodityName = commodityName;
    this.count = count;
    this.evaluateLevel = evaluateLevel;
    this.imageRecycler = imageRecycler;
    this.input = input;
    this.picCount = picCount;
    this.star = star;
    this.submitParent = submitParent;
    this.submitRecycler = submitRecycler;
    this.titleContainer = titleContainer;
    this.unSubmit = unSubmit;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInputEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInputEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than the parent.
    // The parent, if any, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_input_evaluate, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInputEvaluateBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a break it names the child that was absent.
    int id;
    missingId: {
      // Lookups run in this fixed order; when several views are absent, only the first reached is
      // reported.
      id = R.id.commodity_des;
      TextView commodityDes = ViewBindings.findChildViewById(rootView, id);
      if (commodityDes == null) {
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
      TextView commodityName = ViewBindings.findChildViewById(rootView, id);
      if (commodityName == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = R.id.evaluate_level;
      TextView evaluateLevel = ViewBindings.findChildViewById(rootView, id);
      if (evaluateLevel == null) {
        break missingId;
      }

      id = R.id.image_recycler;
      RecyclerView imageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (imageRecycler == null) {
        break missingId;
      }

      id = R.id.input;
      EditText input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.pic_count;
      TextView picCount = ViewBindings.findChildViewById(rootView, id);
      if (picCount == null) {
        break missingId;
      }

      id = R.id.star;
      GradientStarBar star = ViewBindings.findChildViewById(rootView, id);
      if (star == null) {
        break missingId;
      }

      id = R.id.submit_parent;
      LinearLayout submitParent = ViewBindings.findChildViewById(rootView, id);
      if (submitParent == null) {
        break missingId;
      }

      id = R.id.submit_recycler;
      RecyclerView submitRecycler = ViewBindings.findChildViewById(rootView, id);
      if (submitRecycler == null) {
        break missingId;
      }

      id = R.id.title_container;
      // Looked up as a plain View because only its presence is checked here; typing its contents
      // is left to CommonTitleLayoutBinding.bind.
      View titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }
      // If CommonTitleLayoutBinding.bind throws, this method exits here with that exception,
      // before un_submit is checked, and the missing-id message below is not produced.
      CommonTitleLayoutBinding binding_titleContainer = CommonTitleLayoutBinding.bind(titleContainer);

      id = R.id.un_submit;
      ScrollView unSubmit = ViewBindings.findChildViewById(rootView, id);
      if (unSubmit == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. The nested binding, not the raw
      // title_container view, is what the constructor receives.
      return new ActivityInputEvaluateBinding((RelativeLayout) rootView, commodityDes,
          commodityIcon, commodityIconParent, commodityName, count, evaluateLevel, imageRecycler,
          input, picCount, star, submitParent, submitRecycler, binding_titleContainer, unSubmit);
    }
    // Full resource name for the message, e.g. com.symera.hwsappandroid:id/un_submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

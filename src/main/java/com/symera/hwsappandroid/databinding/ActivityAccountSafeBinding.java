/*
 * Binds the twelve named views of the activity_account_safe layout and its ConstraintLayout root
 * into final fields of one object. inflate reads the layout resource and passes the tree to bind,
 * which resolves the views by id one at a time and builds the binding through the private
 * constructor only after all twelve are found. Several fields carry names unlike their ids, so
 * changing a field means finding its id in bind rather than guessing from the name. A layout
 * missing any of these ids cannot be bound at all.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

public final class ActivityAccountSafeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonBack;

  /**
   * Bound to R.id.ivali; wxImage below is bound to R.id.ivwx.
   */
  @NonNull
  public final ImageView aliImage;

  @NonNull
  public final ImageView wxImage;

  /**
   * The three RelativeLayout rows are bound to R.id.rlBindAli, R.id.rlBindWx and R.id.rlEditPwd,
   * in the order of these three fields.
   */
  @NonNull
  public final RelativeLayout bindAliLayout;

  @NonNull
  public final RelativeLayout bindWxLayout;

  @NonNull
  public final RelativeLayout editPwdLayout;

  @NonNull
  public final ImageButton serviceCenter;

  /**
   * Typed as RelativeLayout because that is the class bind looks it up as here, even though other
   * bindings in this package use the same toolbar id with a LinearLayout.
   */
  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView toolbarOutlook;

  /**
   * The three TextView labels come from R.id.tvBindAli, R.id.tvBindWx and R.id.tvSetPwd
   * respectively.
   */
  @NonNull
  public final TextView bindAliText;

  @NonNull
  public final TextView bindWxText;

  @NonNull
  public final TextView setPwdText;

  /**
   * Reached only from bind after all twelve lookups return non-null views, so the non-null
   * annotations hold for every field.
   */
  private ActivityAccountSafeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonBack, @NonNull ImageView aliImage, @NonNull ImageView wxImage,
      @NonNull RelativeLayout bindAliLayout, @NonNull RelativeLayout bindWxLayout,
      @NonNull RelativeLayout editPwdLayout, @NonNull ImageButton serviceCenter,
      @NonNull RelativeLayout toolbar, @NonNull TextView toolbarOutlook,
      @NonNull TextView bindAliText, @NonNull TextView bindWxText, @NonNull TextView setPwdText) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.aliImage = aliImage;
    this.wxImage = wxImage;
    this.bindAliLayout = bindAliLayout;
    this.bindWxLayout = bindWxLayout;
    this.editPwdLayout = editPwdLayout;
    this.serviceCenter = serviceCenter;
    this.toolbar = toolbar;
    this.toolbarOutlook = toolbarOutlook;
    this.bindAliText = bindAliText;
    this.bindWxText = bindWxText;
    this.setPwdText = setPwdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAccountSafeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, which leaves the root unattached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAccountSafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only for layout params; attaching, when requested, happens on the
    // following lines instead of inside inflate.
    View root = inflater.inflate(R.layout.activity_account_safe, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null this line throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAccountSafeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from any step skips the return and falls through to the throw, with id naming the
    // view that was not found.
    missingId: {
      id = R.id.button_back;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      // The first id that fails stops the search, so a layout missing several views reports only
      // the earliest one in this order.
      id = R.id.ivali;
      ImageView aliImage = ViewBindings.findChildViewById(rootView, id);
      if (aliImage == null) {
        break missingId;
      }

      id = R.id.ivwx;
      ImageView wxImage = ViewBindings.findChildViewById(rootView, id);
      if (wxImage == null) {
        break missingId;
      }

      id = R.id.rlBindAli;
      RelativeLayout bindAliLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindAliLayout == null) {
        break missingId;
      }

      id = R.id.rlBindWx;
      RelativeLayout bindWxLayout = ViewBindings.findChildViewById(rootView, id);
      if (bindWxLayout == null) {
        break missingId;
      }

      id = R.id.rlEditPwd;
      RelativeLayout editPwdLayout = ViewBindings.findChildViewById(rootView, id);
      if (editPwdLayout == null) {
        break missingId;
      }

      // Each lookup's result type comes from the variable it is assigned to; a view of another
      // class under this id would fail with ClassCastException.
      id = R.id.service_center;
      ImageButton serviceCenter = ViewBindings.findChildViewById(rootView, id);
      if (serviceCenter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_outlook;
      TextView toolbarOutlook = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOutlook == null) {
        break missingId;
      }

      id = R.id.tvBindAli;
      TextView bindAliText = ViewBindings.findChildViewById(rootView, id);
      if (bindAliText == null) {
        break missingId;
      }

      id = R.id.tvBindWx;
      TextView bindWxText = ViewBindings.findChildViewById(rootView, id);
      if (bindWxText == null) {
        break missingId;
      }

      id = R.id.tvSetPwd;
      TextView setPwdText = ViewBindings.findChildViewById(rootView, id);
      if (setPwdText == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or the cast throws before any binding is
      // returned.
      return new ActivityAccountSafeBinding((ConstraintLayout) rootView, buttonBack, aliImage,
          wxImage, bindAliLayout, bindWxLayout, editPwdLayout, serviceCenter, toolbar,
          toolbarOutlook, bindAliText, bindWxText, setPwdText);
    }
    // The numeric id is turned into its resource name so the exception text says which view is
    // absent instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

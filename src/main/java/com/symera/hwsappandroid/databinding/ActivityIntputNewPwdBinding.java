/*
 * Gives typed, non-null access to the views of the activity_intput_new_pwd layout: two password
 * EditTexts, image views, two text views and two plain views, all under a ConstraintLayout root.
 * Both inflate overloads build the view tree and pass it to bind. bind looks up each required id
 * under the root and either builds the binding or throws. A caller may also call bind directly on
 * a view it already holds, as long as that view is a ConstraintLayout holding every id.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

public final class ActivityIntputNewPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etConfirmPwd;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView ivMainLogo;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vCode;

  @NonNull
  public final View vPhone;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null before calling.
   */
  private ActivityIntputNewPwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etConfirmPwd, @NonNull EditText etPwd, @NonNull ImageView ivBack,
      @NonNull ImageView ivCode, @NonNull ImageView ivMainLogo, @NonNull ImageView ivPhone,
      @NonNull TextView tvLogin, @NonNull TextView tvTitle, @NonNull View vCode,
      @NonNull View vPhone) {
    this.rootView = rootView;
    this.etConfirmPwd = etConfirmPwd;
    this.etPwd = etPwd;
    this.ivBack = ivBack;
    this.ivCode = ivCode;
    this.ivMainLogo = ivMainLogo;
    this.ivPhone = ivPhone;
    this.tvLogin = tvLogin;
    this.tvTitle = tvTitle;
    this.vCode = vCode;
    this.vPhone = vPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntputNewPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and is left
    // unattached; the caller places it, for example by passing getRoot() to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntputNewPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the root's layout parameters are made for it;
    // attachToParent is not passed on, so the inflater never attaches and the addView below is the
    // only attach.
    View root = inflater.inflate(R.layout.activity_intput_new_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntputNewPwdBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Each step stores its id before searching, so a break leaves the first missing view's id in
    // id. Lookups run in the listed order, and views after a missing one are never searched.
    missingId: {
      id = R.id.etConfirmPwd;
      EditText etConfirmPwd = ViewBindings.findChildViewById(rootView, id);
      if (etConfirmPwd == null) {
        break missingId;
      }

      id = R.id.etPwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivCode;
      ImageView ivCode = ViewBindings.findChildViewById(rootView, id);
      if (ivCode == null) {
        break missingId;
      }

      id = R.id.ivMainLogo;
      ImageView ivMainLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivMainLogo == null) {
        break missingId;
      }

      id = R.id.ivPhone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vCode;
      View vCode = ViewBindings.findChildViewById(rootView, id);
      if (vCode == null) {
        break missingId;
      }

      id = R.id.vPhone;
      View vPhone = ViewBindings.findChildViewById(rootView, id);
      if (vPhone == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout, even if every
      // child id was found.
      return new ActivityIntputNewPwdBinding((ConstraintLayout) rootView, etConfirmPwd, etPwd,
          ivBack, ivCode, ivMainLogo, ivPhone, tvLogin, tvTitle, vCode, vPhone);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

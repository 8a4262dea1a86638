/*
 * Gives typed access to the views of the activity_login_by_pwd layout under a ConstraintLayout
 * root. These include phone number and password EditTexts, an agreement ImageView and
 * RelativeLayout, image views for other login options, and text views named for login, forgotten
 * password and code login. inflate builds the tree, and bind checks all eighteen child ids before
 * constructing the binding. The caller therefore gets either every field filled or an exception
 * naming the first missing id.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

public final class ActivityLoginByPwdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * cbAgree is declared as an ImageView, not a CompoundButton, so this binding offers no checked
   * state for it; any code that needs to know whether the user agreed must track that itself.
   */
  @NonNull
  public final ImageView cbAgree;

  @NonNull
  public final EditText etPhoneNum;

  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCode;

  @NonNull
  public final ImageView ivLoginByAli;

  @NonNull
  public final ImageView ivLoginByOneKey;

  @NonNull
  public final ImageView ivLoginByWx;

  @NonNull
  public final ImageView ivMainLogo;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final LinearLayout llLoginByOther;

  @NonNull
  public final RelativeLayout rlAgree;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvLogin;

  @NonNull
  public final TextView tvLoginByCode;

  @NonNull
  public final View vCode;

  @NonNull
  public final View vPhone;

  /**
   * Private; only bind calls it, after confirming that each view exists. The arguments must be
   * given in the order this parameter list declares.
   */
  private ActivityLoginByPwdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cbAgree, @NonNull EditText etPhoneNum, @NonNull EditText etPwd,
      @NonNull ImageView ivBack, @NonNull ImageView ivCode, @NonNull ImageView ivLoginByAli,
      @NonNull ImageView ivLoginByOneKey, @NonNull ImageView ivLoginByWx,
      @NonNull ImageView ivMainLogo, @NonNull ImageView ivPhone,
      @NonNull LinearLayout llLoginByOther, @NonNull RelativeLayout rlAgree,
      @NonNull TextView tvAgree, @NonNull TextView tvForgetPwd, @NonNull TextView tvLogin,
      @NonNull TextView tvLoginByCode, @NonNull View vCode, @NonNull View vPhone) {
    this.rootView = rootView;
    this.cbAgree = cbAgree;
    this.etPhoneNum = etPhoneNum;
    this.etPwd = etPwd;
    this.ivBack = ivBack;
    this.ivCode = ivCode;
    this.ivLoginByAli = ivLoginByAli;
    this.ivLoginByOneKey = ivLoginByOneKey;
    this.ivLoginByWx = ivLoginByWx;
    this.ivMainLogo = ivMainLogo;
    this.ivPhone = ivPhone;
    this.llLoginByOther = llLoginByOther;
    this.rlAgree = rlAgree;
    this.tvAgree = tvAgree;
    this.tvForgetPwd = tvForgetPwd;
    this.tvLogin = tvLogin;
    this.tvLoginByCode = tvLoginByCode;
    this.vCode = vCode;
    this.vPhone = vPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginByPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the root is built without container layout parameters
    // and left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginByPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only shapes layout parameters here, because the inflater is never told to attach;
    // the addView below is the single place where the root joins a parent.
    View root = inflater.inflate(R.layout.activity_login_by_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginByPwdBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // Lookups run top to bottom, and each stores its id before searching, so the first null leaves
    // that id for the report after the block. For example, if tvForgetPwd is absent, cbAgree
    // through tvAgree were found, tvForgetPwd is reported, and tvLogin onward are never searched.
    missingId: {
      id = R.id.cbAgree;
      ImageView cbAgree = ViewBindings.findChildViewById(rootView, id);
      if (cbAgree == null) {
        break missingId;
      }

      id = R.id.etPhoneNum;
      EditText etPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNum == null) {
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

      id = R.id.ivLoginByAli;
      ImageView ivLoginByAli = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginByAli == null) {
        break missingId;
      }

      id = R.id.ivLoginByOneKey;
      ImageView ivLoginByOneKey = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginByOneKey == null) {
        break missingId;
      }

      id = R.id.ivLoginByWx;
      ImageView ivLoginByWx = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginByWx == null) {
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

      id = R.id.llLoginByOther;
      LinearLayout llLoginByOther = ViewBindings.findChildViewById(rootView, id);
      if (llLoginByOther == null) {
        break missingId;
      }

      id = R.id.rlAgree;
      RelativeLayout rlAgree = ViewBindings.findChildViewById(rootView, id);
      if (rlAgree == null) {
        break missingId;
      }

      id = R.id.tvAgree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tvForgetPwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvLoginByCode;
      TextView tvLoginByCode = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginByCode == null) {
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

      // Reached only when all eighteen lookups succeeded; the cast still throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new ActivityLoginByPwdBinding((ConstraintLayout) rootView, cbAgree, etPhoneNum, etPwd,
          ivBack, ivCode, ivLoginByAli, ivLoginByOneKey, ivLoginByWx, ivMainLogo, ivPhone,
          llLoginByOther, rlAgree, tvAgree, tvForgetPwd, tvLogin, tvLoginByCode, vCode, vPhone);
    }
    // getResourceName gives the full package:type/entry name of the missing id, which is appended
    // to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

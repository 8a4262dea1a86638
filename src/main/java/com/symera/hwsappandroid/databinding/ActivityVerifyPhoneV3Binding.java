/*
 * Holds typed references to the 26 child views of the activity_verify_phone_v3 layout under a
 * ConstraintLayout root. These are EditText fields, image and text views, nested layouts and plain
 * View elements. Either inflate overload inflates the layout and passes the root to bind. bind
 * resolves every child by id in a fixed order and either builds the binding with all 26 or throws
 * naming the first one missing. Several fields are named differently from the ids they are bound
 * to, so the ids in bind, not the field names, must match the layout.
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

public final class ActivityVerifyPhoneV3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * ivPrivacyCheck is bound as an ImageView, so it has no checked state of its own.
   */
  @NonNull
  public final ImageView ivPrivacyCheck;

  @NonNull
  public final ConstraintLayout clCode;

  @NonNull
  public final ConstraintLayout clPwd;

  @NonNull
  public final EditText etCode;

  /**
   * Bound to the view with id etPhoneNum. Renaming that id in the layout requires changing the
   * lookup in bind.
   */
  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etPwd;

  /**
   * Bound to the view with id ivBack, not an id named ivClose.
   */
  @NonNull
  public final ImageView ivClose;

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
  public final ImageView ivPwd;

  @NonNull
  public final LinearLayout llCodeOrPwd;

  @NonNull
  public final LinearLayout llLoginByOther;

  @NonNull
  public final LinearLayout otherLoginWay;

  /**
   * Bound to the view with id rlAgree.
   */
  @NonNull
  public final RelativeLayout rlPrivacyContainer;

  /**
   * Bound to the view with id tvAgree.
   */
  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvForgetPwd;

  @NonNull
  public final TextView tvGetCode;

  @NonNull
  public final TextView tvLogin;

  /**
   * Bound to the view with id tvLoginByPwd.
   */
  @NonNull
  public final TextView tvUseOther;

  @NonNull
  public final View vCode;

  @NonNull
  public final View vCode2;

  @NonNull
  public final View vPhone;

  /**
   * Arguments are matched by position to the call in bind. Several neighbours share a type, such
   * as the three EditText fields or the three View fields, so swapping two of them in either place
   * would still compile but bind the wrong view to a field.
   */
  private ActivityVerifyPhoneV3Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPrivacyCheck, @NonNull ConstraintLayout clCode, @NonNull ConstraintLayout clPwd,
      @NonNull EditText etCode, @NonNull EditText etPhone, @NonNull EditText etPwd,
      @NonNull ImageView ivClose, @NonNull ImageView ivCode, @NonNull ImageView ivLoginByAli,
      @NonNull ImageView ivLoginByOneKey, @NonNull ImageView ivLoginByWx,
      @NonNull ImageView ivMainLogo, @NonNull ImageView ivPhone, @NonNull ImageView ivPwd,
      @NonNull LinearLayout llCodeOrPwd, @NonNull LinearLayout llLoginByOther,
      @NonNull LinearLayout otherLoginWay, @NonNull RelativeLayout rlPrivacyContainer, @NonNull TextView tvAgreement,
      @NonNull TextView tvForgetPwd, @NonNull TextView tvGetCode, @NonNull TextView tvLogin,
      @NonNull TextView tvUseOther, @NonNull View vCode, @NonNull View vCode2,
      @NonNull View vPhone) {
    this.rootView = rootView;
    this.ivPrivacyCheck = ivPrivacyCheck;
    this.clCode = clCode;
    this.clPwd = clPwd;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.etPwd = etPwd;
    this.ivClose = ivClose;
    this.ivCode = ivCode;
    this.ivLoginByAli = ivLoginByAli;
    this.ivLoginByOneKey = ivLoginByOneKey;
    this.ivLoginByWx = ivLoginByWx;
    this.ivMainLogo = ivMainLogo;
    this.ivPhone = ivPhone;
    this.ivPwd = ivPwd;
    this.llCodeOrPwd = llCodeOrPwd;
    this.llLoginByOther = llLoginByOther;
    this.otherLoginWay = otherLoginWay;
    this.rlPrivacyContainer = rlPrivacyContainer;
    this.tvAgreement = tvAgreement;
    this.tvForgetPwd = tvForgetPwd;
    this.tvGetCode = tvGetCode;
    this.tvLogin = tvLogin;
    this.tvUseOther = tvUseOther;
    this.vCode = vCode;
    this.vCode2 = vCode2;
    this.vPhone = vPhone;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyPhoneV3Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyPhoneV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout parameters. A
    // null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_verify_phone_v3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyPhoneV3Binding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the error.
    int id;
    // Each lookup's local type must be assignable from the view class the layout declares for that
    // id, or the assignment throws ClassCastException before any null check. Lookups run in order
    // and stop at the first null. If both etPwd and tvLogin were missing, for example, only etPwd
    // would be named, because it is looked up first.
    missingId: {
      // The cbAgree id is bound to the ivPrivacyCheck field.
      id = R.id.cbAgree;
      ImageView ivPrivacyCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivPrivacyCheck == null) {
        break missingId;
      }

      id = R.id.clCode;
      ConstraintLayout clCode = ViewBindings.findChildViewById(rootView, id);
      if (clCode == null) {
        break missingId;
      }

      id = R.id.clPwd;
      ConstraintLayout clPwd = ViewBindings.findChildViewById(rootView, id);
      if (clPwd == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.etPhoneNum;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.etPwd;
      EditText etPwd = ViewBindings.findChildViewById(rootView, id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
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

      id = R.id.ivPwd;
      ImageView ivPwd = ViewBindings.findChildViewById(rootView, id);
      if (ivPwd == null) {
        break missingId;
      }

      id = R.id.llCodeOrPwd;
      LinearLayout llCodeOrPwd = ViewBindings.findChildViewById(rootView, id);
      if (llCodeOrPwd == null) {
        break missingId;
      }

      id = R.id.llLoginByOther;
      LinearLayout llLoginByOther = ViewBindings.findChildViewById(rootView, id);
      if (llLoginByOther == null) {
        break missingId;
      }

      id = R.id.otherLoginWay;
      LinearLayout otherLoginWay = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginWay == null) {
        break missingId;
      }

      id = R.id.rlAgree;
      RelativeLayout rlPrivacyContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacyContainer == null) {
        break missingId;
      }

      id = R.id.tvAgree;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tvForgetPwd;
      TextView tvForgetPwd = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPwd == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      TextView tvGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetCode == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView tvLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvLogin == null) {
        break missingId;
      }

      id = R.id.tvLoginByPwd;
      TextView tvUseOther = ViewBindings.findChildViewById(rootView, id);
      if (tvUseOther == null) {
        break missingId;
      }

      id = R.id.vCode;
      View vCode = ViewBindings.findChildViewById(rootView, id);
      if (vCode == null) {
        break missingId;
      }

      id = R.id.vCode2;
      View vCode2 = ViewBindings.findChildViewById(rootView, id);
      if (vCode2 == null) {
        break missingId;
      }

      id = R.id.vPhone;
      View vPhone = ViewBindings.findChildViewById(rootView, id);
      if (vPhone == null) {
        break missingId;
      }

      // Reached only after all 26 lookups returned non-null. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityVerifyPhoneV3Binding((ConstraintLayout) rootView, ivPrivacyCheck, clCode, clPwd,
          etCode, etPhone, etPwd, ivClose, ivCode, ivLoginByAli, ivLoginByOneKey, ivLoginByWx,
          ivMainLogo, ivPhone, ivPwd, llCodeOrPwd, llLoginByOther, otherLoginWay, rlPrivacyContainer, tvAgreement,
          tvForgetPwd, tvGetCode, tvLogin, tvUseOther, vCode, vCode2, vPhone);
    }
    // Converts the id of the first missing view into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

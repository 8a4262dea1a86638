/*
 * Gives typed access to the views of the activity_forget_pwd layout. inflate builds the tree and
 * passes the root to bind. bind looks up eleven ids in a fixed order, including two plain View
 * references, and passes them to the private constructor. The first id that is not found makes
 * bind throw a NullPointerException naming it.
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

/**
 * View ViewBinding for R.layout.activity_forget_pwd
 */
public final class ActivityForgetPwdBinding implements ViewBinding {
  /**
   * Root of the inflated layout, set from bind's cast of the view it was given and returned
   * unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Identifier: etCode
   */
  @NonNull
  public final EditText codeInput;

  /**
   * Identifier: etPhoneNum
   */
  @NonNull
  public final EditText phoneInput;

  /**
   * Identifier: ivBack
   */
  @NonNull
  public final ImageView backIcon;

  /**
   * Identifier: ivCode
   */
  @NonNull
  public final ImageView codeIcon;

  /**
   * Identifier: ivMainLogo
   */
  @NonNull
  public final ImageView mainLogo;

  /**
   * Identifier: ivPhone
   */
  @NonNull
  public final ImageView phoneIcon;

  /**
   * Identifier: tvGetCode
   */
  @NonNull
  public final TextView getCodeText;

  /**
   * Identifier: tvLogin
   */
  @NonNull
  public final TextView loginText;

  /**
   * Identifier: tvTitle
   */
  @NonNull
  public final TextView titleText;

  /**
   * Identifier: vCode
   */
  @NonNull
  public final View codeUnderline;

  /**
   * Identifier: vPhone
   */
  @NonNull
  public final View phoneUnderline;

  /**
   * Private, so instances come only from bind once all eleven lookups have succeeded; the
   * constructor only stores the references.
   */
  private ActivityForgetPwdBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull EditText codeInput, @NonNull EditText phoneInput, @NonNull ImageView backIcon,
      @NonNull ImageView codeIcon, @NonNull ImageView mainLogo, @NonNull ImageView phoneIcon,
      @NonNull TextView getCodeText, @NonNull TextView loginText, @NonNull TextView titleText,
      @NonNull View codeUnderline, @NonNull View phoneUnderline) {
    this.rootLayout = rootLayout;
    this.codeInput = codeInput;
    this.phoneInput = phoneInput;
    this.backIcon = backIcon;
    this.codeIcon = codeIcon;
    this.mainLogo = mainLogo;
    this.phoneIcon = phoneIcon;
    this.getCodeText = getCodeText;
    this.loginText = loginText;
    this.titleText = titleText;
    this.codeUnderline = codeUnderline;
    this.phoneUnderline = phoneUnderline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params, and the caller
    // attaches the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only supplies layout params. Passing
    // attachToParent as true requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_forget_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPwdBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Worked case: if ivCode is missing, etCode, etPhoneNum and ivBack are found, id becomes
    // R.id.ivCode, the check breaks out, and the exception names ivCode.
    missingId: {
      id = R.id.etCode;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      // R.id.etPhoneNum is also looked up by the express-info binding; each lookup searches only
      // beneath its own rootView, so the two layouts do not interfere.
      id = R.id.etPhoneNum;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.ivCode;
      ImageView codeIcon = ViewBindings.findChildViewById(rootView, id);
      if (codeIcon == null) {
        break missingId;
      }

      id = R.id.ivMainLogo;
      ImageView mainLogo = ViewBindings.findChildViewById(rootView, id);
      if (mainLogo == null) {
        break missingId;
      }

      id = R.id.ivPhone;
      ImageView phoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (phoneIcon == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      TextView getCodeText = ViewBindings.findChildViewById(rootView, id);
      if (getCodeText == null) {
        break missingId;
      }

      id = R.id.tvLogin;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vCode;
      // Typed as plain View, so any view class under vCode is accepted; the same holds for vPhone
      // below.
      View codeUnderline = ViewBindings.findChildViewById(rootView, id);
      if (codeUnderline == null) {
        break missingId;
      }

      id = R.id.vPhone;
      View phoneUnderline = ViewBindings.findChildViewById(rootView, id);
      if (phoneUnderline == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivityForgetPwdBinding((ConstraintLayout) rootView, codeInput, phoneInput,
          backIcon, codeIcon, mainLogo, phoneIcon, getCodeText, loginText, titleText, codeUnderline,
          phoneUnderline);
    }
    // id holds the first id that was not found; getResourceName gives its package:id/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

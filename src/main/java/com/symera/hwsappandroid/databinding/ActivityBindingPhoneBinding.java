/*
 * Binds a layout with two text inputs, their icons and labels, rooted at a ConstraintLayout. Both
 * inflate overloads inflate activity_binding_phone, optionally add it to a parent and hand the
 * root to bind. bind looks up eleven views by id in a fixed order. It either throws on the first
 * id not found or passes all of them, with the root cast to ConstraintLayout, to the private
 * constructor that stores them in final fields.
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

public final class ActivityBindingPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final EditText phoneInput;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView codeIcon;

  @NonNull
  public final ImageView mainLogo;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final TextView getCodeText;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View codeView;

  @NonNull
  public final View phoneView;

  /**
   * Private, so instances come only from bind; each argument is stored as given.
   */
  private ActivityBindingPhoneBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull EditText codeInput, @NonNull EditText phoneInput, @NonNull ImageView backIcon,
      @NonNull ImageView codeIcon, @NonNull ImageView mainLogo, @NonNull ImageView phoneIcon,
      @NonNull TextView getCodeText, @NonNull TextView loginText, @NonNull TextView titleText,
      @NonNull View codeView, @NonNull View phoneView) {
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
    this.codeView = codeView;
    this.phoneView = phoneView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attaching, leaving the caller to
   * attach the returned root.
   */
  @NonNull
  public static ActivityBindingPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since addView is called on
   * it directly.
   */
  @NonNull
  public static ActivityBindingPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters.
    // Attaching is done separately below, so bind sees the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_binding_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindingPhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and reaches the throw, with id left at the
    // lookup that failed.
    missingId: {
      // Lookups run in this order; if several ids are missing, only the first one in this order is
      // reported.
      id = R.id.etCode;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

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
      // Looked up as a plain View, so any view class under this id is accepted.
      View codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.vPhone;
      View phoneView = ViewBindings.findChildViewById(rootView, id);
      if (phoneView == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new ActivityBindingPhoneBinding((ConstraintLayout) rootView, codeInput, phoneInput,
          backIcon, codeIcon, mainLogo, phoneIcon, getCodeText, loginText, titleText, codeView,
          phoneView);
    }
    // Converts the failed id into its resource name so the exception message names the missing
    // view; for example, a missing code input yields a message ending with the etCode resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

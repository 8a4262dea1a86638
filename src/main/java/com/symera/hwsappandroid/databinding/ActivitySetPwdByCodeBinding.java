/*
 * Holds typed references to the views of the activity_set_pwd_by_code layout: a back button,
 * inputs for a code, a password and its confirmation, a service-center button, a toolbar with a
 * text view, and two text views for confirming and requesting a code. The inflate overloads build
 * the tree from that layout and pass its root to bind. bind resolves each child by id in a fixed
 * order and throws a NullPointerException naming the first missing one. Field names differ from
 * the layout ids, so code that edits the layout must track both.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

public final class ActivitySetPwdByCodeBinding implements ViewBinding {
  /**
   * The layout's root, cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final EditText confirmPwdInput;

  @NonNull
  public final EditText pwdInput;

  @NonNull
  public final ImageButton serviceCenter;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView toolbarOutlook;

  /**
   * Bound from the id tvConfirm, a TextView rather than a Button, so it is clickable only through
   * whatever listener a caller sets.
   */
  @NonNull
  public final TextView confirmButton;

  /**
   * Bound from the id tvGetCode, also a TextView rather than a Button.
   */
  @NonNull
  public final TextView getCodeButton;

  private ActivitySetPwdByCodeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull EditText codeInput, @NonNull EditText confirmPwdInput,
      @NonNull EditText pwdInput, @NonNull ImageButton serviceCenter, @NonNull RelativeLayout toolbar,
      @NonNull TextView toolbarOutlook, @NonNull TextView confirmButton, @NonNull TextView getCodeButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.codeInput = codeInput;
    this.confirmPwdInput = confirmPwdInput;
    this.pwdInput = pwdInput;
    this.serviceCenter = serviceCenter;
    this.toolbar = toolbar;
    this.toolbarOutlook = toolbarOutlook;
    this.confirmButton = confirmButton;
    this.getCodeButton = getCodeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPwdByCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPwdByCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching happens through
    // addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_set_pwd_by_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPwdByCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block to the error path, while a full pass returns inside
    // it. For example, if etConfirmPwd is absent, the earlier button_back and etCode lookups
    // succeed and the exception names etConfirmPwd.
    missingId: {
      // The back button is found under button_back, the same id the select-express layout uses for
      // its back button.
      id = R.id.button_back;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // codeInput, confirmPwdInput and pwdInput come from the ids etCode, etConfirmPwd and etPwd.
      id = R.id.etCode;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.etConfirmPwd;
      EditText confirmPwdInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmPwdInput == null) {
        break missingId;
      }

      id = R.id.etPwd;
      EditText pwdInput = ViewBindings.findChildViewById(rootView, id);
      if (pwdInput == null) {
        break missingId;
      }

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

      id = R.id.tvConfirm;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.tvGetCode;
      TextView getCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (getCodeButton == null) {
        break missingId;
      }

      // The cast requires bind's argument to be this layout's LinearLayout root; any other root
      // type throws ClassCastException.
      return new ActivitySetPwdByCodeBinding((LinearLayout) rootView, backButton, codeInput,
          confirmPwdInput, pwdInput, serviceCenter, toolbar, toolbarOutlook, confirmButton, getCodeButton);
    }
    // id still holds the lookup that failed, so its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

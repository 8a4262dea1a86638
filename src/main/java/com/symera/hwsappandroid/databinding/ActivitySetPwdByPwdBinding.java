/*
 * Holds typed references to the views of the activity_set_pwd_by_pwd layout: a back button, a
 * password input and its confirmation, a service-center button, a toolbar with a text view, and a
 * confirm text view. The inflate overloads build the tree from that layout and pass its root to
 * bind. bind resolves each child by id in order and throws a NullPointerException naming the first
 * missing one. Unlike the by-code binding, this one has no code input and no get-code view.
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

public final class ActivitySetPwdByPwdBinding implements ViewBinding {
  /**
   * The layout's root, cast to LinearLayout in bind and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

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
   * Bound from the id tvConfirm; it is a TextView, not a Button.
   */
  @NonNull
  public final TextView confirmButton;

  private ActivitySetPwdByPwdBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backButton, @NonNull EditText confirmPwdInput, @NonNull EditText pwdInput,
      @NonNull ImageButton serviceCenter, @NonNull RelativeLayout toolbar,
      @NonNull TextView toolbarOutlook, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.confirmPwdInput = confirmPwdInput;
    this.pwdInput = pwdInput;
    this.serviceCenter = serviceCenter;
    this.toolbar = toolbar;
    this.toolbarOutlook = toolbarOutlook;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetPwdByPwdBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetPwdByPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches the root, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_set_pwd_by_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetPwdByPwdBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the error path after this block, and a full pass returns inside
    // it. If etPwd and tvConfirm were both missing, only etPwd would be named, because it is
    // looked up first.
    missingId: {
      id = R.id.button_back;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // confirmPwdInput and pwdInput map to the ids etConfirmPwd and etPwd.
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

      // The cast requires the root handed to bind to be a LinearLayout; otherwise it throws
      // ClassCastException.
      return new ActivitySetPwdByPwdBinding((LinearLayout) rootView, backButton, confirmPwdInput,
          pwdInput, serviceCenter, toolbar, toolbarOutlook, confirmButton);
    }
    // id still names the failed lookup, and it is turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

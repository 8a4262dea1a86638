/*
 * Binds the activity_acount_login_out layout: a MaterialButton, a TextView and an included title
 * section, all under a ConstraintLayout root. inflate reads the layout and passes the tree to
 * bind, which finds each view by id in order and throws naming the first id that is absent. The
 * title section is itself wrapped in a CommonTitleLayoutBinding, so its inner views are reached
 * through titleParent.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.symera.hwsappandroid.R;

public final class ActivityAcountLoginOutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton loginOut;

  /**
   * A nested binding over the included title layout rather than a single view.
   */
  @NonNull
  public final CommonTitleLayoutBinding titleParent;

  @NonNull
  public final TextView userHello;

  private ActivityAcountLoginOutBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton loginOut, @NonNull CommonTitleLayoutBinding titleParent,
      @NonNull TextView userHello) {
    this.rootView = rootView;
    this.loginOut = loginOut;
    this.titleParent = titleParent;
    this.userHello = userHello;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAcountLoginOutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAcountLoginOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attaching happens by hand below, and a true
    // attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_acount_login_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAcountLoginOutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break jumps past the return to the throw, with id left holding the lookup that failed.
    missingId: {
      id = R.id.login_out;
      MaterialButton loginOut = ViewBindings.findChildViewById(rootView, id);
      if (loginOut == null) {
        break missingId;
      }

      id = R.id.title_parent;
      // Found as a plain View because only its subtree matters; it is then wrapped in its own
      // binding.
      View titleParent = ViewBindings.findChildViewById(rootView, id);
      if (titleParent == null) {
        break missingId;
      }
      // The nested bind gets the included view as its root, so its lookups run against that
      // subtree.
      CommonTitleLayoutBinding binding_titleParent = CommonTitleLayoutBinding.bind(titleParent);

      id = R.id.user_hello;
      TextView userHello = ViewBindings.findChildViewById(rootView, id);
      if (userHello == null) {
        break missingId;
      }

      // Casting requires a ConstraintLayout root; another root type raises ClassCastException.
      return new ActivityAcountLoginOutBinding((ConstraintLayout) rootView, loginOut,
          binding_titleParent, userHello);
    }
    // The message uses the resource name of the missing id rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

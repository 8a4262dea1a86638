/*
 * Gives typed access to the views of the activity_edit_express_info layout. inflate builds the
 * view tree from that layout and passes its root to bind. bind looks up each required child by id
 * in a fixed order and hands them all to the private constructor. If any lookup returns null, bind
 * throws a NullPointerException naming that id, so a caller gets either a fully bound object or an
 * exception. getRoot returns the ConstraintLayout that bind received as its root.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

/**
 * View ViewBinding for R.layout.activity_edit_express_info
 */
public final class ActivityEditExpressInfoBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot; bind fills it by casting the view
   * it was given to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Identifier: button_back
   */
  @NonNull
  public final ImageButton buttonBack;

  /**
   * Identifier: etExpressNum
   */
  @NonNull
  public final EditText expressNumInput;

  /**
   * Identifier: etPhoneNum
   */
  @NonNull
  public final EditText phoneNumInput;

  /**
   * Identifier: ivInto
   */
  @NonNull
  public final ImageView intoIcon;

  /**
   * Identifier: ivScan
   */
  @NonNull
  public final ImageView scanIcon;

  /**
   * Identifier: more
   */
  @NonNull
  public final ImageButton moreButton;

  /**
   * Identifier: notifyCompleted
   */
  @NonNull
  public final TextView notifyCompletedText;

  /**
   * Identifier: odd_number
   */
  @NonNull
  public final TextView oddNumberText;

  /**
   * Identifier: toolbar
   */
  @NonNull
  public final LinearLayout toolbar;

  /**
   * Identifier: toolbar_outlook
   */
  @NonNull
  public final TextView toolbarOutlookText;

  /**
   * Identifier: tv1
   */
  @NonNull
  public final TextView firstLabel;

  /**
   * Identifier: tv2
   */
  @NonNull
  public final TextView secondLabel;

  /**
   * Identifier: tvConfirm
   */
  @NonNull
  public final TextView confirmText;

  /**
   * Identifier: tvExpressCompany
   */
  @NonNull
  public final TextView expressCompanyText;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor just stores the references.
   */
  private ActivityEditExpressInfoBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageButton buttonBack, @NonNull EditText expressNumInput,
      @NonNull EditText phoneNumInput, @NonNull ImageView intoIcon, @NonNull ImageView scanIcon,
      @NonNull ImageButton moreButton, @NonNull TextView notifyCompletedText,
      @NonNull TextView oddNumberText, @NonNull LinearLayout toolbar,
      @NonNull TextView toolbarOutlookText, @NonNull TextView firstLabel,
      @NonNull TextView secondLabel, @NonNull TextView confirmText,
      @NonNull TextView expressCompanyText) {
    this.rootLayout = rootLayout;
    this.buttonBack = buttonBack;
    this.expressNumInput = expressNumInput;
    this.phoneNumInput = phoneNumInput;
    this.intoIcon = intoIcon;
    this.scanIcon = scanIcon;
    this.moreButton = moreButton;
    this.notifyCompletedText = notifyCompletedText;
    this.oddNumberText = oddNumberText;
    this.toolbar = toolbar;
    this.toolbarOutlookText = toolbarOutlookText;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.confirmText = confirmText;
    this.expressCompanyText = expressCompanyText;
  }

  /**
   * The field is final, so every call returns the same root view, as the ViewBinding contract
   * expects.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Inflates with no parent, so the layout root's layout_ attributes have no parent to build
   * layout params from, and the caller must attach the returned root itself.
   */
  @NonNull
  public static ActivityEditExpressInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditExpressInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only supplies layout params here, and the view
    // is added by hand below. Passing attachToParent as true requires a non-null parent, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.activity_edit_express_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditExpressInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Worked case: if etExpressNum is absent, button_back is found, id is set to
    // R.id.etExpressNum, that null check breaks out of the block, and the error names
    // etExpressNum.
    missingId: {
      id = R.id.button_back;
      // findChildViewById looks the id up beneath rootView, and the result is cast to the
      // variable's type at assignment, so a view of another class under this id fails here with
      // ClassCastException.
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.etExpressNum;
      EditText expressNumInput = ViewBindings.findChildViewById(rootView, id);
      if (expressNumInput == null) {
        break missingId;
      }

      id = R.id.etPhoneNum;
      EditText phoneNumInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumInput == null) {
        break missingId;
      }

      id = R.id.ivInto;
      ImageView intoIcon = ViewBindings.findChildViewById(rootView, id);
      if (intoIcon == null) {
        break missingId;
      }

      id = R.id.ivScan;
      ImageView scanIcon = ViewBindings.findChildViewById(rootView, id);
      if (scanIcon == null) {
        break missingId;
      }

      id = R.id.more;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.notifyCompleted;
      TextView notifyCompletedText = ViewBindings.findChildViewById(rootView, id);
      if (notifyCompletedText == null) {
        break missingId;
      }

      id = R.id.odd_number;
      TextView oddNumberText = ViewBindings.findChildViewById(rootView, id);
      if (oddNumberText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_outlook;
      TextView toolbarOutlookText = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOutlookText == null) {
        break missingId;
      }

      id = R.id.tv1;
      TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.tv2;
      TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tvExpressCompany;
      TextView expressCompanyText = ViewBindings.findChildViewById(rootView, id);
      if (expressCompanyText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; a root that is not a ConstraintLayout
      // fails this cast with ClassCastException rather than the missing-view error.
      return new ActivityEditExpressInfoBinding((ConstraintLayout) rootView, buttonBack,
          expressNumInput, phoneNumInput, intoIcon, scanIcon, moreButton, notifyCompletedText,
          oddNumberText, toolbar, toolbarOutlookText, firstLabel, secondLabel, confirmText,
          expressCompanyText);
    }
    // Runs only after a break, when id holds the first id that was not found; getResourceName
    // gives the full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, and no partly bound object is
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_add_invoice layout, whose root is a RelativeLayout, into nineteen final
 * fields: TextView labels, six EditText inputs, a LinearLayout and an included title section.
 * inflate reads the layout resource and passes the tree to bind, which looks up each view by id in
 * field order, wraps the title section in a CommonTitleLayoutBinding, and builds the object
 * through the private constructor only after every lookup succeeds. When any id is absent, bind
 * throws a NullPointerException naming the first missing one, so a layout edit that drops or
 * renames one of these ids breaks every screen that binds this layout.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

public final class ActivityAddInvoiceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bank;

  @NonNull
  public final TextView bankNumber;

  /**
   * Bound to R.id.change, so this field's name and its id differ.
   */
  @NonNull
  public final LinearLayout changeLayout;

  @NonNull
  public final TextView company;

  @NonNull
  public final TextView companyNumber;

  @NonNull
  public final TextView headerType;

  /**
   * The six EditText fields that start here are the editable inputs; the TextView fields around
   * them are bound as plain text views.
   */
  @NonNull
  public final EditText inputAddress;

  @NonNull
  public final EditText inputBank;

  @NonNull
  public final EditText inputBankAccount;

  @NonNull
  public final EditText inputHeader;

  @NonNull
  public final EditText inputNumber;

  @NonNull
  public final EditText inputPhone;

  @NonNull
  public final TextView invoiceHeader;

  @NonNull
  public final TextView personal;

  @NonNull
  public final TextView registerAddress;

  @NonNull
  public final TextView registerPhone;

  @NonNull
  public final TextView submit;

  /**
   * A nested binding over the included title layout, giving access to its own views rather than to
   * one view.
   */
  @NonNull
  public final CommonTitleLayoutBinding titleParent;

  @NonNull
  public final TextView typeTitle;

  /**
   * Only bind calls this, after every lookup has returned a view, so all nineteen arguments are
   * non-null.
   */
  private ActivityAddInvoiceBinding(@NonNull RelativeLayout rootView, @NonNull TextView bank,
      @NonNull TextView bankNumber, @NonNull LinearLayout changeLayout, @NonNull TextView company,
      @NonNull TextView companyNumber, @NonNull TextView headerType,
      @NonNull EditText inputAddress, @NonNull EditText inputBank,
      @NonNull EditText inputBankAccount, @NonNull EditText inputHeader,
      @NonNull EditText inputNumber, @NonNull EditText inputPhone, @NonNull TextView invoiceHeader,
      @NonNull TextView personal, @NonNull TextView registerAddress,
      @NonNull TextView registerPhone, @NonNull TextView submit,
      @NonNull CommonTitleLayoutBinding titleParent, @NonNull TextView typeTitle) {
    this.rootView = rootView;
    this.bank = bank;
    this.bankNumber = bankNumber;
    this.changeLayout = changeLayout;
    this.company = company;
    this.companyNumber = companyNumber;
    this.headerType = headerType;
    this.inputAddress = inputAddress;
    this.inputBank = inputBank;
    this.inputBankAccount = inputBankAccount;
    this.inputHeader = inputHeader;
    this.inputNumber = inputNumber;
    this.inputPhone = inputPhone;
    this.invoiceHeader = invoiceHeader;
    this.personal = personal;
    this.registerAddress = registerAddress;
    this.registerPhone = registerPhone;
    this.submit = submit;
    this.titleParent = titleParent;
    this.typeTitle = typeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The root type here is RelativeLayout, unlike the ConstraintLayout roots of the other full
    // bindings in this package.
    return rootView;
  }

  @NonNull
  public static ActivityAddInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the lines below; the parent, when given, only provides layout params
    // for the root.
    View root = inflater.inflate(R.layout.activity_add_invoice, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddInvoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every break jumps out of this block to the throw, with id still set to the lookup that
    // failed; finishing the block returns the binding instead.
    missingId: {
      // Lookups run in field order, so with both bank and submit missing only bank is reported.
      id = R.id.bank;
      TextView bank = ViewBindings.findChildViewById(rootView, id);
      if (bank == null) {
        break missingId;
      }

      id = R.id.bank_number;
      TextView bankNumber = ViewBindings.findChildViewById(rootView, id);
      if (bankNumber == null) {
        break missingId;
      }

      id = R.id.change;
      LinearLayout changeLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeLayout == null) {
        break missingId;
      }

      id = R.id.company;
      TextView company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.company_number;
      TextView companyNumber = ViewBindings.findChildViewById(rootView, id);
      if (companyNumber == null) {
        break missingId;
      }

      id = R.id.header_type;
      TextView headerType = ViewBindings.findChildViewById(rootView, id);
      if (headerType == null) {
        break missingId;
      }

      id = R.id.input_address;
      // The lookup's target type is the declared EditText; a view of another class under this id
      // fails with ClassCastException.
      EditText inputAddress = ViewBindings.findChildViewById(rootView, id);
      if (inputAddress == null) {
        break missingId;
      }

      id = R.id.input_bank;
      EditText inputBank = ViewBindings.findChildViewById(rootView, id);
      if (inputBank == null) {
        break missingId;
      }

      id = R.id.input_bank_account;
      EditText inputBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (inputBankAccount == null) {
        break missingId;
      }

      id = R.id.input_header;
      EditText inputHeader = ViewBindings.findChildViewById(rootView, id);
      if (inputHeader == null) {
        break missingId;
      }

      id = R.id.input_number;
      EditText inputNumber = ViewBindings.findChildViewById(rootView, id);
      if (inputNumber == null) {
        break missingId;
      }

      id = R.id.input_phone;
      EditText inputPhone = ViewBindings.findChildViewById(rootView, id);
      if (inputPhone == null) {
        break missingId;
      }

      id = R.id.invoice_header;
      TextView invoiceHeader = ViewBindings.findChildViewById(rootView, id);
      if (invoiceHeader == null) {
        break missingId;
      }

      id = R.id.personal;
      TextView personal = ViewBindings.findChildViewById(rootView, id);
      if (personal == null) {
        break missingId;
      }

      id = R.id.register_address;
      TextView registerAddress = ViewBindings.findChildViewById(rootView, id);
      if (registerAddress == null) {
        break missingId;
      }

      id = R.id.register_phone;
      TextView registerPhone = ViewBindings.findChildViewById(rootView, id);
      if (registerPhone == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.title_parent;
      // Looked up as a plain View because the typed access comes from the nested binding built
      // next.
      View titleParent = ViewBindings.findChildViewById(rootView, id);
      if (titleParent == null) {
        break missingId;
      }
      // The included title view becomes the root of its own binding, whose lookups search only
      // that subtree.
      CommonTitleLayoutBinding binding_titleParent = CommonTitleLayoutBinding.bind(titleParent);

      // This lookup runs after the nested bind, so a missing type_title is reported only once the
      // title section has been bound.
      id = R.id.type_title;
      TextView typeTitle = ViewBindings.findChildViewById(rootView, id);
      if (typeTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast; other root types raise
      // ClassCastException.
      return new ActivityAddInvoiceBinding((RelativeLayout) rootView, bank, bankNumber, changeLayout,
          company, companyNumber, headerType, inputAddress, inputBank, inputBankAccount,
          inputHeader, inputNumber, inputPhone, invoiceHeader, personal, registerAddress,
          registerPhone, submit, binding_titleParent, typeTitle);
    }
    // getResourceName gives the id's resource name, so the message names the absent view rather
    // than showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

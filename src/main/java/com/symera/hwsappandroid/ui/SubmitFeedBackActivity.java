/*
 * Shows a feedback form with a phone field, filled from the "phone" intent extra, and a content
 * field, and sends them through SubmitFeedBackModel. Two text watchers run the same enable test,
 * so an edit to either field updates the submit button. On click the input is checked again, a
 * loading dialog opens, and a new observer on the model's result LiveData closes the dialog and
 * shows a toast once the outcome arrives.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.RegexUtils;
import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.util.LoginUtils;
import com.symera.hwsappandroid.util.ToastHelper;

import loading.LoadingDialog;

/**
 * Serves as the cancel listener passed to LoadingDialog.show, so the activity receives the cancel
 * of the cancelable loading dialog.
 */
public class SubmitFeedBackActivity extends BaseActivity implements DialogInterface.OnCancelListener {

  SubmitFeedBackModel viewModel;
  EditText phoneNum;
  EditText contents;
  TextView countText;
  Button submitButton;

  /**
   * Sets or clears the given bits in the window's layout flags and then reapplies the attributes;
   * with on false, flags &= ~bits clears only those bits and leaves every other flag as it was.
   */
  public static void setWindowFlag(Activity activity, final int bits, boolean on) {
    Window win = activity.getWindow();
    WindowManager.LayoutParams winParams = win.getAttributes();
    if (on) {
      winParams.flags |= bits;
    } else {
      winParams.flags &= ~bits;
    }
    win.setAttributes(winParams);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The system UI flags are set both before and after setContentView; the second call replaces
    // the first, swapping LAYOUT_STABLE for LIGHT_STATUS_BAR so the status bar icons draw dark on
    // the transparent bar.
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    // Translucent status has to be cleared for the setStatusBarColor call on the next line to take
    // effect.
    SubmitFeedBackActivity.setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
    getWindow().setStatusBarColor(Color.TRANSPARENT);
    setContentView(R.layout.activity_submit_feed_back);
    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    // ViewModelProvider hands back the same SubmitFeedBackModel across configuration changes, so
    // its result LiveData can still hold the outcome of an earlier submit.
    viewModel = new ViewModelProvider(this).get(SubmitFeedBackModel.class);
    viewModel.onActivityAttached(this);


    ImageButton backButton = findViewById(R.id.button_back);
    backButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });

    Intent intent = getIntent();
    String phone = intent.getStringExtra("phone");

    phoneNum = findViewById(R.id.phone_num);
    // The extra is null when the caller supplied none, and setText(null) then leaves the field
    // empty.
    phoneNum.setText(phone);
    contents= findViewById(R.id.contents);
    countText = findViewById(R.id.count);
    submitButton = findViewById(R.id.submitFeedback);

    contents.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        String str = contents.getText().toString();
        // The counter shows the content length against 200, e.g. 12 characters display as
        // "12/200".
        countText.setText(str.length()+"/200");
        // The button is enabled only when each field has at least two characters; an empty field
        // or one with a single character fades the button to 0.4 alpha and makes it unclickable.
        if (phoneNum.getText().toString().length() > 1 && editable.toString().length() > 1) {
          submitButton.setBackgroundResource(R.drawable.round_red_solid);
          submitButton.setAlpha(1.0f);
          submitButton.setClickable(true);
        } else {
          submitButton.setBackgroundResource(R.drawable.round_white_solid_0_corner_36);
          submitButton.setAlpha(0.4f);
          submitButton.setClickable(false);
        }
      }
    });

    phoneNum.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Same test as the content watcher, so the button state always follows whichever field
        // changed most recently.
        if (phoneNum.getText().toString().length() > 1 && contents.getText().toString().length() > 1) {
          submitButton.setBackgroundResource(R.drawable.round_red_solid);
          submitButton.setAlpha(1.0f);
          submitButton.setClickable(true);
        } else {
          submitButton.setBackgroundResource(R.drawable.round_white_solid_0_corner_36);
          submitButton.setAlpha(0.4f);
          submitButton.setClickable(false);
        }
      }
    });

    submitButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The watchers run only after an edit, and setOnClickListener marks the button clickable,
        // so the input is validated again here; a phone that fails the simple mobile pattern is
        // reported first, otherwise the request for content text is shown.
        if (!RegexUtils.isMobileSimple(phoneNum.getText()) || contents.getText().toString().length() <= 1) {
          ToastHelper.showToast(!RegexUtils.isMobileSimple(phoneNum.getText())?"请输入正确的手机号":"请留下您的宝贵意见");
          return;
        }

        final LoadingDialog loadingDialog = LoadingDialog.show(SubmitFeedBackActivity.this
          , "", true, false, SubmitFeedBackActivity.this);
        // A "success" value shows the success toast, any other the server's message or the network
        // error. LoginUtils.dismissLoading runs for every value delivered after this request
        // starts; a value held from an earlier request is skipped.
        final boolean[] ready = {false};
        // Clearing earlier observers keeps repeated submits from stacking observers that would
        // each dismiss a dialog and show a toast.
        viewModel.getResult().removeObservers(SubmitFeedBackActivity.this);
        viewModel.getResult().observe(SubmitFeedBackActivity.this, result -> {
          // observe replays any value the LiveData already holds as soon as the activity is
          // started; ready is still false at that point, so the replayed value is dropped.
          if (!ready[0]) {
            return;
          }
          if (result.equals("success")) {
            loadingDialog.dismiss();
            Toast.makeText(SubmitFeedBackActivity.this
              , getResources().getString(R.string.feedback_submit_success)
              , Toast.LENGTH_SHORT).show();
          } else {
            // An empty result, which the model posts after a parse error or an error response
            // without a body, falls back to the generic error string.
            ToastHelper.showToast(result.isEmpty() ? getString(R.string.error_message) : result);
          }
          LoginUtils.dismissLoading(loadingDialog);
        });
        // Set only after observe has returned, so only values posted after this point, by the
        // request below, reach the handler.
        ready[0] = true;
        // The model ignores this call while an earlier submit is still outstanding; the dialog
        // then waits for that earlier request's result.
        viewModel.submitFeedback(phoneNum.getText().toString(), contents.getText().toString());

      }
    });



  }

  /**
   * Empty, so cancelling the loading dialog only closes it.
   */
  @Override
  public void onCancel(DialogInterface dialogInterface) {

  }
}

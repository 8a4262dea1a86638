/*
 * Screen where a signed-in user cancels their account. The cancel button opens a confirm dialog,
 * and confirming runs cancelAccount, which sends a GET request for the stored pkId while a loading
 * dialog is shown. If the server reports success, the stored login fields are blanked, ApiClient's
 * token is reset, the one-key login page opens and the screen closes. If cancellation is refused
 * with a message containing 不能注销, that message is shown in a dialog. The onSuccess, onError and
 * onFinish callbacks each dismiss the loading dialog.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.databinding.ActivityAcountLoginOutBinding;
import com.symera.hwsappandroid.util.DialogUtil;
import com.symera.hwsappandroid.util.UserInfoPrefs;
import com.symera.hwsappandroid.util.ali.AliOneKeyManager;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import com.loopj.android.http.RequestParams;

import app.api.ApiClient;
import app.api.WeakApiCallback;

import loading.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoginOutActivity extends BaseActivity {

    ActivityAcountLoginOutBinding binding;

    /**
     * The loading dialog is not cancelable, so the user stays here until a callback dismisses it;
     * on a normal run several callbacks dismiss the same dialog one after another.
     */
    private void cancelAccount() {
        LoadingDialog dialog = LoadingDialog.show(activityContext, "", false, false, null);


        // The id is appended to the path as stored, so an empty pkId gives a path ending in a
        // slash.
        String url = "/appUser/updateCancelAccount/" + UserInfoPrefs.getString(activityContext, "pkId");
        // A throwaway BaseViewModel is attached to this activity only so that WeakApiCallback has
        // a view model to take.
        BaseViewModel baseViewModel = new BaseViewModel() {
            @Override
            public void onActivityAttached(Activity activity) {
                attachActivity(activity);
            }
        };
        baseViewModel.onActivityAttached(this);
        ApiClient.get(url, new RequestParams(), new WeakApiCallback(baseViewModel) {
            @Override
            public void onSuccess(JSONObject object) throws JSONException {
                super.onSuccess(object);
                dialog.dismiss();
                try {

                    // A missing or non-boolean "status" throws, and the catch below then only
                    // closes the loading dialog.
                    if (object.getBoolean("status")) {
                        // These are the same eight keys the settings screen's logout blanks;
                        // unlike that logout, Lang is left untouched. commit writes synchronously,
                        // so the blanks are stored before ApiClient is reset.
                        SharedPreferences.Editor editor = getSharedPreferences("user_info", MODE_PRIVATE).edit();
                        editor.putString("account", "");
                        editor.putString("avatar_img", "");
                        editor.putString("name", "");
                        editor.putString("pkId", "");
                        editor.putString("refreshToken", "");
                        editor.putString("token", "");
                        editor.putString("roleName", "");
                        editor.putString("phone_num", "");
                        editor.commit();
                        // ApiClient is re-initialised with the application context and given the
                        // literal "token" in place of the user's access token.
                        ApiClient.init(getApplicationContext());
                        ApiClient.setAccessToken("token");
                        // The one-key login page is opened with 3000 passed to it before this
                        // screen finishes, so the user lands on login, not back here.
                        new AliOneKeyManager().showPage(AccountLoginOutActivity.this, 3000);
                        finish();
                    } else {
                        String msg = object.getString("msg");
                        // Only a refusal whose text contains 不能注销 is shown to the user; any other
                        // failure message is dropped. Both listeners are empty, so the dialog only
                        // shows the server's text.
                        if (msg != null && msg.contains("不能注销")) {
                            DialogUtil.createConfirmDialog((Activity) activityContext, msg, new DialogUtil.ConfirmListener() {
                                @Override
                                public void onConfirm() {

                                }

                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        }
                        dialog.dismiss();
                    }

                } catch (Exception ex) {
                    // The exception is swallowed; the only visible effect is that the loading
                    // dialog closes.
                    ex.getMessage();
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(int statusCode, Throwable error, JSONObject response) {
                super.onError(statusCode, error, response);
                // A network or HTTP failure just closes the loading dialog with no message to the
                // user.
                dialog.dismiss();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dialog.dismiss();
            }
        });

    }

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAcountLoginOutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleParent.titleText.setText(activityContext.getResources().getString(R.string.account_login_off_des));

        binding.titleParent.backButton.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v)

            {

                finish();
            }
        });

        binding.loginOut.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {

                // Cancellation starts only on confirm; dismissing the dialog leaves the account
                // untouched.
                DialogUtil.createConfirmDialog((Activity) activityContext, activityContext.getResources().getString(R.string.confirm_account_cancellation), new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        cancelAccount();
                    }

                    @Override
                    public void onCancel() {
                    }
                }).

                        show();
            }
        });

        setStatusBarColorRes(R.color.white

        );

    }

}

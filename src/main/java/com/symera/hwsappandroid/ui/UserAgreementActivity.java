/*
 * Shows the user agreement in CustomWebViewActivity, given a url and a title through intent
 * extras.
 */
package com.symera.hwsappandroid.ui;

import android.os.Bundle;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.config.CustomWebViewActivity;

public class UserAgreementActivity extends CustomWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras go on the intent before super.onCreate, so they are already there when the
        // base onCreate runs.
        getIntent().putExtra("url", getString(R.string.api_host) + "/h5/user_agreement").putExtra("name", "服务协议");
        super.onCreate(savedInstanceState);
    }
}

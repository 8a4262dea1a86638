/*
 * Opens the web page at the configured API host's "/h5/privacy_policy" path through the shared web
 * view activity.
 */
package com.symera.hwsappandroid.ui;

import android.os.Bundle;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.config.CustomWebViewActivity;

public class PrivacyPolicyActivity extends CustomWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are written into the launching intent before super.onCreate runs, so they are
        // already present when the base class's onCreate executes.
        getIntent().putExtra("url", getString(R.string.api_host) + "/h5/privacy_policy").putExtra("name", "隐私政策");
        super.onCreate(savedInstanceState);
    }
}

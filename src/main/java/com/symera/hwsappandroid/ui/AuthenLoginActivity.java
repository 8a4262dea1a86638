/*
 * Deprecated screen that only shows the activity_authon_login layout, adding nothing beyond
 * BaseActivity's onCreate.
 */
package com.symera.hwsappandroid.ui;

import android.os.Bundle;

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;

@Deprecated
public class AuthenLoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authon_login);
    }
}

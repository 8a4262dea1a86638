/*
 * A deprecated activity that adds nothing to BaseActivity: onCreate only calls super, and dialog
 * cancels are ignored.
 */
package com.symera.hwsappandroid.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.symera.hwsappandroid.BaseActivity;

@Deprecated
public class KeypadActivity extends BaseActivity implements DialogInterface.OnCancelListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCancel(DialogInterface dialog) {}
}

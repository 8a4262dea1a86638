/*
 * Shows the quick-entry layout edge to edge under a transparent status bar; onCreate clears the
 * translucent-status flag with the static applyWindowFlag helper first, because the status-bar
 * color is ignored while that flag is set.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;

@Deprecated
public class QuickEntryActivity extends BaseActivity {

    public static void applyWindowFlag(Activity activity, int flag, boolean enable) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Sets or clears only the bits of flag and leaves the rest, so flags 0x5 with flag 0x4
        // cleared becomes 0x1.
        if (enable) {
            layoutParams.flags |= flag;
        } else {
            layoutParams.flags &= ~flag;
        }
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        applyWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_quick_entry);
    }

}

/*
 * Lets the user pick the app language on a full-screen page with a transparent status bar. The
 * choice is saved as the "Lang" string in the private "user_info" preferences, and the user then
 * moves on to MainActivity. On entry the page stores "cn", so a value exists even with no tap.
 * Each of the three rows overwrites that value and moves the highlight to itself, and the button
 * leaves this screen for good.
 */
package com.symera.hwsappandroid;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public class SelectLangActivity extends BaseActivity {
    /**
     * Sets the given window flag bits when on is true and clears them otherwise, then writes the
     * params back, since edits to the LayoutParams object take effect only through setAttributes.
     * Example: flags 0b1100 with bits 0b0100 and on false gives 0b1000.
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
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Translucent status is cleared so the transparent status bar color set next is what
        // shows.
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_select_lang);
        // This call replaces the flags set above: it keeps full-screen layout, drops LAYOUT_STABLE
        // and asks for dark status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
        SharedPreferences.Editor ed = sp.edit();
        // Chinese is stored on entry, so leaving by the button without any tap still leaves "cn"
        // saved; apply writes to disk in the background.
        ed.putString("Lang", "cn");
        ed.apply();

        LinearLayout chinese = (LinearLayout) findViewById(R.id.select_chinese);
        LinearLayout korean = (LinearLayout) findViewById(R.id.select_korean);
        LinearLayout english = (LinearLayout) findViewById(R.id.select_english);
        chinese.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the tapped row gets the highlight drawable and the other two are cleared,
                // so one row looks selected at a time.
                chinese.setBackgroundResource(R.drawable.select_lang);
                korean.setBackground(null);
                english.setBackground(null);
                SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
                SharedPreferences.Editor ed = sp.edit();
                ed.putString("Lang", "cn");
                ed.apply();
            }
        });

        korean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                korean.setBackgroundResource(R.drawable.select_lang);
                chinese.setBackground(null);
                english.setBackground(null);
                SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
                SharedPreferences.Editor ed = sp.edit();
                ed.putString("Lang", "ko");
                ed.apply();
            }
        });

        english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                english.setBackgroundResource(R.drawable.select_lang);
                korean.setBackground(null);
                chinese.setBackground(null);
                SharedPreferences sp = getSharedPreferences("user_info", MODE_PRIVATE);
                SharedPreferences.Editor ed = sp.edit();
                ed.putString("Lang", "en");
                ed.apply();
            }
        });

        Button bt = (Button) findViewById(R.id.goto_main);
        bt.setOnClickListener((v) -> {
            Intent intent = new Intent(SelectLangActivity.this, MainActivity.class);
            startActivity(intent);
            // Finishing removes this page from the back stack, so Back from MainActivity does not
            // return here.
            finish();
        });

    }
}

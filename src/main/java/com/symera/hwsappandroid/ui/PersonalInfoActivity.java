/*
 * Builds its view in code: one padded text row per profile field. Each row reads a value from
 * UserInfoPrefs when the screen is created.
 */
package com.symera.hwsappandroid.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.util.UserInfoPrefs;

/**
 * The stored profile of the logged-in user (name, phone, account).
 */
public class PersonalInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Each pair is a display label and the preference key it reads; a missing key shows an
        // empty value.
        String[][] rows = {{"昵称", "name"}, {"手机号", "phone_num"}, {"账号", "account"}};
        for (String[] row : rows) {
            TextView text = new TextView(this);
            text.setPadding(48, 36, 48, 36);
            text.setText(row[0] + "    " + UserInfoPrefs.getStringOrDefault(this, row[1], ""));
            layout.addView(text);
        }
        setContentView(layout);
        setTitle("个人信息");
    }
}

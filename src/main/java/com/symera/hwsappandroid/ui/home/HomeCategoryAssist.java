/*
 * Activity whose only work is setting the activity_home_category_assist layout as its content
 * view.
 */
package com.symera.hwsappandroid.ui.home;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.symera.hwsappandroid.R;

public class HomeCategoryAssist extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_category_assist);
    }
}

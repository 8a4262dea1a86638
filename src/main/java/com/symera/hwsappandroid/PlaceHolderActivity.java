/*
 * Shows only the activity_place_holder layout and takes stack registration, status bar style and
 * token loading from BaseActivity.
 */
package com.symera.hwsappandroid;

import android.os.Bundle;

public final class PlaceHolderActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_place_holder);


    }
}

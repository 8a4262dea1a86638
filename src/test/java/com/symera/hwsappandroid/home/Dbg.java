package com.symera.hwsappandroid.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

class Dbg {
    static void dump(View v, String in) {
        System.out.println(in + v.getClass().getSimpleName() + " " + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), in + " ");
    }
}

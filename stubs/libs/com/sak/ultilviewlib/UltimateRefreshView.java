// Stand-in for UltimateRefreshView (not served by the Maven registry): a vertical LinearLayout, without pull-to-refresh.
package com.sak.ultilviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class UltimateRefreshView extends LinearLayout {
    public UltimateRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}

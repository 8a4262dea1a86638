/*
 * Centers its child dots and rebuilds them from a ViewPager. setViewPager makes one dot per
 * adapter page, highlights the current page and registers a listener that highlights each newly
 * selected page.
 */
package com.symera.hwsappandroid.chat.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/** A row of dots under the emoji pages, one per page; the current page's dot is dark. */
public class CircleIndicator extends LinearLayout {

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager viewPager) {
        removeAllViews();
        // Converts 6 dp to pixels (twelve at density 2.0); each dot gets half that as side margins
        // and the full size above and below.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        // The pager needs its adapter before this call.
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, size, size / 2, size);
            addView(dot, lp);
        }
        select(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every dot gets a fresh oval on each call, so no color carries over between
            // selections.
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == position ? Color.DKGRAY : Color.LTGRAY);
            getChildAt(i).setBackground(d);
        }
    }
}

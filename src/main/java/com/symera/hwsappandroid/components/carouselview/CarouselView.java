/*
 * A self-advancing pager with a row of dots laid over its bottom edge. The constructor builds both
 * views and a page listener that lights the current dot and forwards the change. setPageCount then
 * makes the dots, installs an adapter that asks the factory for each page, and starts the timer.
 * The slide runnable moves one page forward every interval and reposts itself, so the rotation
 * runs until its callbacks are removed.
 */
package com.symera.hwsappandroid.components.carouselview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.symera.hwsappandroid.util.DensityUtil2;

public class CarouselView extends FrameLayout {
    private static final long INTERVAL = 3500;
    private final ViewPager pager;
    private final LinearLayout pointLayout;
    private CarouselViewFactory factory;
    private CarouselPageListener callback;
    private int pageCount;
    /**
     * Wraps around: with 3 pages, page 2 goes to 0. With 0 or 1 pages it moves nothing but still
     * reposts, so the timer keeps running.
     */
    private final Runnable slide = new Runnable() {
        @Override
        public void run() {
            if (pageCount > 1) pager.setCurrentItem((pager.getCurrentItem() + 1) % pageCount);
            postDelayed(this, INTERVAL);
        }
    };

    public CarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setPageTransformer(false, new CarouselViewPagerTransformer(-1));
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pointLayout = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Dots sit centered 8 dp above the bottom edge.
        lp.bottomMargin = dp(8);
        addView(pointLayout, lp);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
                if (callback != null) callback.onPageChanged(position, pointLayout);
            }
        });
    }

    public void setViewListener(CarouselViewFactory factory) {
        this.factory = factory;
    }

    public void setCallback(CarouselPageListener callback) {
        this.callback = callback;
    }

    /**
     * The factory must be set first, because instantiateItem calls it as soon as the pager lays
     * out pages.
     */
    public void setPageCount(int count) {
        pageCount = count;
        pointLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.setMargins(dp(3), 0, dp(3), 0);
            pointLayout.addView(point, lp);
        }
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page's key object is its view itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = factory.createView(position);
                // A view the factory returns while still attached elsewhere is detached first,
                // because adding a view that has a parent throws.
                if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // A new adapter starts at page 0, so the first dot is lit here.
        selectPoint(0);
        resetTimer();
    }

    /**
     * Clearing before posting keeps at most one slide pending, so calling this again restarts the
     * wait.
     */
    public void resetTimer() {
        removeCallbacks(slide);
        postDelayed(slide, INTERVAL);
    }

    private void selectPoint(int position) {
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Alpha 0x80 makes the other dots half-transparent white.
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            pointLayout.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(int dp) {
        return DensityUtil2.dip2px(getContext(), dp);
    }
}

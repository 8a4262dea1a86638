package com.symera.hwsappandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.Map;

public class CustomViewPager extends ViewPager {
    //构建一个Map用于设置ViewPager与childView之间的高度映射
    private Map<Integer, Integer> pageHeights = new HashMap<>(2);

    private int currentItem;

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //automatically resize the view to the current item height
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced EXACTLY to the stored height for currentItem; with no entry for
        // that page the pager measures with the height spec it was given.
        super.onMeasure(widthMeasureSpec, pageHeights.size() > 0&&pageHeights.containsKey(currentItem)
                ? View.MeasureSpec.makeMeasureSpec(pageHeights.get(currentItem), View.MeasureSpec.EXACTLY)
                : heightMeasureSpec
        );
    }

}

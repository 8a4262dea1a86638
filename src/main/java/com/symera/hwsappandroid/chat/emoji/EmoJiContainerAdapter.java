/*
 * Pages a fixed list of prebuilt Views in a ViewPager. Each page is the View at its index: it is
 * added to the pager when instantiated and removed when destroyed, and the View itself acts as the
 * page key.
 */
package com.symera.hwsappandroid.chat.emoji;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * 表情包（所有）容器适配器
 */
public class EmoJiContainerAdapter extends PagerAdapter {
    /**
     * Held as passed in; getCount and the page methods read it directly, so positions must stay
     * inside its size.
     */
    private List<View> views;

    public EmoJiContainerAdapter(List<View> views) {
        super();
        this.views = views;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(views.get(position));

    }

    @Override
    public int getCount() {

        return views.size();
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page View itself.
        return view == object;
    }

}

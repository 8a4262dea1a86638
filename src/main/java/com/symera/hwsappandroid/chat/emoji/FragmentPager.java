/*
 * Supplies a ViewPager with EmoJiFragment pages from a list the caller builds.
 * FragmentStatePagerAdapter calls getItem when a page is needed and saves and removes the state of
 * fragments that leave the pager.
 */
package com.symera.hwsappandroid.chat.emoji;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.symera.hwsappandroid.ui.EmoJiFragment;

import java.util.List;

/**
 * 用来承载viewPager的适配器
 */
public class FragmentPager extends FragmentStatePagerAdapter {

    /**
     * Kept as passed in; getCount and getItem read it directly, so it must not shrink while the
     * pager is showing it.
     */
    private List<EmoJiFragment> fragments;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    public FragmentPager(FragmentManager fragmentManager, List<EmoJiFragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }
}

/*
 * Gives the pager five PlaceholderFragments, created once in the constructor with section numbers
 * 1 to 5, and returns the same instance for a position every time. That lets the activity cast
 * getItem's result and call methods on the live page. getPageTitle supplies the titles
 * setupWithViewPager gives the tabs. The activity then covers those titles with its own custom
 * labels.
 */
package com.symera.hwsappandroid.ui.me.main;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.symera.hwsappandroid.R;

import java.util.ArrayList;
import java.util.List;

public class SectionsPagerAdapter extends FragmentPagerAdapter {
    @StringRes
    private static final int[] TITLE_RES_IDS = new int[]{R.string.all,R.string.wait_pay,R.string.wait_send,R.string.wait_get, R.string.completed};
    private final Context context;
    private List<PlaceholderFragment> fragments=new ArrayList<>();
    public SectionsPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        for (int i=0;i<TITLE_RES_IDS.length;i++){
            fragments.add(PlaceholderFragment.newInstance(i+1));
        }
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return TITLE_RES_IDS.length;
    }
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Answering POSITION_NONE makes the pager treat every order page as removed whenever the
        // data set changes, so those pages are rebuilt.
        if (object instanceof PlaceholderFragment) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(TITLE_RES_IDS[position]);
    }
}

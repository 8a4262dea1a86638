/*
 * Runs the order list screen, a ViewPager of five order-list fragments from SectionsPagerAdapter
 * linked to a TabLayout whose tabs are replaced by custom text views. A selected tab is shown
 * bold, 16sp and purple, and an unselected one plain, 15sp and soft. Page changes, typing in the
 * search field, an activity result with request code 0 and paySuccess all reach the visible page
 * the same way: pagerAdapter.getItem(currentPosition) is cast to PlaceholderFragment and its
 * searchOrders is called. An optional "tab" extra picks the starting page, and the back button
 * finishes with result code 5.
 */
package com.symera.hwsappandroid.ui.me.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BusUtils;
import com.google.android.material.tabs.TabLayout;
import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.databinding.ActivityMyOrderBinding;

public class MyOrderActivity extends BaseActivity {
    /**
     * Indexed by tab position when labels are built, so it needs an entry for every page the
     * adapter reports, five here.
     */
    private static final int[] TAB_TITLES = new int[]{R.string.all,R.string.be_paid,R.string.wait_send,R.string.wait_get,R.string.completed};
    private ActivityMyOrderBinding binding;
    ViewPager viewPager;
    int selectedTab;
    SectionsPagerAdapter pagerAdapter;
    private EditText searchEdit;
    /**
     * Index of the page that searches go to. Only onPageSelected updates it, so it stays 0 until
     * the pager first reports a page change.
     */
    private int currentPosition;
    /**
     * Newlines in the title become spaces so the label stays on one line, for example "Wait\nsend"
     * becomes "Wait send".
     */
    private View createTabView(String title, int textSize, int colorResId) {
        title = title.replaceAll("\n"," ");
        View tab = getLayoutInflater().inflate(R.layout.order_tab_customview, null);
        TextView tabTV = tab.findViewById(R.id.tabTV);
        tabTV.setText(title);
        tabTV.setTextSize(textSize);
        tabTV.setTextColor(getResources().getColor(colorResId));
        return tab;
    }
    /**
     * Adds the default 15sp soft label only when the tab has no custom view yet. Otherwise it
     * leaves the tab as it is.
     */
    private void ensureTabView(TabLayout.Tab tab, int colorResId) {
        View customView=tab.getCustomView();
        if (customView==null){
            int position=tab.getPosition();
            int textSize=15;
            int color=R.color.text_soft;
            tab.setCustomView(createTabView(getResources().getString(TAB_TITLES[position]),textSize,color));
            customView=tab.getCustomView();
        }
    }
    /**
     * Builds a default label first if the tab has none, so the restyle below always has a TextView
     * to work on. The typeface follows isSelected.
     */
    private void applyTabStyle(TabLayout.Tab tab, int textSize, int colorResId, boolean isSelected) {
        View customView = tab.getCustomView();
        if (customView==null){
            int position=tab.getPosition();
            tab.setCustomView(createTabView(getResources().getString(TAB_TITLES[position]), 15, R.color.text_soft));
            customView = tab.getCustomView();
        }
        TextView textView = customView.findViewById(R.id.tabTV);
        textView.setTextSize(textSize);
        textView.setTextColor(getResources().getColor(colorResId));
        textView.setTypeface(isSelected? Typeface.DEFAULT_BOLD: Typeface.DEFAULT);
    }
    /**
     * ORs bits into the window flags or masks them out. With on false and FLAG_TRANSLUCENT_STATUS
     * it clears that flag, which setStatusBarColor needs before the transparent colour takes
     * effect.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reruns the search on the visible page with the untrimmed text of the search field.
        if(requestCode==0){
            String keyword=searchEdit.getText().toString();
            ((PlaceholderFragment)pagerAdapter.getItem(currentPosition)).searchOrders(keyword);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusUtils.register(this);
        // Draw behind a transparent status bar with dark status bar icons
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // This call replaces the earlier visibility value rather than adding to it, so the flags
        // in effect are LAYOUT_FULLSCREEN and LIGHT_STATUS_BAR.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        binding = ActivityMyOrderBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        setContentView(root);
        pagerAdapter = new SectionsPagerAdapter(this, getSupportFragmentManager());
        viewPager = binding.viewPager;
        viewPager.setAdapter(pagerAdapter);
        TabLayout tabs = binding.tabs;
        tabs.setupWithViewPager(viewPager);
        int tabCount=tabs.getTabCount();
        for (int i = 0; i <tabCount ; i++) {
            TabLayout.Tab tab =tabs.getTabAt(i);
            View customView = createTabView(getResources().getString(TAB_TITLES[i]), 15, R.color.text_soft);
            tab.setCustomView(customView);
            // The tab listener is added below this loop, so it never styles tab 0, which starts
            // out selected. Tab 0 is styled here by hand.
            if (i==0){
                applyTabStyle(tab,16,R.color.purple_500,true);
                ensureTabView(tab,0);
            }
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                applyTabStyle(tab, 16, R.color.purple_500, true);
                ensureTabView(tab, 0);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                applyTabStyle(tab, 15, R.color.text_soft, false);
                ensureTabView(tab, 4);
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int i) {
                currentPosition=i;
                PlaceholderFragment fragment=(PlaceholderFragment)pagerAdapter.getItem(i);
                fragment.setContext(MyOrderActivity.this);
                // setCurrentItem below can fire this callback before searchEdit is assigned, so a
                // null field falls back to an empty keyword. Here, unlike the other paths, the
                // text is trimmed.
                String keyword=searchEdit != null?searchEdit.getText().toString().trim():"";
                fragment.searchOrders(keyword);
            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        binding.buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 5 tells the caller that the user left through the back button.
                setResult(5);
                finish();
            }
        });
        // setCurrentItem runs after both listeners are attached, so a non-zero "tab" extra
        // restyles the tabs and loads that page.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            selectedTab=bundle.getInt("tab");
            viewPager.setCurrentItem(selectedTab);
        }
        searchEdit=binding.editTextSearch;
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke starts a new page-1 search on the visible page, with no delay
                // between keystrokes.
                String keyword=searchEdit.getText().toString();
                ((PlaceholderFragment)pagerAdapter.getItem(currentPosition)).searchOrders(keyword);
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusUtils.unregister(this);
    }
    /**
     * Reloads only the visible page with an empty keyword and ignores any text in the search
     * field.
     */
    public void paySuccess(){
        PlaceholderFragment fragment=(PlaceholderFragment)pagerAdapter.getItem(currentPosition);
        fragment.setContext(this);
        fragment.searchOrders("");
    }
}

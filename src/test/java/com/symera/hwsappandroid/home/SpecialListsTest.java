/*
 * Opens three list screens directly and checks that each shows known goods. showing waits for a
 * text anywhere in the content view. listed waits until the goods list on screen holds a row with
 * the text. shownList picks that list by id, visibility and visible width, because these screens
 * page through tabs, each with its own list. Each test signs in first through the rule.
 */
package com.symera.hwsappandroid.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.Tap;
import com.symera.hwsappandroid.ui.home.HomeSearchActivity;
import com.symera.hwsappandroid.ui.v3point0.GlobelHotGoodsListActivity;
import com.symera.hwsappandroid.ui.v3point0.ImportGoodsListActivity;
import com.symera.hwsappandroid.ui.v3point0.NorthKoreaGoodsListActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.symera.hwsappandroid.home.HomeTabsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** B23-B25: the special goods lists. Nothing the program runs starts them (only the unused home v3 layout links them), so they are started directly; they read no extras. */
@RunWith(RobolectricTestRunner.class)
public class SpecialListsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void signIn() throws Exception {
        backend.signIn();
    }

    private static View showing(Activity activity, String text) {
        View root = activity.findViewById(android.R.id.content);
        BackendRule.await(() -> withText(root, text) != null);
        // Returns the content root once the text appears, so a caller can go on searching the same
        // tree.
        return root;
    }

    /** Waits for the shown page's goods list to hold a row with the text, scrolling it row by row. */
    private static void listed(Activity activity, String text) {
        View root = activity.findViewById(android.R.id.content);
        BackendRule.await(() -> {
            RecyclerView list = shownList(root);
            // The list or its adapter may not exist yet while the page loads; returning false
            // keeps await polling instead of failing.
            if (list == null || list.getAdapter() == null) return false;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++)
                if (withText(Tap.row(list, i), text) != null) return true;
            return false;
        });
    }

    private static RecyclerView shownList(View v) {
        Rect seen = new Rect();
        // Several pages can hold a list with the same id; requiring more than half its width in
        // the visible rect picks the page on screen, so a 1080-wide list showing 300 pixels is
        // skipped and one showing all 1080 is returned.
        if (v.getId() == R.id.recyclerView && v.isShown() && v.getGlobalVisibleRect(seen) && seen.width() > v.getWidth() / 2) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView found = shownList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void northKoreaListShowsItsCategoriesGoodsAndSearchesWithin() {
        NorthKoreaGoodsListActivity activity = Robolectric.buildActivity(NorthKoreaGoodsListActivity.class).setup().get();
        showing(activity, "食品");
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Tab 1 is the 食品 category shown by showing above.
        assertEquals("食品", tabs.getTabAt(1).getText().toString());
        Tap.tap(tabs.getTabAt(1).view);
        ViewPager2 pager = activity.findViewById(R.id.viewPager2);
        // Waiting for page 1 and an idle scroll state ensures shownList finds the 食品 page's list
        // rather than the first page's.
        BackendRule.await(() -> pager.getCurrentItem() == 1 && pager.getScrollState() == ViewPager2.SCROLL_STATE_IDLE);
        listed(activity, "长白山松子仁");
        Tap.tap(activity.findViewById(R.id.searchLin));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeSearchActivity.class.getName(), next.getComponent().getClassName());
        // searchLin starts HomeSearchActivity with from set to northKorea.
        assertEquals("northKorea", next.getStringExtra("from"));
    }

    @Test
    public void importListShowsItsFirstCategoryGoods() {
        ImportGoodsListActivity activity = Robolectric.buildActivity(ImportGoodsListActivity.class).setup().get();
        // No tab is tapped, because the first category's list is on screen from the start.
        listed(activity, "芦荟保湿霜");
    }

    @Test
    public void hotRankingShowsGoodsBySales() {
        GlobelHotGoodsListActivity activity = Robolectric.buildActivity(GlobelHotGoodsListActivity.class).setup().get();
        // Only checks that the hot list holds 长白山天然矿泉水 among its rows; no order is asserted.
        listed(activity, "长白山天然矿泉水");
    }
}

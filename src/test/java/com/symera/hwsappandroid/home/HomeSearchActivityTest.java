/*
 * Exercises the keyword search screen, always entered through the home tab's search bar so its
 * intent is the program's own. search opens a fresh screen, types the keyword and taps the search
 * button; the tests then wait on the adapter's goods or on not_found. One test runs signed out
 * first and signs in part way, so the login toast, blank-keyword handling and the empty result are
 * each checked on separate screen instances. History outlives a screen instance, and the first
 * test relies on that.
 */
package com.symera.hwsappandroid.home;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.MainActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.Tap;
import com.symera.hwsappandroid.model.Good;
import com.symera.hwsappandroid.ui.home.HomeSearchActivity;
import com.symera.hwsappandroid.util.RecyclerViewAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.api.ApiClient;

import static com.symera.hwsappandroid.home.HomeTabsTest.pullUp;
import static com.symera.hwsappandroid.home.HomeTabsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** B5: keyword search with history and sort, opened by a tap on the home search bar. */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** Opens the search screen as a person does: a tap on the home tab's search bar. */
    static HomeSearchActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A tap on edit_text_home starts the search screen rather than letting the home tab take
        // typing; next returns the intent it started.
        Tap.tap(main.findViewById(R.id.edit_text_home));
        return Robolectric.buildActivity(HomeSearchActivity.class, BackendRule.next(main)).setup().get();
    }

    private HomeSearchActivity search(String keyword) {
        HomeSearchActivity activity = open();
        ((EditText) activity.findViewById(R.id.edit_text_home_collapsed)).setText(keyword);
        // The search is started by button_search here, not by the IME action that
        // ChooseCategoryActivityTest uses.
        Tap.tap(activity.findViewById(R.id.button_search));
        return activity;
    }

    private static ArrayList<Good> goods(HomeSearchActivity activity) {
        return ((RecyclerViewAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter()).getGoods();
    }

    @Test
    public void searchSortsByPriceAndKeepsTheKeywordInHistory() throws Exception {
        backend.signIn();
        HomeSearchActivity activity = search("饼干");
        BackendRule.await(() -> goods(activity).size() == 3);
        // Three goods for 饼干; lin3 is the price sort, which puts 芝麻酥饼 first and 巧克力夹心饼干 third
        // without changing the count.
        Tap.tap(activity.findViewById(R.id.lin3));
        BackendRule.await(() -> "芝麻酥饼".equals(goods(activity).get(0).goodsName));
        assertEquals("巧克力夹心饼干", goods(activity).get(2).goodsName);

        HomeSearchActivity again = open();
        // A fresh screen lists 饼干 in search_history_list, so the keyword was stored beyond the
        // first instance.
        assertNotNull(withText(again.findViewById(R.id.search_history_list), "饼干"));
    }

    @Test
    public void searchNeedsALoginAndAKeywordAndShowsNotFound() throws Exception {
        // ApiClient is set up without signing in, so this search runs logged out and ends in the
        // 登录已失效,请重新登录 toast once idleMainLooper runs the posted work.
        ApiClient.init(RuntimeEnvironment.getApplication());
        HomeSearchActivity loggedOut = search("饼干");
        ShadowLooper.idleMainLooper();
        assertNotNull(withText(ShadowToast.getLatestToast().getView(), "登录已失效,请重新登录"));

        backend.signIn();
        HomeSearchActivity blank = search("  ");
        ShadowLooper.idleMainLooper();
        // Two spaces count as no keyword: the edit box and history_ctr stay visible and no result
        // view replaces them.
        assertEquals(View.VISIBLE, blank.findViewById(R.id.edit_text_home_collapsed).getVisibility());
        assertEquals(View.VISIBLE, blank.findViewById(R.id.history_ctr).getVisibility());

        HomeSearchActivity none = search("不存在的商品");
        BackendRule.await(() -> none.findViewById(R.id.not_found).getVisibility() == View.VISIBLE);
        // The logged-out screen's list is still empty after the later sign-in, so signing in does
        // not refill a screen that already failed.
        assertTrue(goods(loggedOut).isEmpty());
    }

    @Test
    public void pullingPastTheLastPageKeepsTheList() throws Exception {
        backend.signIn();
        HomeSearchActivity activity = search("饼干");
        BackendRule.await(() -> goods(activity).size() == 3);
        pullUp(activity.findViewById(R.id.swipeToRefresh));
        // Waiting until isLoading is false lets the load-more finish before counting, so three
        // goods still being three shows the last page neither duplicates nor clears the list.
        BackendRule.await(() -> !((SmartRefreshLayout) activity.findViewById(R.id.swipeToRefresh)).isLoading());
        assertEquals(3, goods(activity).size());
    }
}

/*
 * Drives the goods screen under Robolectric against the BackendRule backend. It reaches the screen
 * either through a real tap chain from the home category level screen (fromLevel), which keeps the
 * program's own extras, or through a bare intent (start). Each test signs in first, then polls
 * with BackendRule.await until the adapter's goods or a view's visibility changes, because lists
 * fill only after the backend answers. goods reads the list straight from the RecyclerViewAdapter.
 * assertShown checks that a view is actually on screen, not just present in the tree. Lookups by
 * exact text come from HomeTabsTest's withText and clickText.
 */
package com.symera.hwsappandroid.home;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.Tap;
import com.symera.hwsappandroid.ui.home_level.HomeCategoryLevelActivity;
import com.symera.hwsappandroid.model.Good;
import com.symera.hwsappandroid.ui.ChooseCategoryActivity;
import com.symera.hwsappandroid.ui.home.HomeSearchActivity;
import com.symera.hwsappandroid.util.RecyclerViewAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.symera.hwsappandroid.home.HomeTabsTest.clickText;
import static com.symera.hwsappandroid.home.HomeTabsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** B6-B8: category or brand goods with sort, the filter panel, keyword search; opened by a tap on the home category level screen. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCategoryActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each screen starts with a signed-in session; JUnit applies
        // the rule field around this method, so the backend is already up when it runs.
        backend.signIn();
    }

    /** Started without extras: nothing the program runs opens the keyword search this way, so it is started directly. */
    private static ChooseCategoryActivity start(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCategoryActivity.class);
        // Extras come as key, value pairs, so start("k", "v") puts one string extra and the count
        // passed in must be even; start() with no arguments adds nothing.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        // setup() takes the activity through create, start and resume and attaches its window, so
        // findViewById and visibility checks work at once.
        return Robolectric.buildActivity(ChooseCategoryActivity.class, intent).setup().get();
    }

    /** Opens the goods of the sub-category or brand that the home category level screen (酒水饮料) shows under this name, with a tap. */
    private static ChooseCategoryActivity fromLevel(String name) {
        HomeCategoryLevelActivity level = HomeCategoryLevelActivityTest.open();
        View root = level.findViewById(android.R.id.content);
        // The level screen fills its rows only after the backend answers, so the name must appear
        // before clickText, which needs the view to exist.
        BackendRule.await(() -> withText(root, name) != null);
        clickText(root, name);
        // BackendRule.next yields the intent the tap started, so the goods screen is built with
        // exactly the extras the level screen sends.
        return Robolectric.buildActivity(ChooseCategoryActivity.class, BackendRule.next(level)).setup().get();
    }

    private static ArrayList<Good> goods(ChooseCategoryActivity activity) {
        // Reads the adapter afresh on every call, so a lambda passed to await sees each new load
        // rather than a list captured once.
        return ((RecyclerViewAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter()).getGoods();
    }

    @Test
    public void categoryGoodsSortBySales() {
        ChooseCategoryActivity activity = fromLevel("酒类");
        // 酒类 yields four goods; the 啤酒 chip in hor_recycler shows that the sub-category row loaded
        // as well.
        BackendRule.await(() -> goods(activity).size() == 4);
        assertNotNull(withText(activity.findViewById(R.id.hor_recycler), "啤酒"));
        // lin1 is the sort tab used here; the count stays four, so the new order alone proves the
        // sort: 江畔啤酒 moves to the top and 人参酒 ends up fourth.
        Tap.tap(activity.findViewById(R.id.lin1));
        BackendRule.await(() -> "江畔啤酒".equals(goods(activity).get(0).goodsName));
        assertEquals("人参酒", goods(activity).get(3).goodsName);
    }

    @Test
    public void brandGoodsFilteredByAnAttributeWithNoMatchShowNotFound() {
        ChooseCategoryActivity activity = fromLevel("白岭");
        // Both conditions are awaited together because the 度数 chip must exist before the click
        // below, and the single good must already be listed.
        BackendRule.await(() -> goods(activity).size() == 1 && withText(activity.findViewById(R.id.hor_recycler), "度数") != null);
        assertEquals("人参酒", goods(activity).get(0).goodsName);
        View root = activity.findViewById(android.R.id.content);
        clickText(activity.findViewById(R.id.hor_recycler), "度数");
        BackendRule.await(() -> withText(root, "高度") != null);
        clickText(root, "高度");
        // 度数 opens its values, 高度 is picked and sure applies the filter; no good of the brand
        // matches it, so not_found turns visible.
        Tap.tap(activity.findViewById(R.id.sure));
        BackendRule.await(() -> activity.findViewById(R.id.not_found).getVisibility() == View.VISIBLE);
        assertShown(withText(root, "暂无相关商品"));
    }

    /** The view lies inside its window with its text's full height, as a person sees it. */
    private static void assertShown(View v) {
        // getGlobalVisibleRect returns false for a view clipped out entirely; equal heights mean
        // nothing is cut off, so a 40-pixel view whose top 10 lie under a bar gives seen.height()
        // 30 and fails, while a positive height rules out a zero-size view.
        Rect seen = new Rect();
        assertTrue(v.isShown() && v.getGlobalVisibleRect(seen) && seen.height() == v.getHeight() && v.getHeight() > 0);
        // The bottom must also lie within the root view, so text pushed below the window fails.
        assertTrue(seen.bottom <= v.getRootView().getHeight());
    }

    @Test
    public void keywordSearchNeedsAKeyword() {
        ChooseCategoryActivity activity = start();
        EditText edit = activity.findViewById(R.id.edit_text_home_collapsed);
        // With an empty box the IME search action loads nothing; idleMainLooper runs the posted
        // work so the toast exists before it is read.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertNotNull(withText(ShadowToast.getLatestToast().getView(), "请输入搜索内容"));
        assertTrue(goods(activity).isEmpty());

        edit.setText("面膜");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The same action with 面膜 loads two goods, so the empty-box check above is the only thing
        // that blocked the first search.
        BackendRule.await(() -> goods(activity).size() == 2);
    }

    /** A keyword without goods: 暂无相关商品 under the sort tabs, the keyword in the search box, back and 取消 in the bar. */
    @Test
    public void keywordWithoutGoodsShowsNotFoundAndCancelBringsTheHistoryBack() {
        ChooseCategoryActivity activity = start();
        EditText edit = activity.findViewById(R.id.edit_text_home_collapsed);
        edit.setText("咖啡");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View root = activity.findViewById(android.R.id.content);
        BackendRule.await(() -> activity.findViewById(R.id.not_found).getVisibility() == View.VISIBLE);
        // 咖啡 has no goods, so the not-found text must be shown, and twd keeps the keyword visible.
        assertShown(withText(root, "暂无相关商品"));
        assertShown(withText(activity.findViewById(R.id.twd), "咖啡"));
        Tap.tap(activity.findViewById(R.id.twd), R.id.tvSearch);
        // tvSearch inside twd starts HomeSearchActivity; next only returns the recorded intent, so
        // this screen stays in front for the steps below.
        assertEquals(HomeSearchActivity.class.getName(), BackendRule.next(activity).getComponent().getClassName());

        Tap.tap(activity.findViewById(R.id.button_search_cancel));
        assertShown(activity.findViewById(R.id.history_ctr));
        assertShown(edit);
        // 取消 brings back history_ctr and the edit box and hides not_found; back then finishes the
        // screen.
        assertEquals(View.GONE, activity.findViewById(R.id.not_found).getVisibility());
        Tap.tap(activity.findViewById(R.id.button_back));
        assertTrue(activity.isFinishing());
    }
}

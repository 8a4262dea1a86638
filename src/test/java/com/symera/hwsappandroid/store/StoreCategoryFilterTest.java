/*
 * Robolectric tests reach StoreDetailCategoryFilterActivity2 the way a user does: from the store
 * page opened by StoreDetailsTest.open, through either a child category or the search bar. opened
 * builds the new activity from the intent that tap started. names reads goods names from the
 * adapter data while the tests sort, search and switch to a grid. names drains the looper before
 * it reads, so it can be polled inside BackendRule.await. Each test starts with ApiClient signed
 * out.
 */
package com.symera.hwsappandroid.store;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.Tap;
import com.symera.hwsappandroid.model.store.StoreCategoryFilterBean;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity;
import com.symera.hwsappandroid.ui.store.category.StoreDetailCategoryFilterActivity2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C5: a store category's goods and the store search (StoreDetailCategoryFilterActivity2). */
@RunWith(RobolectricTestRunner.class)
public class StoreCategoryFilterTest {
    @Rule public BackendRule backend = new BackendRule();

    @Before
    public void appStartedSignedOut() { // as MainApplication.initSdks after consent, no token stored
        ApiClient.init(RuntimeEnvironment.getApplication());
        ApiClient.setAccessToken("");
    }

    /** The screen a tap on the store page opens, built from the intent that tap started. */
    private static StoreDetailCategoryFilterActivity2 opened(StoreDetailsNewActivity store) {
        // Fails at once if the tap started some other screen, so a wrong route is reported here
        // instead of later as a missing view.
        Intent next = shadowOf(store).getNextStartedActivity();
        assertEquals(StoreDetailCategoryFilterActivity2.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(StoreDetailCategoryFilterActivity2.class, next).setup().get();
    }

    /** Store page, 分类 tab, the first child category (饼干糕点 of 特色食品). */
    private static StoreDetailCategoryFilterActivity2 openCategory() {
        StoreDetailsNewActivity store = StoreDetailsTest.open("501");
        // Child 1 of the bottom bar opens the category list. The wait covers the list becoming
        // visible and loading its two top-level categories.
        Tap.tap(((ViewGroup) store.getBinding().bottom).getChildAt(1));
        RecyclerView cats = store.getAdapter().getCategoryRecycler();
        BackendRule.await(() -> cats.getVisibility() == View.VISIBLE && cats.getAdapter().getItemCount() == 2);
        // Taps row 0 of the child-category list inside category row 0.
        Tap.tap(Tap.row(Tap.row(cats, 0).findViewById(R.id.goods), 0));
        return opened(store);
    }

    /** Store page, its search bar. */
    private static StoreDetailCategoryFilterActivity2 openSearch() {
        StoreDetailsNewActivity store = StoreDetailsTest.open("501");
        Tap.tap(store.findViewById(R.id.search_parent));
        return opened(store);
    }

    private static List<String> names(StoreDetailCategoryFilterActivity2 a) {
        // Idles the main looper first, so adapter updates from a finished request are visible to
        // the caller's poll.
        ShadowLooper.idleMainLooper();
        List<String> out = new ArrayList<>();
        // Each row is cast to StoreCategoryFilterBean.Data.ListBean. Names come in adapter order,
        // which the sort assertions depend on.
        for (Object row : ((BaseQuickAdapter<?, ?>) list(a).getAdapter()).getData())
            out.add(((StoreCategoryFilterBean.Data.ListBean) row).getGoodsName());
        return out;
    }

    private static RecyclerView list(StoreDetailCategoryFilterActivity2 a) {
        return a.findViewById(R.id.recycler);
    }

    private static void search(StoreDetailCategoryFilterActivity2 a, String text) {
        EditText box = a.findViewById(R.id.search_text);
        Tap.tap(box);
        box.setText(text);
        // Fires IME_ACTION_SEARCH on the field directly, as the keyboard's search key would, after
        // setting the query text.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void categoryGoodsSortSearchAndGrid() {
        StoreDetailCategoryFilterActivity2 a = openCategory();
        // The category holds two goods. The price tab (row 2) sorts high to low first, so 芝麻酥饼
        // moves ahead.
        BackendRule.await(() -> names(a).equals(List.of("金达莱原味饼干", "芝麻酥饼")));
        RecyclerView sort = a.findViewById(R.id.recyclerSort);
        Tap.tap(Tap.row(sort, 2), R.id.text); // 价格: high to low first
        BackendRule.await(() -> names(a).equals(List.of("芝麻酥饼", "金达莱原味饼干")));

        search(a, "大酱");
        // 传统大酱 is not one of the two category goods, yet it is the search result, so the search
        // covers the whole shop rather than only the category.
        BackendRule.await(() -> names(a).equals(List.of("传统大酱")));
        Tap.tap(a.findViewById(R.id.display));
        RecyclerView list = list(a);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        // Switching to the grid keeps the same single search result.
        assertEquals(List.of("传统大酱"), names(a));
        Tap.tap(Tap.row(list, 0), R.id.parent);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivityNew.class.getName(), next.getComponent().getClassName());
        // The grid row's parent view opens the detail screen with that result's pkId, 1007.
        assertEquals("1007", next.getStringExtra("pkId"));
    }

    @Test
    public void searchWithNoMatchShowsEmptyView() {
        StoreDetailCategoryFilterActivity2 a = openSearch();
        // The screen opened from the search bar lists all six of the shop's goods before any
        // query.
        BackendRule.await(() -> names(a).size() == 6);
        search(a, "不存在的商品");
        BackendRule.await(() -> names(a).isEmpty());
        // A query with no match leaves the data empty and the adapter's empty view set.
        assertTrue(((BaseQuickAdapter<?, ?>) list(a).getAdapter()).hasEmptyView());
        Tap.tap(a.findViewById(R.id.clear));
        // clear empties the query text, and back finishes the screen.
        assertEquals("", ((EditText) a.findViewById(R.id.search_text)).getText().toString());
        Tap.tap(a.findViewById(R.id.back));
        assertTrue(a.isFinishing());
    }
}

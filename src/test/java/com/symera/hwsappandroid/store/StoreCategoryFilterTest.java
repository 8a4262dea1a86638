package com.symera.hwsappandroid.store;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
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
import static org.junit.Assert.assertFalse;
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

    private StoreDetailCategoryFilterActivity2 open(Intent extras) {
        return Robolectric.buildActivity(StoreDetailCategoryFilterActivity2.class, extras.putExtra("shopId", "501")).setup().get();
    }

    private static List<String> names(StoreDetailCategoryFilterActivity2 a) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = a.findViewById(R.id.recycler);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size(); i++) {
            android.view.View v = list.getLayoutManager().findViewByPosition(i);
            out.add(v == null ? null : ((TextView) v.findViewById(R.id.text_product_info)).getText().toString());
        }
        return out;
    }

    private static void search(StoreDetailCategoryFilterActivity2 a, String text) {
        EditText box = a.findViewById(R.id.search_text);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void categoryGoodsSortSearchAndGrid() {
        StoreDetailCategoryFilterActivity2 a = open(new Intent().putExtra("categoryId", "6011")
                .putExtra("categoryName", "饼干糕点").putExtra("isOwn", true));
        BackendRule.await(() -> names(a).equals(List.of("金达莱原味饼干", "芝麻酥饼")));
        RecyclerView sort = a.findViewById(R.id.recyclerSort);
        android.view.View dbg = sort.getLayoutManager().findViewByPosition(2).findViewById(R.id.text);
        System.out.println("DBG " + sort.getAdapter().getItemCount() + " " + ((TextView) dbg).getText() + " " + dbg.performClick());
        BackendRule.await(() -> names(a).equals(List.of("芝麻酥饼", "金达莱原味饼干")));

        search(a, "大酱");
        BackendRule.await(() -> names(a).equals(List.of("传统大酱")));
        a.findViewById(R.id.display).performClick();
        RecyclerView list = a.findViewById(R.id.recycler);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(List.of("传统大酱"), names(a));
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.parent).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("1007", next.getStringExtra("pkId"));
    }

    @Test
    public void searchWithNoMatchShowsEmptyViewAndStopsPaging() {
        StoreDetailCategoryFilterActivity2 a = open(new Intent());
        BackendRule.await(() -> names(a).size() == 6);
        search(a, "不存在的商品");
        BackendRule.await(() -> names(a).isEmpty());
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter();
        assertTrue(adapter.hasEmptyView());
        assertFalse(((SmartRefreshLayout) a.findViewById(R.id.swipeToRefresh)).autoLoadMore());
    }
}

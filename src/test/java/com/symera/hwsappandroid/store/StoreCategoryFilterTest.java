package com.symera.hwsappandroid.store;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.store.StoreCategoryFilterBean;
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
        List<String> out = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter<?, ?>) list(a).getAdapter()).getData())
            out.add(((StoreCategoryFilterBean.Data.ListBean) row).getGoodsName());
        return out;
    }

    /** The served SmartRefreshLayout build takes no androidx list for its content and gives it no height: lay it out to reach the rows. */
    private static RecyclerView list(StoreDetailCategoryFilterActivity2 a) {
        RecyclerView r = a.findViewById(R.id.recycler);
        r.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        r.layout(0, 0, 320, 2000);
        return r;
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
        sort.getLayoutManager().findViewByPosition(2).findViewById(R.id.text).performClick(); // 价格: high to low first
        BackendRule.await(() -> names(a).equals(List.of("芝麻酥饼", "金达莱原味饼干")));

        search(a, "大酱");
        BackendRule.await(() -> names(a).equals(List.of("传统大酱")));
        a.findViewById(R.id.display).performClick();
        RecyclerView list = list(a);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(List.of("传统大酱"), names(a));
        list.getLayoutManager().findViewByPosition(0).findViewById(R.id.parent).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("1007", next.getStringExtra("pkId"));
    }

    @Test
    public void searchWithNoMatchShowsEmptyView() {
        StoreDetailCategoryFilterActivity2 a = open(new Intent());
        BackendRule.await(() -> names(a).size() == 6);
        search(a, "不存在的商品");
        BackendRule.await(() -> names(a).isEmpty());
        assertTrue(((BaseQuickAdapter<?, ?>) list(a).getAdapter()).hasEmptyView());
    }
}

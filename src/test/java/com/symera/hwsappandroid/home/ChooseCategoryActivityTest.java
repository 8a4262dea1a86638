package com.symera.hwsappandroid.home;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.Good;
import com.symera.hwsappandroid.ui.ChooseCategoryActivity;
import com.symera.hwsappandroid.util.RecyclerViewAdapter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static com.symera.hwsappandroid.home.HomeTabsTest.clickText;
import static com.symera.hwsappandroid.home.HomeTabsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** B6-B8: category or brand goods with sort, the filter panel, keyword search; started as the home category level screen starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ChooseCategoryActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void signIn() throws Exception {
        backend.signIn();
    }

    private static ChooseCategoryActivity start(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseCategoryActivity.class);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(ChooseCategoryActivity.class, intent).setup().get();
    }

    private static ArrayList<Good> goods(ChooseCategoryActivity activity) {
        return ((RecyclerViewAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter()).getGoods();
    }

    @Test
    public void categoryGoodsSortBySales() {
        ChooseCategoryActivity activity = start("category3Ids", "211,212", "categoryId", "21", "categoryName", "酒类", "come_from", "home_goods_classify");
        BackendRule.await(() -> goods(activity).size() == 4);
        assertNotNull(withText(activity.findViewById(R.id.hor_recycler), "啤酒"));
        activity.findViewById(R.id.lin1).performClick();
        BackendRule.await(() -> "江畔啤酒".equals(goods(activity).get(0).goodsName));
        assertEquals("人参酒", goods(activity).get(3).goodsName);
    }

    @Test
    public void brandGoodsFilteredByAnAttributeWithNoMatchShowNotFound() {
        ChooseCategoryActivity activity = start("category3Ids", "211", "selectBrandId", "303", "categoryName", "白岭", "come_from", "home_goods_classify_trademark");
        BackendRule.await(() -> goods(activity).size() == 1 && withText(activity.findViewById(R.id.hor_recycler), "度数") != null);
        assertEquals("人参酒", goods(activity).get(0).goodsName);
        View root = activity.findViewById(android.R.id.content);
        clickText(activity.findViewById(R.id.hor_recycler), "度数");
        BackendRule.await(() -> withText(root, "高度") != null);
        clickText(root, "高度");
        activity.findViewById(R.id.sure).performClick();
        BackendRule.await(() -> activity.findViewById(R.id.not_found).getVisibility() == View.VISIBLE);
    }

    @Test
    public void keywordSearchNeedsAKeyword() {
        ChooseCategoryActivity activity = start();
        EditText edit = activity.findViewById(R.id.edit_text_home_collapsed);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertNotNull(withText(ShadowToast.getLatestToast().getView(), "请输入搜索内容"));
        assertTrue(goods(activity).isEmpty());

        edit.setText("面膜");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        BackendRule.await(() -> goods(activity).size() == 2);
    }
}

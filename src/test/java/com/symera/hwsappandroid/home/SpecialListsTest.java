package com.symera.hwsappandroid.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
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
import org.robolectric.annotation.Config;

import static com.symera.hwsappandroid.home.HomeTabsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** B23-B25: the special goods lists. Nothing the program runs starts them (only the unused home v3 layout links them), so they are started directly; they read no extras. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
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
        return root;
    }

    @Test
    public void northKoreaListShowsItsCategoriesGoodsAndSearchesWithin() {
        NorthKoreaGoodsListActivity activity = Robolectric.buildActivity(NorthKoreaGoodsListActivity.class).setup().get();
        showing(activity, "酒水饮料");
        showing(activity, "长白山松子仁");
        activity.findViewById(R.id.searchLin).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("northKorea", next.getStringExtra("from"));
    }

    @Test
    public void importListShowsItsFirstCategoryGoods() {
        ImportGoodsListActivity activity = Robolectric.buildActivity(ImportGoodsListActivity.class).setup().get();
        showing(activity, "芦荟保湿霜");
    }

    @Test
    public void hotRankingShowsGoodsBySales() {
        GlobelHotGoodsListActivity activity = Robolectric.buildActivity(GlobelHotGoodsListActivity.class).setup().get();
        showing(activity, "长白山天然矿泉水");
    }
}

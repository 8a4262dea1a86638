/*
 * Walks MainActivity's first three tabs, switching by tapping the tab bar and reading each tab's
 * fragment view by its index. Besides its tests it holds the view helpers the other home tests
 * import: withText finds a TextView by exact text, clickText taps the nearest ancestor of that
 * text that listens for taps, and pullUp triggers a load-more and advances the main looper. Each
 * test signs in first, then waits with BackendRule.await for backend data before tapping, because
 * lists and pagers fill only after answers arrive.
 */
package com.symera.hwsappandroid.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.MainActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.Tap;
import com.symera.hwsappandroid.ui.ChooseCategoryActivity;
import com.symera.hwsappandroid.ui.home_level.HomeCategoryLevelActivity;
import com.symera.hwsappandroid.util.RecyclerViewAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** B1, B3, B4: the home, classification and lookout tabs of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void signIn() throws Exception {
        backend.signIn();
    }

    private View tab(MainActivity main, int i) {
        // Index i is the position in the fragment manager: the tests use 0 for home, 1 for
        // classification and 2 for lookout, each read after its tab is tapped so its view exists.
        return main.getSupportFragmentManager().getFragments().get(i).getView();
    }

    @Test
    public void homeShowsCategoryPageAndGoodsAndOpensCategoryLevel() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the tab bar shows its pictures from the start, 首页 chosen
        for (int id : new int[]{R.id.home_icon, R.id.classification_icon, R.id.look_icon, R.id.cart_icon, R.id.me_icon}) {
            assertNotNull(((ImageView) main.findViewById(id)).getDrawable());
        }
        // Only the chosen tab's label takes purple_500, so this checks that 首页 starts selected.
        assertEquals(main.getColor(R.color.purple_500), ((TextView) main.findViewById(R.id.home_tv)).getCurrentTextColor());
        View home = tab(main, 0);
        RecyclerView goods = home.findViewById(R.id.recyclerView);
        ViewPager pager = home.findViewById(R.id.pager_category);
        BackendRule.await(() -> ((RecyclerViewAdapter) goods.getAdapter()).getGoods().size() == 10 && pager.getAdapter() != null);
        // All home categories fit one pager page, so a single page is expected.
        assertEquals(1, pager.getAdapter().getCount());

        ViewGroup row = (ViewGroup) ((ViewGroup) pager.findViewById(R.id.layout_home_category)).getChildAt(0);
        Tap.tap(row.getChildAt(1), R.id.image_home_category);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(HomeCategoryLevelActivity.class.getName(), next.getComponent().getClassName());
        // The second cell of the first row is 酒水饮料 with categoryId 2; the intent is only recorded,
        // not launched.
        assertEquals("2", next.getStringExtra("categoryId"));
        assertEquals("酒水饮料", next.getStringExtra("categoryName"));
    }

    static View withText(View v, String text) {
        // Matching is on the whole text: "酒类" does not match a view reading "酒类饮品".
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        // The search is depth-first in child order and returns the first match; when nothing
        // matches, including a null v, the result is null.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Taps the row that shows the text (the nearest ancestor that listens for taps). */
    static void clickText(View root, String text) {
        View v = withText(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        Tap.tap(v);
    }

    /** A leaf category without attributes (the stand-in answers an empty list) still shows its goods and the 品牌 entry. */
    @Test
    public void classificationShowsTheChosenCategoryTreeAndOpensItsGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Tap.tap(main.findViewById(R.id.classification_parent));
        View tab = tab(main, 1);
        BackendRule.await(() -> withText(tab, "家居日用") != null);
        clickText(tab, "家居日用");
        BackendRule.await(() -> withText(tab, "洗衣液") != null);
        // Only 家居日用's branch opens: its 洗衣液 shows while 休闲零食 from another branch does not.
        assertNull(withText(tab, "休闲零食"));
        clickText(tab, "洗衣液");
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChooseCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("421", next.getStringExtra("categoryId"));
        assertEquals("classify_goods_trademark", next.getStringExtra("come_from"));
        // The goods screen is built from the recorded intent, so it loads with categoryId 421 and
        // come_from classify_goods_trademark.
        ChooseCategoryActivity goods = Robolectric.buildActivity(ChooseCategoryActivity.class, next).setup().get();
        RecyclerView list = goods.findViewById(R.id.recyclerView);
        // One good plus the 品牌 chip shows that the leaf still lists its goods when it has no
        // attributes.
        BackendRule.await(() -> ((RecyclerViewAdapter) list.getAdapter()).getGoods().size() == 1 && withText(goods.findViewById(R.id.hor_recycler), "品牌") != null);
        assertEquals("薰衣草洗衣液", ((RecyclerViewAdapter) list.getAdapter()).getGoods().get(0).goodsName);
    }

    @Test
    public void lookoutPagesUntilTheLastPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Tap.tap(main.findViewById(R.id.look_out_parent));
        View tab = tab(main, 2);
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = tab.findViewById(R.id.srl);
        BackendRule.await(() -> list.getAdapter().getItemCount() == 10);
        pullUp(refresh);
        // The first page holds 10 items and the second 9, so 19 is the end of the list.
        BackendRule.await(() -> list.getAdapter().getItemCount() == 19);
        pullUp(refresh);
        pullUp(refresh);
        // Two more pulls past the end keep 19, so no empty or repeated page is appended.
        assertEquals(19, list.getAdapter().getItemCount());
    }

    /** Pulls the list up at its end: the layout loads more. */
    public static void pullUp(SmartRefreshLayout layout) {
        layout.autoLoadMore();
        // autoLoadMore only starts the load-more state; idling two seconds runs its delayed
        // callbacks and the posted load on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}

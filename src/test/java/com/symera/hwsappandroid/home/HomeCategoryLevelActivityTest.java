/*
 * Checks the category level screen that the home pager opens, reached the way a person does so its
 * intent carries the program's real extras. open, shared with ChooseCategoryActivityTest, builds
 * MainActivity, waits for the home goods and the category pager, taps the second cell of the
 * pager's first row and builds the level screen from the intent that tap started. open does not
 * sign in, so every caller must call signIn before it, as the test here does.
 */
package com.symera.hwsappandroid.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.symera.hwsappandroid.home.HomeTabsTest.clickText;
import static com.symera.hwsappandroid.home.HomeTabsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** B2: a home category's sub-categories, brands and goods, opened by a tap on the home category pager. */
@RunWith(RobolectricTestRunner.class)
public class HomeCategoryLevelActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    /** Opens 酒水饮料 (the second category of the home pager) with a tap, as a person does; signed in. */
    static HomeCategoryLevelActivity open() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = main.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView goods = home.findViewById(R.id.recyclerView);
        ViewPager pager = home.findViewById(R.id.pager_category);
        // Both are awaited because the pager has no rows to tap until its adapter is set, and the
        // home goods arrive in the same startup.
        BackendRule.await(() -> ((RecyclerViewAdapter) goods.getAdapter()).getGoods().size() == 10 && pager.getAdapter() != null);
        // The first child is the first row of the page; its child 1 is the second category, which
        // the callers expect to be 酒水饮料.
        ViewGroup row = (ViewGroup) ((ViewGroup) pager.findViewById(R.id.layout_home_category)).getChildAt(0);
        Tap.tap(row.getChildAt(1), R.id.image_home_category);
        Intent start = BackendRule.next(main);
        // Building from the started intent keeps categoryId and categoryName exactly as
        // MainActivity sends them.
        return Robolectric.buildActivity(HomeCategoryLevelActivity.class, start).setup().get();
    }

    @Test
    public void showsSubCategoriesBrandsAndGoodsAndOpensASubCategory() throws Exception {
        // Signs in here because the class has no @Before, and open needs the session before
        // MainActivity loads.
        backend.signIn();
        HomeCategoryLevelActivity activity = open();
        View root = activity.findViewById(android.R.id.content);
        assertEquals("酒水饮料", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        BackendRule.await(() -> withText(root, "人参酒") != null);
        assertNotNull(withText(root, "江畔"));

        clickText(root, "酒类");
        // getNextStartedActivity only records the intent, so nothing is launched and the extras
        // can be read directly.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseCategoryActivity.class.getName(), next.getComponent().getClassName());
        // category3Ids joins the sub-category ids with a comma, so 酒类 carries 211 and 212, with 21
        // as its own id.
        assertEquals("211,212", next.getStringExtra("category3Ids"));
        assertEquals("21", next.getStringExtra("categoryId"));
        assertEquals("home_goods_classify", next.getStringExtra("come_from"));
    }
}

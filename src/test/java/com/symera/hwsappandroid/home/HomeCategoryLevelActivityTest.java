package com.symera.hwsappandroid.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.ui.ChooseCategoryActivity;
import com.symera.hwsappandroid.ui.home_level.HomeCategoryLevelActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static com.symera.hwsappandroid.home.HomeTabsTest.clickText;
import static com.symera.hwsappandroid.home.HomeTabsTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** B2: a home category's sub-categories, brands and goods, started as the home category pager starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class HomeCategoryLevelActivityTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void showsSubCategoriesBrandsAndGoodsAndOpensASubCategory() throws Exception {
        backend.signIn();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), HomeCategoryLevelActivity.class)
                .putExtra("level", 1).putExtra("categoryId", "2").putExtra("categoryName", "酒水饮料");
        HomeCategoryLevelActivity activity = Robolectric.buildActivity(HomeCategoryLevelActivity.class, start).setup().get();
        View root = activity.findViewById(android.R.id.content);
        assertEquals("酒水饮料", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        BackendRule.await(() -> withText(root, "人参酒") != null);
        assertNotNull(withText(root, "江畔"));

        clickText(root, "酒类");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChooseCategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("211,212", next.getStringExtra("category3Ids"));
        assertEquals("21", next.getStringExtra("categoryId"));
        assertEquals("home_goods_classify", next.getStringExtra("come_from"));
    }
}

/*
 * Robolectric tests start StoreDetailsActivity and StoreDetailCategoryFilterActivity directly with
 * shopId 501, against BackendRule's backend, with ApiClient signed out. They check the shop header
 * and that a goods row opens the detail screen with its pkId. They also check that follow while
 * signed out leads to phone verification, that blank province and city still show the page, and
 * that the category filter's goods list switches to a grid.
 */
package com.symera.hwsappandroid.store;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.Tap;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.ui.StoreDetailsActivity;
import com.symera.hwsappandroid.ui.VerifyPhoneActivityV3;
import com.symera.hwsappandroid.ui.store.category.StoreDetailCategoryFilterActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.api.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older store page and store search, started directly: each shows its shop's goods. */
@RunWith(RobolectricTestRunner.class)
public class OldStorePagesTest {
    @Rule public BackendRule backend = new BackendRule();

    @Before
    public void appStartedSignedOut() {
        // Runs before each test. It initialises ApiClient and sets an empty access token, so every
        // request goes out signed out.
        ApiClient.init(RuntimeEnvironment.getApplication());
        ApiClient.setAccessToken("");
    }

    @Test
    public void storeDetailsShowsShopAndOpensItsGoods() {
        StoreDetailsActivity a = Robolectric.buildActivity(StoreDetailsActivity.class, new Intent().putExtra("shopId", "501")).setup().get();
        RecyclerView goods = a.findViewById(R.id.recyclerView);
        BackendRule.await(() -> goods.getAdapter().getItemCount() == 7); // six goods and the footer
        assertEquals("金达莱特产店", ((TextView) a.findViewById(R.id.storeName)).getText().toString());
        assertEquals("吉林延吉", ((TextView) a.findViewById(R.id.storeLocation)).getText().toString());
        // Row 0 is the first goods item, not the footer. Tapping it starts the detail screen for
        // pkId 1001.
        Tap.tap(Tap.row(goods, 0));
        Intent next = BackendRule.next(a);
        assertEquals(ProductDetailActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("pkId"));

        Tap.tap(a.findViewById(R.id.follow_parent)); // signed out: asks for the phone number first
        assertEquals(VerifyPhoneActivityV3.class.getName(), BackendRule.next(a).getComponent().getClassName());
    }

    @Test
    public void aShopWithNoProvinceOrCityStillShows() {
        // Reaches into the rule's server by reflection, through its store field and then the shops
        // map. It blanks shop 501's province and city in place before the activity loads the shop.
        java.util.Map<String, com.google.gson.JsonObject> shops = org.robolectric.util.ReflectionHelpers.getField(org.robolectric.util.ReflectionHelpers.getField(backend.server, "store"), "shops");
        shops.get("501").addProperty("province", "");
        shops.get("501").addProperty("city", "");
        StoreDetailsActivity a = Robolectric.buildActivity(StoreDetailsActivity.class, new Intent().putExtra("shopId", "501")).setup().get();
        BackendRule.await(() -> "金达莱特产店".equals(((TextView) a.findViewById(R.id.storeName)).getText().toString()));
        // Waits until no request is in flight, so the visibility check is not made while the rest
        // of the page is still loading.
        BackendRule.await(() -> BackendRule.requestsInFlight() == 0);
        assertEquals(android.view.View.VISIBLE, a.findViewById(R.id.follow_parent).getVisibility()); // the rest of the shop's line is shown
    }

    @Test
    public void categoryFilterListsShopGoods() {
        StoreDetailCategoryFilterActivity a = Robolectric.buildActivity(StoreDetailCategoryFilterActivity.class,
                new Intent().putExtra("shopId", "501")).setup().get();
        RecyclerView sections = a.findViewById(R.id.recycler);
        BackendRule.await(() -> sections.getAdapter().getItemCount() == 3); // search bar, sort tabs, goods
        // Row 1 is the sort tabs. Its display control switches the goods row's list to a
        // GridLayoutManager, and that list must still hold the shop's six goods.
        Tap.tap(Tap.row(sections, 1), R.id.display); // list to grid
        RecyclerView list = Tap.row(sections, 2).findViewById(R.id.list);
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
        assertEquals(6, list.getAdapter().getItemCount());
    }
}

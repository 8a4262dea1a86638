/*
 * Robolectric tests for favourite goods, followed shops and browsing history, each opened from its
 * entry on the Me tab. Each test signs in, seeds the BackendRule backend directly with the token,
 * waits for the list adapter to hold rows of a given item type, then acts by touching, swiping and
 * tapping rows. Afterwards it asks the backend for its total, to confirm the change was sent to
 * the server. Type 7 rows carry one day of browsing records, as watched reads them; the other type
 * numbers are only compared.
 */
package com.symera.hwsappandroid.product;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.account.MeTabTest;
import com.symera.hwsappandroid.Tap;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.me.BrowseRecordModel;
import com.symera.hwsappandroid.ui.MyCollectionActivity;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.ui.ShopCollectionActivity;
import com.symera.hwsappandroid.ui.adapter.MyCollectionAdapterNew;
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import static com.symera.hwsappandroid.home.HomeTabsTest.pullUp;
import static com.symera.hwsappandroid.product.ProductDetailTest.views;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** B20-B22: my favourite goods, followed shops and browsing history. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
    @Rule public BackendRule backend = new BackendRule();

    private int count(String path, String token) throws Exception {
        // Posts an empty body to a list path and returns data.total, the server's own count,
        // independent of what the app shows.
        JSONObject data = backend.post(path, "{}", token).getJSONObject("data");
        return data.getInt("total");
    }

    private static boolean has(BaseQuickAdapter<?, ?> adapter, int type) {
        // Every item is cast to MultipleItem, so this only works for adapters whose data are
        // MultipleItems.
        for (Object o : adapter.getData()) if (((MultipleItem) o).getItemType() == type) return true;
        return false;
    }

    private static BaseQuickAdapter<?, ?> list(ShopCollectionActivity a) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter();
    }

    /** Taps the Me tab's entry with this id, as a person opens favourites, followed shops or history; the started intent. */
    private static Intent fromMeTab(int entry) {
        return MeTabTest.click(MeTabTest.meTab(), entry);
    }

    /** Followed shops (2) or browsing history (3), opened from the Me tab. */
    private ShopCollectionActivity shopCollection(int type) {
        // Type 2 opens followed shops; any other value opens the history entry.
        Intent i = fromMeTab(type == 2 ? R.id.shop_follow_parent : R.id.record_parent);
        // The Me tab's intent must carry the same type number the screen is asked for.
        assertEquals(type, i.getIntExtra("type", 0));
        return Robolectric.buildActivity(ShopCollectionActivity.class, i).setup().get();
    }

    @Test
    public void favouritesListAndRemove() throws Exception {
        String token = backend.signIn();
        // Goods 1002 is saved after 1001.
        backend.post("/appUserCollect/save", "{\"goodsId\":\"1001\"}", token);
        backend.post("/appUserCollect/save", "{\"goodsId\":\"1002\"}", token);
        MyCollectionActivity a = Robolectric.buildActivity(MyCollectionActivity.class, fromMeTab(R.id.buttonFavorite)).setup().get();
        MyCollectionAdapterNew adapter = (MyCollectionAdapterNew) ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter();
        // The favourites adapter exists only once a type 10 row has been bound, so the wait checks
        // both.
        BackendRule.await(() -> has(adapter, 10) && adapter.getFavoritesAdapter() != null);
        assertEquals(2, adapter.getFavoritesAdapter().favoriteGoods.size());
        // The newest save comes first.
        assertEquals("1002", adapter.getFavoritesAdapter().favoriteGoods.get(0).goodsId);
        assertEquals(2, views(a.getWindow().getDecorView(), R.id.cancel_parent).size());
        // Swiping the first row to the left reveals its cancel button, which is then tapped.
        Tap.swipeLeft(views(a.getWindow().getDecorView(), R.id.slide).get(0));
        Tap.tap(views(a.getWindow().getDecorView(), R.id.cancel_parent).get(0));
        BackendRule.await(() -> adapter.getFavoritesAdapter().favoriteGoods.size() == 1);
        // The backend total falls to 1, so the removal reached the server.
        assertEquals(1, count("/appUserCollect/queryByUserId", token));
        ((RecyclerView) a.findViewById(R.id.recyclerView)).scrollToPosition(1);
        BackendRule.await(() -> adapter.getRecommendAdapter() != null && adapter.getRecommendAdapter().goods.size() == 10);
        pullUp(a.findViewById(R.id.swipeToRefresh));
        // Pulling up loads a further page, making more than 10.
        BackendRule.await(() -> adapter.getRecommendAdapter().goods.size() > 10);
    }

    @Test
    public void followedShopsOpenAndUnfollow() throws Exception {
        String token = backend.signIn();
        // Follows shop 501 on the server before the screen opens.
        backend.post("/appUserFollow/save", "{\"shopId\":\"501\"}", token);
        ShopCollectionActivity a = shopCollection(2);
        BackendRule.await(() -> has(list(a), 8));
        // The row opens the shop on a touch of its slide view.
        Tap.touch(Tap.row(a.findViewById(R.id.recycler), 0).findViewById(R.id.slide)); // the row answers a touch
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(StoreDetailsNewActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("501", shop.getStringExtra("shopId"));
        Tap.swipeLeft(views(a.findViewById(R.id.recycler), R.id.slide).get(0));
        Tap.tap(views(a.findViewById(R.id.recycler), R.id.cancel).get(0));
        // After unfollowing the only shop, a type 9 row appears and the server total is 0.
        BackendRule.await(() -> has(list(a), 9));
        assertEquals(0, count("/appUserFollow/queryByUserId", token));
    }

    private void watch(String token, String pkId) throws Exception {
        // Asking for a product's details with the user's token records it in that user's browsing
        // history on this backend.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.server.baseUrl() + "/appService/v1/bizGoods/queryGoodsInfo/" + pkId).openConnection();
        c.setRequestProperty("Authorization", token);
        assertEquals(200, c.getResponseCode());
    }

    /** How many goods the history list holds, over its days. */
    private static int watched(BaseQuickAdapter<?, ?> adapter) {
        // Adds up the goods across every day row, since history is grouped by day.
        int n = 0;
        for (Object o : adapter.getData())
            if (((MultipleItem) o).getItemType() == 7) n += ((BrowseRecordModel.Data.ListBean) ((MultipleItem) o).getBean()).getGoodsList().size();
        return n;
    }

    @Test
    public void historyDeleteOneThenClear() throws Exception {
        String token = backend.signIn();
        // Browses eleven goods, 1001 to 1011, one more than a page.
        for (int goods = 1001; goods <= 1011; goods++) watch(token, String.valueOf(goods));
        ShopCollectionActivity a = shopCollection(3);
        // The first page shows 10 of the 11; pulling up loads the eleventh.
        BackendRule.await(() -> watched(list(a)) == 10);
        pullUp(a.findViewById(R.id.swipeToRefresh));
        BackendRule.await(() -> watched(list(a)) == 11);
        Tap.swipeLeft(views(a.findViewById(R.id.item_recycler_view), R.id.slide).get(0));
        Tap.tap(views(a.findViewById(R.id.item_recycler_view), R.id.delete).get(0));
        // count throws checked exceptions, which the wait's lambda cannot throw, so they are
        // rethrown unchecked.
        BackendRule.await(() -> {
            try { return count("/appUserWatchedGoods/findWatchedList", token) == 10; } catch (Exception e) { throw new RuntimeException(e); }
        });
        Tap.tap(a.findViewById(R.id.clear));
        Tap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        // Clearing the history leaves a type 10 row, and the server total drops to 0.
        BackendRule.await(() -> has(list(a), 10));
        assertEquals(0, count("/appUserWatchedGoods/findWatchedList", token));
    }

    @Test
    public void historyDeleteAllThenARecommendationOpens() throws Exception {
        String token = backend.signIn();
        watch(token, "1001");
        ShopCollectionActivity a = shopCollection(3);
        BackendRule.await(() -> has(list(a), 7));
        // Enters edit mode, selects all and deletes, with no confirmation dialog on this path.
        Tap.tap(a.findViewById(R.id.edit));
        Tap.tap(a.findViewById(R.id.all_parent));
        Tap.tap(a.findViewById(R.id.delete));
        BackendRule.await(() -> has(list(a), 10));
        RecyclerView recommended = a.findViewById(R.id.recycler_recommend);
        // The recommendations load separately, so the test waits until a row exists before tapping
        // it.
        BackendRule.await(() -> recommended.getChildCount() > 0);
        Tap.tap(Tap.row(recommended, 0));
        Intent product = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivityNew.class.getName(), product.getComponent().getClassName());
    }

    @Test
    public void historyDeleteWithNothingSelectedIsRefused() throws Exception {
        String token = backend.signIn();
        watch(token, "1001");
        ShopCollectionActivity a = shopCollection(3);
        BackendRule.await(() -> has(list(a), 7));
        Tap.tap(a.findViewById(R.id.edit));
        // Delete with nothing selected only raises a toast; no request is sent, so the server
        // total stays 1.
        Tap.tap(a.findViewById(R.id.delete));
        assertEquals("未选择要删除的记录", BackendRule.toast());
        assertEquals(1, count("/appUserWatchedGoods/findWatchedList", token));
    }
}

/*
 * Robolectric tests drive StoreDetailsNewActivity for shop 501 against the BackendRule backend,
 * starting signed out. They cover the header and banners, following while signed in and signed
 * out, the goods list's sort, grid and next page, the category tab and the chat tab. open waits
 * until the page adapter holds its two items and the inner goods list has rows;
 * StoreCategoryFilterTest also calls it. text, goods and row read views by id, and followed reads
 * the user's follow list straight from the backend.
 */
package com.symera.hwsappandroid.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.Tap;
import com.symera.hwsappandroid.chat.MultiEmotionActivity;
import com.symera.hwsappandroid.model.store.StoreGoodsBean;
import com.symera.hwsappandroid.ui.StoreDetailsModel;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity;
import com.symera.hwsappandroid.ui.store.category.StoreDetailCategoryFilterActivity2;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.api.ApiClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C1-C4, C6: the store page, following, its goods and categories, and the chat entry. */
@RunWith(RobolectricTestRunner.class)
public class StoreDetailsTest {
    @Rule public BackendRule backend = new BackendRule();

    @Before
    public void appStartedSignedOut() { // as MainApplication.initSdks after consent, no token stored
        // Runs before each test. It initialises ApiClient and sets an empty access token, so the
        // page loads signed out.
        ApiClient.init(RuntimeEnvironment.getApplication());
        ApiClient.setAccessToken("");
    }

    static StoreDetailsNewActivity open(String shopId) {
        StoreDetailsNewActivity a = Robolectric.buildActivity(StoreDetailsNewActivity.class,
                new Intent().putExtra("shopId", shopId)).setup().get();
        // The goods list lives inside the page adapter's items, so goods(a) is checked for null
        // before its count is read. Both conditions must hold before the page is returned.
        BackendRule.await(() -> a.getAdapter().getItemCount() == 2 && goods(a) != null && goods(a).getAdapter().getItemCount() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The goods list inside StoreHomeView (store_home_list). */
    private static RecyclerView goods(StoreDetailsNewActivity a) {
        return a.findViewById(R.id.list);
    }

    private static String row(RecyclerView list, int i) {
        // Reads text_product_info from the i-th laid-out row of the list.
        return text(Tap.row(list, i), R.id.text_product_info);
    }

    private static void idle() {
        // Lets 600 ms of main-looper time pass, so posted layout and delayed UI updates have run.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    private JSONArray followed(String token) throws Exception {
        // Posts an empty body with the token and returns data.list, the shops this user follows.
        return backend.post("/appUserFollow/queryByUserId", "{}", token).getJSONObject("data").getJSONArray("list");
    }

    @Test
    public void storePageShowsShopInfoAndBanners() {
        StoreDetailsNewActivity a = open("501");
        assertEquals("金达莱特产店", text(a, R.id.storeName));
        // The location joins province and city with " | ". For the same shop, the older
        // StoreDetailsActivity shows 吉林延吉.
        assertEquals("吉林 | 延吉", text(a, R.id.storeLocation));
        assertEquals("12人关注", text(a, R.id.follow_number));
        assertEquals(a.getString(R.string.follow), text(a, R.id.follow_text));
        ViewGroup banners = a.findViewById(R.id.image_list);
        // Shop 501 has two banners, and the image in the first one opens the detail screen for
        // goods 1008.
        assertEquals(2, banners.getChildCount());
        Tap.tap(banners.getChildAt(0), R.id.image);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ProductDetailActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("1008", next.getStringExtra("pkId"));
    }

    @Test
    public void unknownShopShowsNoHeader() {
        StoreDetailsNewActivity a = Robolectric.buildActivity(StoreDetailsNewActivity.class,
                new Intent().putExtra("shopId", "999")).setup().get();
        // With shop 999 there is no header to wait for. The test waits until the bottom bar's
        // callback is set, then expects the page adapter to be empty.
        BackendRule.await(() -> a.getBinding().bottom.getCallback() != null);
        assertEquals(0, a.getAdapter().getItemCount());
    }

    @Test
    public void followAndUnfollowChangeStandInAndScreen() throws Exception {
        String token = backend.signIn();
        StoreDetailsNewActivity a = open("501");
        Tap.tap(a.findViewById(R.id.follow_parent));
        // Following is asynchronous, so the test waits on the label first. Only then does it check
        // that the count went from 12 to 13 and that the backend list holds shopId 501.
        BackendRule.await(() -> text(a, R.id.follow_text).equals(a.getString(R.string.followed)));
        assertEquals("13人关注", text(a, R.id.follow_number));
        assertEquals("501", followed(token).getJSONObject(0).getString("shopId"));

        Tap.tap(a.findViewById(R.id.follow_parent));
        // Unfollowing restores the count to 12 and empties the backend list.
        BackendRule.await(() -> text(a, R.id.follow_text).equals(a.getString(R.string.follow)));
        assertEquals("12人关注", text(a, R.id.follow_number));
        assertEquals(0, followed(token).length());
    }

    @Test
    public void followWhenSignedOutAsksToLogIn() throws Exception {
        StoreDetailsNewActivity a = open("501");
        Tap.tap(a.findViewById(R.id.follow_parent));
        // Signed out, the follow tap finishes the activity and shows the expired-login toast. The
        // label stays unchanged and nothing is written; signIn is called only afterwards, to read
        // the list.
        BackendRule.await(a::isFinishing);
        assertEquals("登录失效,请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(a.getString(R.string.follow), text(a, R.id.follow_text));
        assertEquals(0, followed(backend.signIn()).length());
    }

    @Test
    public void goodsSortToggleGridAndPage() {
        StoreDetailsNewActivity a = open("501");
        RecyclerView list = goods(a);
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("江畔啤酒", row(list, 0)); // by sales
        RecyclerView nav = a.findViewById(R.id.nav_parent).findViewById(R.id.recycler);
        Tap.tap(Tap.row(nav, 2), R.id.text); // 价格: high to low first
        // Waits because re-sorting reloads the list asynchronously before 人参酒 heads it.
        BackendRule.await(() -> "人参酒".equals(row(goods(a), 0)));

        Tap.tap(a.findViewById(R.id.display));
        idle();
        // The grid switch keeps all six goods.
        assertTrue(goods(a).getLayoutManager() instanceof GridLayoutManager);
        assertEquals(6, goods(a).getAdapter().getItemCount());

        // ViewModelProvider on the activity returns the activity's existing StoreDetailsModel. The
        // current value is kept so that the next emission can be detected by reference.
        LiveData<StoreGoodsBean> page = new ViewModelProvider(a).get(StoreDetailsModel.class).getStoreGoods();
        StoreGoodsBean first = page.getValue();
        a.getAdapter().releaseHeadView(); // what load-more runs (the served SmartRefreshLayout build finds no footer here)
        // Page 2 of six goods comes back empty. The list stays at six items, so an empty page adds
        // nothing and does not clear what is shown.
        BackendRule.await(() -> page.getValue() != first);
        assertEquals(0, page.getValue().getData().getList().size()); // page 2 of 6 goods: nothing added
        assertEquals(6, goods(a).getAdapter().getItemCount());
    }

    @Test
    public void categoryTabListsCategoriesAndOpensTheirGoods() {
        StoreDetailsNewActivity a = open("501");
        Tap.tap(((ViewGroup) a.getBinding().bottom).getChildAt(1)); // 分类
        RecyclerView cats = a.getAdapter().getCategoryRecycler();
        // Child 1 of the bottom bar is the category tab. Its list must be visible and hold two
        // categories before its rows are read.
        BackendRule.await(() -> cats.getVisibility() == View.VISIBLE && cats.getAdapter().getItemCount() == 2);
        idle();
        View first = Tap.row(cats, 0);
        assertEquals("特色食品", text(first, R.id.title));
        RecyclerView kids = first.findViewById(R.id.goods);
        assertEquals(2, kids.getAdapter().getItemCount());
        Tap.tap(Tap.row(kids, 0));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(StoreDetailCategoryFilterActivity2.class.getName(), next.getComponent().getClassName());
        // The child category 饼干糕点 opens the filter with id 6011, its name, isOwn set to true and
        // shopId 501.
        assertEquals("6011", next.getStringExtra("categoryId"));
        assertEquals("饼干糕点", next.getStringExtra("categoryName"));
        assertTrue(next.getBooleanExtra("isOwn", false));
        assertEquals("501", next.getStringExtra("shopId"));

        Tap.tap(Tap.row(cats, 1), R.id.more_arrow); // 酒水 has no child categories
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(StoreDetailCategoryFilterActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("602", next.getStringExtra("categoryId"));

        // Waits until the container's recommendation list holds six goods before tapping all. That
        // route passes shopId 501 and no categoryId.
        BackendRule.await(() -> {
            RecyclerView random = a.getAdapter().getContainer().findViewById(R.id.recycler_recommend);
            return random != null && random.getAdapter().getItemCount() == 6;
        });
        Tap.tap(a.getAdapter().getContainer(), R.id.all); // 全部商品
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(StoreDetailCategoryFilterActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("shopId"));
        assertEquals(null, next.getStringExtra("categoryId"));
    }

    @Test
    public void chatTabStartsChatWithShopExtras() {
        StoreDetailsNewActivity a = open("501");
        Tap.tap(((ViewGroup) a.getBinding().bottom).getChildAt(2)); // 客服
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MultiEmotionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501", next.getStringExtra("shopId"));
        assertEquals("金达莱特产店", next.getStringExtra("shopName"));
        assertEquals("901", next.getStringExtra("operatorId"));
        idle();
        // After the chat starts, the bottom bar's last index is back at 0, the first tab.
        assertEquals(0, a.getBinding().bottom.getLastIndex());
    }
}

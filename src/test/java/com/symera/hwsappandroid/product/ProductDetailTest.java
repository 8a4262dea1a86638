/*
 * Robolectric tests drive the product detail activity against the backend from BackendRule,
 * tapping views as a user would and then checking both the screen and what the backend stored
 * (favourites, cart lines, orders). Every screen is built by open, which does not return until the
 * detail adapter holds an item of type 28. views, collect and click find views by id across
 * repeated item layouts after letting the main looper run, and confirmSpec and pickSpec drive the
 * spec dialog. Several tests build the next activity from the intent the previous screen started,
 * so one flow runs through detail, buy-now, settlement and cashier. open and confirmSpec are
 * public static, so other test classes can call them.
 */
package com.symera.hwsappandroid.product;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.MainActivity;
import com.symera.hwsappandroid.MainApplication;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.Tap;
import com.symera.hwsappandroid.chat.MultiEmotionActivity;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.ui.BuyNowActivity;
import com.symera.hwsappandroid.ui.CartSettlementActivity;
import com.symera.hwsappandroid.ui.home.HomeSearchActivity;
import com.symera.hwsappandroid.ui.MerchantCashierActivity;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.ui.adapter.ProductDetailEvaluateAdapter;
import com.symera.hwsappandroid.ui.cart.ShoppingCartAssist;
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity;
import com.symera.hwsappandroid.util.UserInfoPrefs;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import static com.symera.hwsappandroid.BackendRule.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B9-B14: the product detail screen and what starts from it. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    /**
     * JUnit makes a new test instance for each test method, so each test gets its own BackendRule.
     * Tests use it to sign in, to post to backend paths and to wait with await.
     */
    @Rule public BackendRule backend = new BackendRule();

    /**
     * Builds and fully sets up the activity with the pkId extra. It then blocks in
     * BackendRule.await until the adapter data holds an item of type 28, so callers get a screen
     * whose detail response has already been applied. Goods that never produce that item would
     * make this wait fail, which is why the unknown-goods test builds its activity without it.
     */
    public static ProductDetailActivityNew open(String pkId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivityNew.class).putExtra("pkId", pkId);
        ProductDetailActivityNew a = Robolectric.buildActivity(ProductDetailActivityNew.class, i).setup().get();
        BackendRule.await(() -> has(a, 28));
        return a;
    }

    /**
     * Scans the BaseQuickAdapter data of the recycler and returns true at the first MultipleItem
     * whose item type matches. Because every element is cast to MultipleItem, data of any other
     * type throws ClassCastException instead of returning false.
     */
    static boolean has(ProductDetailActivityNew a, int type) {
        for (Object o : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.recycler)).getAdapter()).getData())
            if (((MultipleItem) o).getItemType() == type) return true;
        return false;
    }

    /** Every view with this id under root, after a layout pass. */
    static List<View> views(View root, int id) {
        // Runs main-looper tasks due within the next 100 ms first, so that posted layout and
        // adapter updates have landed before the tree is walked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        // The walk is depth-first and pre-order: a matching ViewGroup is added before its
        // children. Results therefore come in layout order, and an id repeated in several items
        // yields several entries.
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** Taps, as a person does, the view with this id that listens for taps (item layouts repeat ids). */
    static void click(View root, int id) {
        // Only the first match that has a click listener is tapped. Earlier matches without
        // listeners are skipped, and if none of the matches listens, the assertion error below is
        // thrown.
        for (View v : views(root, id)) if (v.hasOnClickListeners()) { Tap.tap(v); return; }
        throw new AssertionError("nothing to tap");
    }

    /** Opens the spec dialog with the button, taps the spec values shown with these texts, confirms. */
    public static Dialog confirmSpec(ProductDetailActivityNew a, int button, String... values) {
        // Advances the main looper 600 ms so that work posted during loading has run before the
        // button is tapped.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Tap.tap(a.getWindow().getDecorView(), button);
        // getLatestDialog returns the most recently shown dialog. This relies on the button
        // showing the spec dialog synchronously; otherwise d is an earlier dialog or null.
        Dialog d = ShadowDialog.getLatestDialog();
        for (String value : values) pickSpec(d, value);
        // Confirming is the last step here. The caller decides what to wait on afterwards, such as
        // the dialog closing or the next started activity.
        Tap.tap(d.getWindow().getDecorView(), R.id.tvConfirm);
        return d;
    }

    /** Taps the spec value shown with this text in the open spec dialog. */
    static void pickSpec(Dialog d, String value) {
        View shown = null;
        // If several tvContent views carry the same text, the last one wins. The tap goes to its
        // parent view rather than to the text view itself.
        for (View v : views(d.getWindow().getDecorView(), R.id.tvContent)) if (value.equals(((TextView) v).getText().toString())) shown = v;
        if (shown == null) throw new AssertionError("no spec value " + value);
        Tap.tap((View) shown.getParent());
        // Idles 100 ms so that the dialog's selected text and price reflect this pick before the
        // next pick or assertion.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    @Test
    public void detailShowsGoodsEvaluationsShopImagesAndRecommendations() throws Exception {
        backend.signIn();
        ProductDetailActivityNew a = open("1001");
        // Item type 3 may not be present yet when open returns, which only waited for type 28, so
        // it gets a wait of its own.
        BackendRule.await(() -> has(a, 3));
        // Types 10, 7, 8 and 2 are checked without waiting, so they must already be in the data
        // once types 28 and 3 are.
        for (int t : new int[]{10, 7, 8, 2}) assertTrue("type " + t, has(a, t));
        List<String> names = new ArrayList<>();
        for (View v : views(a.findViewById(R.id.recycler), R.id.productDetailName)) names.add(((TextView) v).getText().toString());
        assertTrue(names.contains("金达莱原味饼干"));
        // For goods that are on sale, commodity_remove is GONE. Goods 1005 in
        // offSaleGoodsCannotBeAddedOrBought is the VISIBLE case.
        assertEquals(View.GONE, a.findViewById(R.id.commodity_remove).getVisibility());
        int shown = 0;
        // Several evaluate_recycler views may exist; only the one backed by
        // ProductDetailEvaluateAdapter is counted. getChildCount counts laid-out rows, not adapter
        // items, and it must be 2.
        for (View v : views(a.findViewById(R.id.recycler), R.id.evaluate_recycler))
            if (((RecyclerView) v).getAdapter() instanceof ProductDetailEvaluateAdapter) shown = ((RecyclerView) v).getChildCount();
        assertEquals(2, shown);
    }

    @Test
    public void manyParametersOpenWithTheirSpreadControl() throws Exception {
        ProductDetailActivityNew a = open("1006"); // seven parameters and the goods number: taller than 180 dp
        View params = views(a.findViewById(R.id.recycler), R.id.product_param).get(0);
        View spread = views(a.findViewById(R.id.recycler), R.id.all_params_parent).get(0);
        assertEquals("展开", ((TextView) spread.findViewById(R.id.spread_tv)).getText().toString());
        // The height is read before the tap. The spread label changes at once, but the taller
        // height only appears after the looper runs the relayout at the idle below.
        int collapsed = params.getHeight();
        Tap.tap(spread);
        assertEquals("收起", ((TextView) spread.findViewById(R.id.spread_tv)).getText().toString());
        ShadowLooper.idleMainLooper();
        assertTrue(params.getHeight() > collapsed);
        Tap.tap(spread);
        assertEquals("展开", ((TextView) spread.findViewById(R.id.spread_tv)).getText().toString());
    }

    @Test
    public void favouriteAndUnfavourite() throws Exception {
        String token = backend.signIn();
        ProductDetailActivityNew a = open("1001");
        Tap.tap(a.getWindow().getDecorView(), R.id.favorite_star);
        // The favourite request is asynchronous, and the activity's isFavorite field turns true
        // only once it has been answered. The backend list is therefore read only after that.
        BackendRule.await(() -> a.isFavorite);
        assertEquals("1001", favourites(token).getJSONObject(0).getString("goodsId"));
        Tap.tap(a.getWindow().getDecorView(), R.id.favorite_star);
        // The second tap removes the favourite. The test waits on the backend list becoming empty,
        // which shows the removal reached the server.
        BackendRule.await(() -> favourites(token).length() == 0);
    }

    /**
     * Posts an empty body with the token and returns data.list. Checked exceptions from the post
     * or from JSON parsing are rethrown unchecked, which lets this be called inside await lambdas
     * such as the one above.
     */
    private org.json.JSONArray favourites(String token) {
        try {
            return backend.post("/appUserCollect/queryByUserId", "{}", token).getJSONObject("data").getJSONArray("list");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void specDialogAddsToCart() throws Exception {
        String token = backend.signIn();
        // Both add-to-cart tests set up MainActivity before the detail screen. The controller it
        // returns is not kept.
        Robolectric.buildActivity(MainActivity.class).setup();
        ProductDetailActivityNew a = open("1001");
        Dialog d = confirmSpec(a, R.id.addToCartBtn, "500g");
        // Waits for the dialog to close; the toast read after that must be the cart-added message.
        BackendRule.await(() -> !d.isShowing());
        assertEquals("商品已添加到购物车", toast());
        // updateSelected with an empty body serves as a read of the cart. data[0] is the first
        // group and goods[0] is its first line, whose goods id, spec and count come from the
        // dialog.
        JSONObject line = backend.post("/bizCart/updateSelected", "{}", token).getJSONArray("data").getJSONObject(0).getJSONArray("goods").getJSONObject(0);
        assertEquals("1001", line.getString("goodsId"));
        assertEquals("500g", line.getString("specValue1"));
        assertEquals(1, line.getInt("goodsNum"));
    }

    @Test
    public void twoSpecGroupsShowThePriceOfTheChosenPairAndAddIt() throws Exception {
        String token = backend.signIn();
        Robolectric.buildActivity(MainActivity.class).setup();
        ProductDetailActivityNew a = open("1019");
        // The dialog is driven by hand instead of through confirmSpec, because the selected text
        // and price are checked between the picks and tvAdd is tapped before confirming.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Tap.tap(a.getWindow().getDecorView(), R.id.addToCartBtn);
        Dialog d = ShadowDialog.getLatestDialog();
        pickSpec(d, "黑色");
        pickSpec(d, "24cm");
        // The selected text joins one value from each group with a semicolon, in pick order: 黑色
        // then 24cm gives 黑色;24cm. This is the same string the buy-now test later finds in the
        // spec extra.
        assertEquals("黑色;24cm", ((TextView) d.findViewById(R.id.tvSelected)).getText().toString());
        assertTrue(((TextView) d.findViewById(R.id.tvPrice)).getText().toString().contains("349.00"));
        // tvAdd raises the count from the default 1 to 2, which is why goodsNum is 2 below.
        Tap.tap(d.getWindow().getDecorView(), R.id.tvAdd);
        Tap.tap(d.getWindow().getDecorView(), R.id.tvConfirm);
        BackendRule.await(() -> !d.isShowing());
        JSONObject line = backend.post("/bizCart/updateSelected", "{}", token).getJSONArray("data").getJSONObject(0).getJSONArray("goods").getJSONObject(0);
        assertEquals("1019", line.getString("goodsId"));
        assertEquals("黑色", line.getString("specValue1"));
        assertEquals("24cm", line.getString("specValue2"));
        assertEquals(2, line.getInt("goodsNum"));

        Thread.sleep(600); // the buttons ignore a second tap within 500 ms
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // BuyNowBtn opens a new spec dialog. ivFinish closes it without confirming, so nothing
        // further is added.
        Tap.tap(a.getWindow().getDecorView(), R.id.BuyNowBtn);
        Dialog again = ShadowDialog.getLatestDialog();
        Tap.tap(again.getWindow().getDecorView(), R.id.ivFinish);
        assertFalse(again.isShowing());
    }

    @Test
    public void topBarSearchBackToTopAndBack() throws Exception {
        backend.signIn();
        ProductDetailActivityNew a = open("1001");
        Tap.tap(a.getWindow().getDecorView(), R.id.search_parent);
        // getNextStartedActivity removes the intent it returns, so later checks see only starts
        // that happen after this one.
        assertEquals(HomeSearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        androidx.core.widget.NestedScrollView nsv = a.findViewById(R.id.nsv);
        // Scrolls down 2000 px and lets the looper run. The scroll position is checked right after
        // the back-to-top tap, with no idle in between, so the return to 0 must happen during the
        // tap itself.
        nsv.scrollTo(0, 2000);
        ShadowLooper.idleMainLooper();
        Tap.tap(a.getWindow().getDecorView(), R.id.ivBackToTop);
        assertEquals(0, nsv.getScrollY());
        Tap.tap(a.getWindow().getDecorView(), R.id.back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void buyNowSettlesTheChosenSpecAloneNotTheCart() throws Exception {
        String token = backend.signIn();
        // Before the detail screen opens, the test adds an address and one cart line (goods 1003,
        // spec 100301). This lets it show that buying 1019 at once leaves that cart untouched.
        backend.post("/appUserAddress/addAddress", "{\"consignee\":\"张三\",\"phone\":\"13912345678\",\"province\":\"吉林省\",\"city\":\"延吉市\",\"district\":\"河南街道\",\"address\":\"光明街1号\"}", token);
        backend.post("/bizCart/addCart", "{\"goodsId\":\"1003\",\"goodsSpecId\":\"100301\",\"goodsNum\":1}", token);
        String line = backend.post("/bizCart/updateSelected", "{}", token).getJSONArray("data").getJSONObject(0).getJSONArray("goods").getJSONObject(0).getString("pkId");
        // Posting {lineId:true} marks that line selected. The resulting cart JSON is kept as a
        // string and compared at the end with a fresh read of the cart.
        String cart = backend.post("/bizCart/updateSelected", "{\"" + line + "\":true}", token).getJSONArray("data").toString();
        ProductDetailActivityNew a = open("1019");
        // Confirms 黑色 and 24cm through BuyNowBtn. The started intent carries pkId, the joined
        // spec, the price of that pair and amount 1, the default count, since tvAdd is not tapped
        // here.
        confirmSpec(a, R.id.BuyNowBtn, "黑色", "24cm");
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(BuyNowActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("1019", buy.getStringExtra("pkId"));
        assertEquals("黑色;24cm", buy.getStringExtra("spec"));
        assertEquals("349.00", buy.getStringExtra("price"));
        assertEquals(1, buy.getIntExtra("amount", 0));
        // BuyNowActivity is built from that intent, and CartSettlementActivity from the intent
        // BuyNowActivity started during its own setup.
        BuyNowActivity now = Robolectric.buildActivity(BuyNowActivity.class, buy).setup().get();
        CartSettlementActivity settle = Robolectric.buildActivity(CartSettlementActivity.class, shadowOf(now).getNextStartedActivity()).setup().get();
        // The address loads asynchronously. Waiting until it starts with the consignee name shows
        // that the settlement screen loaded the address added above.
        BackendRule.await(() -> ((TextView) settle.findViewById(R.id.client_Address)).getText().toString().startsWith("张三"));
        assertEquals(1, settle.goodsList.size());
        // One line at 349.00 with amount 1 gives a total of ￥349.00, so the selected 1003 cart
        // line is not part of this order.
        assertEquals("￥349.00", ((TextView) settle.findViewById(R.id.totalPrice)).getText().toString());
        Tap.tap(settle.getWindow().getDecorView(), R.id.toSettleBtn);
        assertEquals(MerchantCashierActivity.class.getName(), BackendRule.next(settle).getComponent().getClassName());
        // The unpaid order list (orderStatus 0) must hold goods 1019 at quantity 1. The cart JSON
        // must still equal the snapshot taken before the detail screen opened.
        JSONObject goods = backend.post("/bizOrder/queryMyOrder", "{\"orderStatus\":\"0\"}", token).getJSONObject("data").getJSONArray("list")
                .getJSONObject(0).getJSONArray("myGoodsList").getJSONObject(0);
        assertEquals("1019", goods.getString("goodsId"));
        assertEquals(1, goods.getInt("goodsNum"));
        assertEquals(cart, backend.post("/bizCart/updateSelected", "{}", token).getJSONArray("data").toString());
    }

    @Test
    public void wechatShareNeedsWeChatThenSendsTheMiniProgramRequest() throws Exception {
        backend.signIn();
        ProductDetailActivityNew a = open("1001");
        Tap.tap(a.getWindow().getDecorView(), R.id.share);
        Dialog share = ShadowDialog.getLatestDialog();
        // Cancel hides the share dialog. share_parent inside the recycler then shows the same
        // Dialog instance again, which is why the old reference is asserted as showing.
        Tap.tap(share.getWindow().getDecorView(), R.id.cancel);
        assertFalse(share.isShowing());
        click(a.findViewById(R.id.recycler), R.id.share_parent);
        assertTrue(share.isShowing());
        Tap.tap(share.getWindow().getDecorView(), R.id.wechat);
        // With no package named com.tencent.mm installed, the wechat button shows the
        // install-first toast instead of starting anything.
        assertEquals("请先安装微信", toast());
        PackageInfo app = new PackageInfo();
        app.packageName = "com.tencent.mm";
        // Registers a PackageInfo with that package name through the shadow package manager. The
        // next wechat tap then starts an intent whose component is in that package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        Tap.tap(share.getWindow().getDecorView(), R.id.wechat);
        Intent wx = BackendRule.next(a);
        assertEquals("com.tencent.mm", wx.getComponent().getPackageName());
        boolean path = false;
        // The extra's key is not fixed: the test passes if the string value of any extra equals
        // the goods path with pkId=1001.
        for (String k : wx.getExtras().keySet()) path |= "pages/goods/goodsDetail?pkId=1001".equals(String.valueOf(wx.getExtras().get(k)));
        assertTrue(path);
    }

    @Test
    public void shopCartAndChatLinks() throws Exception {
        backend.signIn();
        ProductDetailActivityNew a = open("1001");
        // Both store routes, shopBtn on the bar and go_intostoreLin inside the recycler, carry
        // shopId 501, the shop of goods 1001.
        Tap.tap(a.getWindow().getDecorView(), R.id.shopBtn);
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(StoreDetailsNewActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("501", shop.getStringExtra("shopId"));
        click(a.findViewById(R.id.recycler), R.id.go_intostoreLin);
        assertEquals("501", shadowOf(a).getNextStartedActivity().getStringExtra("shopId"));
        Tap.tap(a.getWindow().getDecorView(), R.id.cartBtn);
        assertEquals(ShoppingCartAssist.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // serviceBtn starts the chat with the goods id and isDetail set to true.
        Tap.tap(a.getWindow().getDecorView(), R.id.serviceBtn);
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(MultiEmotionActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1001", chat.getStringExtra("goods_pkId"));
        assertTrue(chat.getBooleanExtra("isDetail", false));
    }

    @Test
    public void favouriteWhenSignedOutOpensLoginInstead() throws Exception {
        String token = backend.signIn();
        // Signing in supplies the token for reading the backend later. The token stored for the
        // app is then cleared, so the activity sees a signed-out user.
        UserInfoPrefs.putString(RuntimeEnvironment.getApplication(), "token", "");
        ProductDetailActivityNew a = open("1001");
        // The flag is reset before the tap, so the await below passes only once it has become true
        // after the tap.
        MainApplication.isCanLoginByOnKey = false;
        Tap.tap(a.getWindow().getDecorView(), R.id.favorite_star);
        BackendRule.await(() -> MainApplication.isCanLoginByOnKey);
        assertFalse(a.isFavorite);
        assertEquals(0, favourites(token).length());
    }

    @Test
    public void unknownGoodsLeavesTheScreenEmpty() throws Exception {
        backend.signIn();
        // The screen is built without open, since open would wait for an item of type 28 that
        // goods 9999 never produces. Instead the test sleeps one real second, drains the looper
        // and checks that no item of type 7 was added.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivityNew.class).putExtra("pkId", "9999");
        ProductDetailActivityNew a = Robolectric.buildActivity(ProductDetailActivityNew.class, i).setup().get();
        Thread.sleep(1000);
        ShadowLooper.idleMainLooper();
        assertFalse(has(a, 7));
    }

    @Test
    public void offSaleGoodsCannotBeAddedOrBought() throws Exception {
        backend.signIn();
        ProductDetailActivityNew a = open("1005");
        // For off-sale goods, commodity_remove is VISIBLE.
        assertEquals(View.VISIBLE, a.findViewById(R.id.commodity_remove).getVisibility());
        // off sale: neither button takes a touch, so no spec dialog opens
        assertFalse(a.findViewById(R.id.addToCartBtn).isClickable());
        assertFalse(a.findViewById(R.id.BuyNowBtn).isClickable());
    }
}

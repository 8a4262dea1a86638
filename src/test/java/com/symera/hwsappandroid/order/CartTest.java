/*
 * Robolectric tests of the cart against the backend held by BackendRule. Each test signs in, and
 * the @Before step puts goods 1001 (2 units) and 1003 (1 unit) in the cart through the backend's
 * API. The test then opens the cart tab or another cart screen, taps views through Tap, and checks
 * both what the views show and what the backend reports afterwards. The helper text finds a
 * TextView breadth-first, cartTab waits until the tab has loaded and no request is pending, and
 * cart reads the cart back. Screens that a tap starts are built by hand from the Intent returned
 * by next.
 */
package com.symera.hwsappandroid.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.MainActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.Tap;
import com.symera.hwsappandroid.ui.CartSettlementActivity;
import com.symera.hwsappandroid.ui.EditShippingAddressActivity;
import com.symera.hwsappandroid.ui.MerchantCashierActivity;
import com.symera.hwsappandroid.ui.cart.ShoppingCartAssist;
import com.symera.hwsappandroid.ui.cart.ShoppingCartFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static com.symera.hwsappandroid.BackendRule.await;
import static com.symera.hwsappandroid.BackendRule.next;
import static com.symera.hwsappandroid.BackendRule.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D1-D4: the cart tab, selection and counts, the delivery address, settling and placing an order. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {
    /**
     * The rule's backend is shared by all steps of a test; its in-flight request count is what
     * cartTab waits on.
     */
    @Rule public BackendRule backend = new BackendRule();
    /**
     * Set by signIn before every test and passed with each backend call, so the direct API calls
     * act on the same user's cart and orders that the screens load.
     */
    private String token;

    @Before
    public void fill() throws Exception {
        // Sign-in must come first, because both addCart posts need the token.
        token = backend.signIn();
        // The two goods land in two shop sections, and the tab counts them as 2 lines while the
        // units add up to 3.
        backend.post("/bizCart/addCart", "{\"goodsId\":\"1001\",\"goodsSpecId\":\"100101\",\"goodsNum\":2}", token);
        backend.post("/bizCart/addCart", "{\"goodsId\":\"1003\",\"goodsSpecId\":\"100301\",\"goodsNum\":1}", token);
    }

    /** The text of the shallowest view with this id under v (a screen's own field before any list row's). */
    static String text(View v, int id) {
        // The queue makes the search breadth-first, so the match nearest the root wins even when
        // list rows use the same id.
        java.util.ArrayDeque<View> q = new java.util.ArrayDeque<>(java.util.Collections.singleton(v));
        while (!q.isEmpty()) {
            View x = q.poll();
            // Casting to TextView covers EditText too, which is how input fields are read
            // elsewhere; a match of any other view type throws ClassCastException.
            if (x.getId() == id) return ((TextView) x).getText().toString();
            if (x instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) x).getChildCount(); i++) q.add(((android.view.ViewGroup) x).getChildAt(i));
        }
        // Throwing an AssertionError fails the test at the lookup, instead of returning null for a
        // later line to trip on.
        throw new AssertionError("no view " + id);
    }

    /** The cart tab of a signed-in MainActivity, once the cart has arrived. */
    private View cartTab() {
        // setup() runs create, start and resume, so the bottom bar can be tapped right away.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Tap.tap(main.findViewById(R.id.cart_parent));
        // Idling the main looper for 300 ms runs the posts queued by the tab switch, so the cart
        // fragment is attached before it is searched for.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Fragment cart = null;
        // The last ShoppingCartFragment in the manager wins; if none is attached, cart stays null
        // and the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof ShoppingCartFragment) cart = f;
        View v = cart.getView();
        // A line count of 2 shows that both lines added in fill have arrived; trim allows for
        // padding in the shown text.
        await(() -> text(v, R.id.total_num).trim().equals("2"));
        // every cart request of the tab's start answered: a late one would undo a selection made now
        await(() -> BackendRule.requestsInFlight() == 0);
        return v;
    }

    /**
     * An empty selection map changes nothing, and the response's data is the whole cart: an array
     * of shops, each with a goods array, in the same order the screen shows them.
     */
    private JSONArray cart() throws Exception {
        return backend.post("/bizCart/updateSelected", "{}", token).getJSONArray("data");
    }

    @Test
    public void cartTabShowsShopsAndSelectAllTotalsTheSelection() throws Exception {
        View v = cartTab();
        RecyclerView shops = v.findViewById(R.id.sectioned_recycler_swipe);
        // One adapter item per shop, so the two goods make two sections.
        assertEquals(2, shops.getAdapter().getItemCount());
        // The badge belongs to MainActivity's bottom bar, outside the fragment's view, so the
        // whole decor view is searched.
        assertEquals("2", text(((MainActivity) v.getContext()).getWindow().getDecorView(), R.id.counter_badge));
        Tap.tap(v, R.id.checkbox_all);
        // The settle button counts units rather than lines: 2 of goods 1001 plus 1 of goods 1003
        // gives (3).
        await(() -> text(v, R.id.toSettleBtn).endsWith("(3)"));
        // The expected total is rebuilt from the backend's prices and quantities, which also
        // proves that select-all reached the backend.
        float sum = 0;
        for (int i = 0; i < 2; i++) {
            JSONObject g = cart().getJSONObject(i).getJSONArray("goods").getJSONObject(0);
            assertTrue(g.getBoolean("selected"));
            sum += Float.parseFloat(g.getString("goodsPrice")) * g.getInt("goodsNum");
        }
        // The screen splits the total across two views; joined, they must equal the sum formatted
        // with two decimals in the default locale.
        assertEquals(String.format("%.2f", sum), text(v, R.id.text_price) + text(v, R.id.price_decimal_places));
    }

    @Test
    public void plusOnALineRaisesItsCount() throws Exception {
        View v = cartTab();
        // Row 0 of the shop list holds its own RecyclerView of goods lines.
        RecyclerView goods = Tap.row(v.findViewById(R.id.sectioned_recycler_swipe), 0).findViewById(R.id.item_recycler_view);
        Tap.tap(Tap.row(goods, 0), R.id.plus_btn);
        // That first line starts at 1 unit, so one tap on plus must show 2.
        await(() -> text(Tap.row(goods, 0), R.id.text_amount).equals("2"));
        // Reading the backend proves the new count was sent and not only shown.
        assertEquals(2, cart().getJSONObject(0).getJSONArray("goods").getJSONObject(0).getInt("goodsNum"));
    }

    @Test
    public void settlingWithNothingSelectedGoesNowhere() {
        View v = cartTab();
        Tap.tap(v, R.id.toSettleBtn);
        // Lines added through addCart start unselected, so settling must start no activity.
        assertNull(shadowOf((Activity) v.getContext()).getNextStartedActivity());
    }

    @Test
    public void addingAnAddressFromTheCartDialog() throws Exception {
        View v = cartTab();
        // The address entry opens a dialog that lists the user's addresses.
        Tap.tap(v, R.id.shop_address);
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView list = d.findViewById(R.id.recycler);
        // With no address saved, the dialog's list still shows a single row, holding a placeholder
        // message in its name field.
        assertEquals("暂无配送地址", text(Tap.row(list, 0), R.id.client_Name));
        Tap.tap(d.findViewById(R.id.add_address));
        // next gives the Intent the add button started; the edit screen is then built from it by
        // hand.
        Intent i = next((Activity) v.getContext());
        assertEquals(EditShippingAddressActivity.class.getName(), i.getComponent().getClassName());
        // The add screen is started with a country extra.
        assertEquals("中国", i.getStringExtra("country"));
        EditShippingAddressActivity edit = Robolectric.buildActivity(EditShippingAddressActivity.class, i).setup().get();
        ((EditText) edit.findViewById(R.id.client_Name)).setText("张三");
        ((EditText) edit.findViewById(R.id.phone_Number)).setText("13912345678");
        ((EditText) edit.findViewById(R.id.client_Address)).setText("光明街1号");
        // The region is still unset, so confirm is refused with a toast and nothing is saved, as
        // the check on defaultAddress shows next.
        Tap.tap(edit.findViewById(R.id.confirm));
        assertEquals("请填写收货人、正确的手机号码、所在地区和详细地址", toast());
        assertTrue(backend.post("/bizOrder/querySubmitOrder", "{}", token).getJSONObject("data").isNull("defaultAddress"));

        Tap.tap(edit.findViewById(R.id.region));
        // The region picker appears as a popup window; child 1 of its content view is the ListView
        // of choices.
        ListView regions = (ListView) ((android.view.ViewGroup) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1);
        // Three taps on the first entry of the list, after which the region field must hold text.
        for (int k = 0; k < 3; k++) Tap.tap(regions.getChildAt(0));
        assertTrue(text(edit.getWindow().getDecorView(), R.id.region).length() > 0);
        Tap.tap(edit.findViewById(R.id.confirm));
        // Saving is asynchronous; the screen finishing marks the save as done.
        await(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The only address of a user comes back as defaultAddress from querySubmitOrder.
        JSONObject adr = backend.post("/bizOrder/querySubmitOrder", "{}", token).getJSONObject("data").getJSONObject("defaultAddress");
        assertEquals("张三", adr.getString("consignee"));
    }

    @Test
    public void settlingPlacesAnUnpaidOrderAndOpensTheCashier() throws Exception {
        // The address is posted directly, so the settlement screen has one to load.
        backend.post("/appUserAddress/addAddress", "{\"consignee\":\"张三\",\"phone\":\"13912345678\",\"province\":\"吉林省\",\"city\":\"延吉市\",\"district\":\"河南街道\",\"address\":\"光明街1号\"}", token);
        // The first line is selected by its pkId before the tab opens; cartTab's wait for no
        // pending requests keeps a late load from undoing it.
        String line = cart().getJSONObject(0).getJSONArray("goods").getJSONObject(0).getString("pkId");
        backend.post("/bizCart/updateSelected", "{\"" + line + "\":true}", token);
        View v = cartTab();
        // The selected line has 1 unit, so the button reads (1).
        await(() -> text(v, R.id.toSettleBtn).endsWith("(1)"));
        Tap.tap(v, R.id.toSettleBtn);
        Intent i = next((Activity) v.getContext());
        assertEquals(CartSettlementActivity.class.getName(), i.getComponent().getClassName());
        CartSettlementActivity s = Robolectric.buildActivity(CartSettlementActivity.class, i).setup().get();
        // The address text starting with the consignee shows the default address has been loaded.
        await(() -> text(s.getWindow().getDecorView(), R.id.client_Address).startsWith("张三"));
        // goodsList is read straight from the activity: only the one selected line goes to
        // settlement.
        assertEquals(1, s.goodsList.size());
        // a remark for the shop, written in the dialog its 留言 row opens
        View shop = Tap.row(s.findViewById(R.id.recycler), 0);
        Tap.tap(shop, R.id.order_remarks_parent);
        // The remark dialog is an AlertDialog whose input is found by type, searching
        // breadth-first from its decor view.
        android.app.AlertDialog remark = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        java.util.ArrayDeque<View> q = new java.util.ArrayDeque<>(java.util.Collections.singleton(remark.getWindow().getDecorView()));
        // The loop stops as soon as the head of the queue is an EditText, which is then filled in.
        while (!(q.peek() instanceof EditText)) {
            View x = q.poll();
            if (x instanceof android.view.ViewGroup) for (int k = 0; k < ((android.view.ViewGroup) x).getChildCount(); k++) q.add(((android.view.ViewGroup) x).getChildAt(k));
        }
        ((EditText) q.peek()).setText("请放门口");
        // The positive button copies the remark into the shop's row, as the next assert reads it
        // back.
        Tap.tap(remark.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        assertEquals("请放门口", text(Tap.row(s.findViewById(R.id.recycler), 0), R.id.order_remarks));
        // Submitting places the order and starts the cashier screen.
        Tap.tap(s.findViewById(R.id.toSettleBtn));
        Intent pay = next(s);
        assertEquals(MerchantCashierActivity.class.getName(), pay.getComponent().getClassName());
        // The new order is unpaid, so it heads the list for orderStatus "0".
        JSONObject order = backend.post("/bizOrder/queryMyOrder", "{\"orderStatus\":\"0\"}", token).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        // The cashier's totalPrice extra must equal the order's totalMoney string exactly.
        assertEquals(pay.getStringExtra("totalPrice"), order.getString("totalMoney"));
        assertEquals("请放门口", order.getString("remark"));
        // The ordered line leaves the cart, while the other shop's line stays.
        assertEquals(1, cart().length());
    }

    @Test
    public void settlingWithoutAnAddressIsRefused() throws Exception {
        String line = cart().getJSONObject(0).getJSONArray("goods").getJSONObject(0).getString("pkId");
        backend.post("/bizCart/updateSelected", "{\"" + line + "\":true}", token);
        View v = cartTab();
        await(() -> text(v, R.id.toSettleBtn).endsWith("(1)"));
        Tap.tap(v, R.id.toSettleBtn);
        CartSettlementActivity s = Robolectric.buildActivity(CartSettlementActivity.class, next((Activity) v.getContext())).setup().get();
        // This await only lets one second of wall time pass, letting the settlement screen's
        // requests run before the tap.
        long end = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > end);
        Tap.tap(s.findViewById(R.id.toSettleBtn));
        // With no address on file, settling shows this toast and starts no cashier.
        assertEquals("请先添加收货地址", toast());
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void swipingALineLeftAndTappingDeleteRemovesIt() throws Exception {
        String id = cart().getJSONObject(0).getJSONArray("goods").getJSONObject(0).getString("pkId");
        View v = cartTab();
        RecyclerView goods = Tap.row(v.findViewById(R.id.sectioned_recycler_swipe), 0).findViewById(R.id.item_recycler_view);
        View line = Tap.row(goods, 0);
        // The swipe callback is not reachable from outside, so reflection reads the adapter's
        // touchHelper field and then its mCallback.
        ItemTouchHelper.Callback swipe = ReflectionHelpers.getField(ReflectionHelpers.getField(goods.getAdapter(), "touchHelper"), "mCallback");
        // A 1080 by 5000 bitmap gives the callback and the list a canvas large enough to draw
        // into.
        android.graphics.Canvas c = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1080, 5000, android.graphics.Bitmap.Config.ARGB_8888));
        // A dX of -300 with isCurrentlyActive true makes the callback draw the line slid 300 px to
        // the left, as a swipe in progress.
        swipe.onChildDraw(c, goods, goods.getChildViewHolder(line), -300, 0, ItemTouchHelper.ACTION_STATE_SWIPE, true);
        // The touch point is 100 px inside the line's right edge, halfway down the line, where the
        // slid-open line exposes its delete action.
        float x = line.getRight() - 100, y = (line.getTop() + line.getBottom()) / 2f;
        // Before each event the list is drawn, so the state the callback drew is current when the
        // recycler's OnTouchListener gets UP, DOWN and UP in turn.
        for (int a : new int[]{android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            goods.draw(c);
            shadowOf(goods).getOnTouchListener().onTouch(goods, android.view.MotionEvent.obtain(0, 0, a, x, y, 0));
        }
        // One line is left after the delete, so the line count drops from 2 to 1.
        await(() -> text(v, R.id.total_num).trim().equals("1"));
        assertEquals(1, cart().length());
        // The deleted line's pkId must be gone from the backend's cart.
        assertTrue(!cart().toString().contains(id));
    }

    @Test
    public void cartScreenShowsTheUsersLines() throws Exception {
        // ShoppingCartAssist shows the same cart as a standalone activity, started with an
        // explicit Intent.
        ShoppingCartAssist a = Robolectric.buildActivity(ShoppingCartAssist.class, new Intent(RuntimeEnvironment.getApplication(), ShoppingCartAssist.class)).setup().get();
        View v = a.getWindow().getDecorView();
        await(() -> text(v, R.id.total_num).trim().equals("2"));
        RecyclerView shops = a.findViewById(R.id.sectioned_recycler_swipe);
        assertEquals(2, shops.getAdapter().getItemCount());
        // Each shop's first line must show the backend's goodsName for the shop at the same index.
        for (int i = 0; i < 2; i++)
            assertEquals(cart().getJSONObject(i).getJSONArray("goods").getJSONObject(0).getString("goodsName"), text(Tap.row(Tap.row(shops, i).findViewById(R.id.item_recycler_view), 0), R.id.text_product_info));
    }
}

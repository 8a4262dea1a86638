/*
 * Tests of the order list and the order detail screens against BackendRule. Orders are made
 * through the backend's API: placeOrder goes through cart, address, selection and saveOrder;
 * recharge places a phone recharge order; cancelOrder and server.markPaid change their state.
 * Besides these, the backend starts with two orders of its own, which the tests for status "4" and
 * "5" use. A test opens MyOrderActivity from a Me-tab shortcut, fetches a ViewPager page with
 * page, waits until the order is in that page's adapter and taps its goods row; fromList builds
 * the detail activity from the Intent that tap started, while open builds one directly with the
 * extras the list passes. orders and order read the backend afterwards to confirm what the screens
 * did.
 */
package com.symera.hwsappandroid.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.google.android.material.tabs.TabLayout;
import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.account.MeTabTest;
import com.symera.hwsappandroid.Tap;
import com.symera.hwsappandroid.chat.MultiEmotionActivity;
import com.symera.hwsappandroid.model.MyOrderModel;
import com.symera.hwsappandroid.ui.LogisticsInformationActivity;
import com.symera.hwsappandroid.ui.MerchantCashierActivity;
import com.symera.hwsappandroid.ui.OrderCompletedActivity;
import com.symera.hwsappandroid.ui.OrderCompletedWaitForAmomentRechargeActivity;
import com.symera.hwsappandroid.ui.PdfViewActivity;
import com.symera.hwsappandroid.ui.PendingReceiptActivity;
import com.symera.hwsappandroid.ui.PendingShipmentActivity;
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity;
import com.symera.hwsappandroid.ui.TransactionClosedActivity;
import com.symera.hwsappandroid.ui.WaitingPaymentActivity;
import com.symera.hwsappandroid.ui.me.main.MyOrderActivity;
import com.symera.hwsappandroid.ui.me.main.PlaceholderFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.symera.hwsappandroid.BackendRule.await;
import static com.symera.hwsappandroid.BackendRule.next;
import static com.symera.hwsappandroid.order.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** D5-D14: my orders, each order screen by status, receipt, cancel/delete, the cashier, logistics and contacting the seller. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Each test gets a fresh backend through the rule, so the order counts asserted below begin
     * from the backend's own two orders.
     */
    @Rule public BackendRule backend = new BackendRule();
    private String token;

    @Before
    public void signIn() throws Exception {
        token = backend.signIn();
    }

    /**
     * The status is sent as a string; data.list holds the user's orders with that status, or every
     * order when "all" is meant by the page.
     */
    private JSONArray orders(String status) throws Exception {
        return backend.post("/bizOrder/queryMyOrder", "{\"orderStatus\":\"" + status + "\"}", token).getJSONObject("data").getJSONArray("list");
    }

    private JSONObject order(String status) throws Exception {
        // Throws a JSONException when no order has that status.
        return orders(status).getJSONObject(0);
    }

    private String recharge() throws Exception {
        // Returns the first pkId the backend reports for the new recharge order, which starts
        // unpaid.
        return backend.post("/bizOrder/saveRechargeOrder", "{\"phoneNo\":\"13912345678\",\"specId\":\"RC100\"}", token).getJSONObject("data").getJSONArray("pkIds").getString(0);
    }

    /** An unpaid order of goods 1001 placed from the cart, as settlement places it. */
    private String placeOrder() throws Exception {
        // Each call adds one unit of goods 1001 and one more address, then reads back the cart
        // line and the default address to pass to saveOrder.
        backend.post("/bizCart/addCart", "{\"goodsId\":\"1001\",\"goodsSpecId\":\"100101\",\"goodsNum\":1}", token);
        backend.post("/appUserAddress/addAddress", "{\"consignee\":\"张三\",\"phone\":\"13912345678\",\"province\":\"吉林省\",\"address\":\"光明街1号\"}", token);
        // Only this line is in the cart here, because an ordered line leaves the cart; the empty
        // selection update just returns the cart.
        String line = backend.post("/bizCart/updateSelected", "{}", token).getJSONArray("data").getJSONObject(0).getJSONArray("goods").getJSONObject(0).getString("pkId");
        String adr = backend.post("/bizOrder/querySubmitOrder", "{}", token).getJSONObject("data").getJSONObject("defaultAddress").getString("pkId");
        // The order is saved for shop 501 with the one cart line; the first returned pkId
        // identifies the order.
        return backend.post("/bizOrder/saveOrder", "{\"addressId\":\"" + adr + "\",\"saveOrderShopList\":[{\"shopId\":\"501\",\"orderGoodsList\":[{\"pkId\":\"" + line + "\"}]}]}", token)
                .getJSONObject("data").getJSONArray("pkIds").getString(0);
    }

    /** A detail screen started as the order list starts it. */
    private <T extends Activity> T open(Class<T> c, JSONObject order, String from) {
        // The order's JSON is turned into a MyOrderModel with Gson, as the list passes it,
        // together with its pkId as orderId.
        Intent i = new Intent().putExtra("orderId", order.optString("pkId")).putExtra("myOrderModel", new Gson().fromJson(order.toString(), MyOrderModel.class));
        // The from extra is optional; the tests pass "chat" to open a detail screen as a chat
        // would.
        if (from != null) i.putExtra("from", from);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** My orders, opened with this order shortcut of the Me tab (buttonOrderAll, buttonWaitPay ...). */
    private MyOrderActivity myOrders(int button) {
        // MeTabTest.click returns the Intent the shortcut starts, and the list is built from it.
        Intent i = MeTabTest.click(MeTabTest.meTab(), button);
        assertEquals(MyOrderActivity.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(MyOrderActivity.class, i).setup().get();
    }

    private static int indexOf(PlaceholderFragment page, String orderId) {
        for (int i = 0; i < page.orderAdapter.getData().size(); i++) {
            // Adapter items can hold beans other than orders; those are skipped, and -1 means the
            // order is not loaded yet.
            Object bean = page.orderAdapter.getData().get(i).getBean();
            if (bean instanceof MyOrderModel && orderId.equals(((MyOrderModel) bean).pkId)) return i;
        }
        return -1;
    }

    /** The screen a tap on the order's goods in all my orders opens, built from the Intent that tap starts. */
    private <T extends Activity> T fromList(Class<T> c, String orderId) {
        return fromList(c, orderId, R.id.buttonOrderAll, 0);
    }

    /** The same, from the page (tab) that this Me tab shortcut opens. */
    private <T extends Activity> T fromList(Class<T> c, String orderId, int button, int tab) {
        MyOrderActivity a = myOrders(button);
        PlaceholderFragment all = page(a, tab);
        // Waiting for the order's presence makes the index used below valid.
        await(() -> indexOf(all, orderId) >= 0);
        RecyclerView list = all.getView().findViewById(R.id.myOrderList);
        RecyclerView goods = Tap.row(list, indexOf(all, orderId)).findViewById(R.id.item_recycler_view);
        // Tapping the first goods row of the order is what starts the detail screen.
        Tap.tap(Tap.row(goods, 0));
        Intent next = next(a);
        // The started screen must be of the class the caller expects, or the build from that
        // Intent would test the wrong screen.
        assertEquals(c.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(c, next).setup().get();
    }

    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static void confirmDialog() {
        Tap.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
    }

    /** Page i of my orders, once its first request (made 200 ms after it is shown) is out. */
    private static PlaceholderFragment page(MyOrderActivity a, int i) {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        // instantiateItem returns the fragment the pager already holds for page i, so its adapter
        // data can be polled.
        return (PlaceholderFragment) ((ViewPager) a.findViewById(R.id.view_pager)).getAdapter().instantiateItem(a.findViewById(R.id.view_pager), i);
    }

    @Test
    public void myOrdersPageSearchAndFilterByStatus() throws Exception {
        // Ten recharge orders plus the backend's own two make 12 orders, of which the first page
        // shows 10.
        for (int i = 0; i < 10; i++) recharge();
        MyOrderActivity a = myOrders(R.id.buttonOrderAll);
        PlaceholderFragment all = page(a, 0);
        await(() -> all.orderAdapter.getData().size() == 10);
        // a search with no hits, then cleared: its first page opens loading more again
        ((EditText) a.findViewById(R.id.edit_text_search)).setText("无此商品");
        // A search with no hits leaves two items, the second of type 8.
        await(() -> all.orderAdapter.getData().size() == 2 && all.orderAdapter.getData().get(1).getItemType() == 8);
        ((EditText) a.findViewById(R.id.edit_text_search)).setText("");
        // Clearing the search brings back the first page of 10.
        await(() -> all.orderAdapter.getData().size() == 10);
        ((SmartRefreshLayout) all.getView().findViewById(R.id.swipeToRefresh)).autoLoadMore();
        // Loading more fetches the remaining 2, for 12 in all.
        await(() -> all.orderAdapter.getData().size() == 12);
        ((EditText) a.findViewById(R.id.edit_text_search)).setText("巧克力");
        await(() -> all.orderAdapter.getData().size() == 1);
        // The only hit is one of the backend's own orders, whose first goods is 1003.
        assertEquals("1003", ((MyOrderModel) all.orderAdapter.getData().get(0).getBean()).myGoodsList.get(0).goodsId);

        // The search text is still set when tab 4 opens, so that page applies the same keyword.
        Tap.tap(((TabLayout) a.findViewById(R.id.tabs)).getTabAt(4).view);
        PlaceholderFragment done = page(a, 4);
        // no completed order with that keyword: the empty item (9), then the recommendations (8) it loads
        await(() -> done.orderAdapter.getData().size() == 2 && done.orderAdapter.getData().get(0).getItemType() == 9
                && done.orderAdapter.getData().get(1).getItemType() == 8);
        ((EditText) a.findViewById(R.id.edit_text_search)).setText("");
        // With the search cleared, the page shows the backend's one order of status 5.
        await(() -> done.orderAdapter.getData().get(0).getBean() != null && ((MyOrderModel) done.orderAdapter.getData().get(0).getBean()).orderStatus == 5);
        assertEquals(1, done.orderAdapter.getData().size());
    }

    @Test
    public void anOrderOpensTheScreenOfItsStatus() throws Exception {
        // Four orders are made, in addition to the backend's own two.
        String unpaid = placeOrder(), closed = placeOrder(), paid = placeOrder(), phone = recharge();
        backend.post("/bizOrder/cancelOrder", "{\"orderId\":\"" + closed + "\"}", token);
        // markPaid takes an order code; here it is formed as "DD" followed by the pkId.
        backend.server.markPaid("DD" + paid);
        MyOrderActivity a = myOrders(R.id.buttonOrderAll);
        PlaceholderFragment all = page(a, 0);
        // Four orders made here plus the two from the backend give 6.
        await(() -> all.orderAdapter.getData().size() == 6);
        RecyclerView list = all.getView().findViewById(R.id.myOrderList);
        // ids and screens are parallel arrays: an order made here maps to its screen through its
        // index in ids.
        String[] ids = {phone, paid, closed, unpaid};
        Class<?>[] screens = {OrderCompletedWaitForAmomentRechargeActivity.class, PendingShipmentActivity.class, TransactionClosedActivity.class, WaitingPaymentActivity.class};
        for (int i = 0; i < 6; i++) {
            String id = ((MyOrderModel) all.orderAdapter.getData().get(i).getBean()).pkId;
            RecyclerView goods = Tap.row(list, i).findViewById(R.id.item_recycler_view);
            Tap.tap(Tap.row(goods, 0));
            Intent next = next(a);
            assertEquals(id, next.getStringExtra("orderId"));
            int k = java.util.Arrays.asList(ids).indexOf(id);
            // The backend's own orders sit at positions 4 and 5: position 4 opens the pending
            // receipt screen and position 5 the completed one.
            String expect = k >= 0 ? screens[k].getName() : i == 4 ? PendingReceiptActivity.class.getName() : OrderCompletedActivity.class.getName();
            assertEquals(expect, next.getComponent().getClassName());
        }
    }

    @Test
    public void unpaidOrderGoesToTheCashierOrIsCancelled() throws Exception {
        // The wait-for-payment shortcut opens page 1 of my orders.
        WaitingPaymentActivity w = fromList(WaitingPaymentActivity.class, placeOrder(), R.id.buttonWaitPay, 1);
        await(() -> text(screen(w), R.id.client_Name).equals("张三"));
        Tap.tap(w.findViewById(R.id.btnGoToPay));
        Intent pay = next(w);
        assertEquals(MerchantCashierActivity.class.getName(), pay.getComponent().getClassName());
        // The cashier is started with the order's own orderCode.
        assertEquals(order("0").getString("orderCode"), pay.getStringExtra("orderCode"));
        Tap.tap(w.findViewById(R.id.btnCancel));
        await(w::isFinishing);
        // Cancelling moves the order out of status "0" and into status "99".
        assertEquals(0, orders("0").length());
        assertEquals(1, orders("99").length());
    }

    @Test
    public void payingAtTheCashierStaysUnpaidUntilThePaymentIsMade() throws Exception {
        WaitingPaymentActivity w = fromList(WaitingPaymentActivity.class, placeOrder());
        JSONObject o = order("0");
        await(() -> text(screen(w), R.id.orderCode).equals(o.optString("orderCode")));
        Tap.tap(w.findViewById(R.id.btnGoToPay));
        MerchantCashierActivity c = Robolectric.buildActivity(MerchantCashierActivity.class, next(w)).setup().get();
        // The cashier shows the order's totalMoney after a currency sign.
        assertEquals("￥" + o.getString("totalMoney"), text(screen(c), R.id.paid_amount));
        Tap.tap(c.findViewById(R.id.immediatePayBtn));
        // Before the backend marks the order paid, paying only shows a not-completed toast, leaves
        // the cashier open and keeps the order unpaid.
        await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(c.isFinishing());
        assertEquals(1, orders("0").length());
        // markPaid returns true once it has marked the order, after which the same tap finishes
        // the cashier with a success toast.
        assertTrue(backend.server.markPaid(o.getString("orderCode")));
        Tap.tap(c.findViewById(R.id.immediatePayBtn));
        await(c::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pendingReceiptShowsTheOrderAndConfirmingCompletesIt() throws Exception {
        JSONObject o = order("4");
        // The awaiting-receipt shortcut opens page 3.
        PendingReceiptActivity p = fromList(PendingReceiptActivity.class, o.getString("pkId"), R.id.buttonWaitGet, 3);
        await(() -> text(screen(p), R.id.shop_name).equals(o.optString("shopName")));
        // The screen masks the middle of the phone number.
        assertEquals("138****8000", text(screen(p), R.id.phone_Number));
        assertEquals("￥" + o.getString("totalMoney"), text(screen(p), R.id.totalMoney));
        // The call-merchant button stays hidden unless the screen was opened from a chat, as the
        // last test shows.
        assertEquals(View.GONE, p.findViewById(R.id.btnCallMerchant).getVisibility());
        Tap.tap(p.findViewById(R.id.view_logisticsBtn));
        assertEquals(LogisticsInformationActivity.class.getName(), next(p).getComponent().getClassName());
        Tap.tap(p.findViewById(R.id.confirm_receiptBtn));
        // confirmDialog accepts the latest dialog by its confirm view.
        confirmDialog();
        await(p::isFinishing);
        assertEquals(0, orders("4").length());
        // The confirmed order joins the backend's own completed one, making 2 of status "5".
        assertEquals(2, orders("5").length());
    }

    @Test
    public void completedOrderShowsItsDetailsInvoiceAndLogistics() throws Exception {
        JSONObject o = order("5");
        // The PDF body is posted without a token; the URL the backend returns in data is the one
        // the invoice button must pass on.
        String invoice = backend.post("/bizOrder/merchantReceipt/" + o.getString("pkId"), "%PDF-1.4\n%%EOF\n", null).getString("data");
        OrderCompletedActivity d = fromList(OrderCompletedActivity.class, o.getString("pkId"));
        await(() -> text(screen(d), R.id.orderCode).equals(o.optString("orderCode")));
        assertEquals("￥" + o.getString("totalMoney"), text(screen(d), R.id.totalMoney));
        assertEquals(View.VISIBLE, d.findViewById(R.id.btnInvoice).getVisibility());
        Tap.tap(d.findViewById(R.id.btnInvoice));
        Intent pdf = next(d);
        assertEquals(PdfViewActivity.class.getName(), pdf.getComponent().getClassName());
        // The PDF screen gets that URL as its pdfUrl extra.
        assertEquals(invoice, pdf.getStringExtra("pdfUrl"));
        Tap.tap(d.findViewById(R.id.view_logistics));
        Intent i = next(d);
        assertEquals(LogisticsInformationActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(o.getString("pkId"), i.getStringExtra("orderId"));
        Tap.tap(d.findViewById(R.id.shop_info));
        Intent shop = next(d);
        assertEquals(StoreDetailsNewActivity.class.getName(), shop.getComponent().getClassName());
        // Tapping the shop info opens the store screen for the order's shop.
        assertEquals(o.getString("shopId"), shop.getStringExtra("shopId"));
    }

    @Test
    public void closedOrderSaysItClosedUnpaid() throws Exception {
        String id = placeOrder();
        backend.post("/bizOrder/cancelOrder", "{\"orderId\":\"" + id + "\"}", token);
        TransactionClosedActivity t = fromList(TransactionClosedActivity.class, id);
        await(() -> text(screen(t), R.id.shop_name).length() > 0);
        // A cancelled order shows the transaction_closure_notify text.
        assertEquals(t.getString(R.string.transaction_closure_notify), text(screen(t), R.id.closed_content));
        // opened from a chat, the bar below offers contacting the seller
        TransactionClosedActivity c = open(TransactionClosedActivity.class, order("99"), "chat");
        // A totalMoney text of more than one character shows the order data has been loaded.
        await(() -> text(screen(c), R.id.totalMoney).length() > 1);
        Tap.tap(c.findViewById(R.id.btnCallSeller));
        Intent chat = next(c);
        assertEquals(MultiEmotionActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is started for the order's shop.
        assertEquals(order("99").getString("shopId"), chat.getStringExtra("shopId"));
    }

    @Test
    public void rechargeOrderIsPaidCancelledThenDeleted() throws Exception {
        OrderCompletedWaitForAmomentRechargeActivity r = fromList(OrderCompletedWaitForAmomentRechargeActivity.class, recharge());
        // The new recharge order is the only order of status "0" here.
        JSONObject o = order("0");
        await(() -> text(screen(r), R.id.tvPhoneNum).equals("13912345678"));
        assertEquals("100元", text(screen(r), R.id.orderFaceMoney));
        // All three action texts are read together to check that all three buttons show their
        // labels.
        assertEquals("去支付 取消订单 删除订单", text(screen(r), R.id.btnGoToPay) + " " + text(screen(r), R.id.btnCancel) + " " + text(screen(r), R.id.btnDelete));
        Tap.tap(r.findViewById(R.id.btnGoToPay));
        Intent pay = next(r);
        assertEquals(MerchantCashierActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(o.getString("orderCode"), pay.getStringExtra("orderCode"));
        Tap.tap(r.findViewById(R.id.btnCancel));
        confirmDialog();
        await(r::isFinishing);
        // Cancel, once confirmed, moves the recharge order to status "99".
        assertEquals(1, orders("99").length());

        OrderCompletedWaitForAmomentRechargeActivity c = fromList(OrderCompletedWaitForAmomentRechargeActivity.class, order("99").getString("pkId"));
        // Delete is offered on the cancelled recharge order once its data has loaded.
        await(() -> c.findViewById(R.id.btnDelete).getVisibility() == View.VISIBLE);
        Tap.tap(c.findViewById(R.id.btnDelete));
        confirmDialog();
        await(c::isFinishing);
        // Deleting removes the order from the backend altogether.
        assertEquals(0, orders("99").length());

        String paidId = recharge();
        JSONObject paid = order("0");
        // The order is marked paid through its orderCode before its screen opens.
        assertTrue(backend.server.markPaid(paid.getString("orderCode")));
        OrderCompletedWaitForAmomentRechargeActivity p = fromList(OrderCompletedWaitForAmomentRechargeActivity.class, paidId);
        await(() -> text(screen(p), R.id.toolbar_outlook).equals("支付成功，等待到账"));
        // A paid recharge order shows a status text in the toolbar and hides the pay button.
        assertEquals(View.GONE, p.findViewById(R.id.btnGoToPay).getVisibility());
    }

    @Test
    public void logisticsShowTheShipmentSteps() throws Exception {
        // The backend's own order of status "4" supplies the shipment data.
        PendingReceiptActivity p = fromList(PendingReceiptActivity.class, order("4").getString("pkId"));
        Tap.tap(p.findViewById(R.id.view_logisticsBtn));
        LogisticsInformationActivity l = Robolectric.buildActivity(LogisticsInformationActivity.class, next(p)).setup().get();
        // The goods name shown means the logistics data has been loaded.
        await(() -> text(screen(l), R.id.product_option).equals("巧克力夹心饼干"));
        assertEquals(l.getString(R.string.in_transit), text(screen(l), R.id.delivery_status));
        RecyclerView cards = l.findViewById(R.id.logistic_card_list);
        // The shipment data has a single carrier card.
        assertEquals(1, cards.getAdapter().getItemCount());
        assertEquals("顺丰速运", text(Tap.row(cards, 0), R.id.expressName));
    }

    @Test
    public void contactingTheSellerOpensTheShopChatWithTheOrder() throws Exception {
        JSONObject o = order("4");
        // Opened with from "chat", the screen shows the call-merchant button.
        PendingReceiptActivity p = open(PendingReceiptActivity.class, o, "chat");
        await(() -> text(screen(p), R.id.totalMoney).length() > 1);
        Tap.tap(p.findViewById(R.id.btnCallMerchant));
        Intent chat = next(p);
        assertEquals(MultiEmotionActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is started for the order's shop, "502", and carries the order itself as
        // myOrderModel.
        assertEquals("502", chat.getStringExtra("shopId"));
        assertEquals(o.getString("pkId"), ((MyOrderModel) chat.getSerializableExtra("myOrderModel")).pkId);
    }
}

package com.symera.hwsappandroid.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.chat.MultiEmotionActivity;
import com.symera.hwsappandroid.model.MyOrderModel;
import com.symera.hwsappandroid.ui.LogisticsInformationActivity;
import com.symera.hwsappandroid.ui.MerchantCashierActivity;
import com.symera.hwsappandroid.ui.OrderCompletedActivity;
import com.symera.hwsappandroid.ui.OrderCompletedWaitForAmomentRechargeActivity;
import com.symera.hwsappandroid.ui.PdfViewActivity;
import com.symera.hwsappandroid.ui.PendingReceiptActivity;
import com.symera.hwsappandroid.ui.PendingShipmentActivity;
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
import static com.symera.hwsappandroid.order.CartTest.row;
import static com.symera.hwsappandroid.order.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** D5-D14: my orders, each order screen by status, receipt, cancel/delete, the cashier, logistics and contacting the seller. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    @Rule public BackendRule backend = new BackendRule();
    private String token;

    @Before
    public void signIn() throws Exception {
        token = backend.signIn();
    }

    private JSONArray orders(String status) throws Exception {
        return backend.post("/bizOrder/queryMyOrder", "{\"orderStatus\":\"" + status + "\"}", token).getJSONObject("data").getJSONArray("list");
    }

    private JSONObject order(String status) throws Exception {
        return orders(status).getJSONObject(0);
    }

    private String recharge() throws Exception {
        return backend.post("/bizOrder/saveRechargeOrder", "{\"phoneNo\":\"13912345678\",\"specId\":\"RC100\"}", token).getJSONObject("data").getJSONArray("pkIds").getString(0);
    }

    /** An unpaid order of goods 1001 placed from the cart, as settlement places it. */
    private String placeOrder() throws Exception {
        backend.post("/bizCart/addCart", "{\"goodsId\":\"1001\",\"goodsSpecId\":\"100101\",\"goodsNum\":1}", token);
        backend.post("/appUserAddress/addAddress", "{\"consignee\":\"张三\",\"phone\":\"13912345678\",\"province\":\"吉林省\",\"address\":\"光明街1号\"}", token);
        String line = backend.post("/bizCart/updateSelected", "{}", token).getJSONArray("data").getJSONObject(0).getJSONArray("goods").getJSONObject(0).getString("pkId");
        String adr = backend.post("/bizOrder/querySubmitOrder", "{}", token).getJSONObject("data").getJSONObject("defaultAddress").getString("pkId");
        return backend.post("/bizOrder/saveOrder", "{\"addressId\":\"" + adr + "\",\"saveOrderShopList\":[{\"shopId\":\"501\",\"orderGoodsList\":[{\"pkId\":\"" + line + "\"}]}]}", token)
                .getJSONObject("data").getJSONArray("pkIds").getString(0);
    }

    /** A detail screen started as the order list starts it. */
    private <T extends Activity> T open(Class<T> c, JSONObject order, String from) {
        Intent i = new Intent().putExtra("orderId", order.optString("pkId")).putExtra("myOrderModel", new Gson().fromJson(order.toString(), MyOrderModel.class));
        if (from != null) i.putExtra("from", from);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static View screen(Activity a) {
        return a.getWindow().getDecorView();
    }

    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
    }

    /** Page i of my orders, once its first request (made 200 ms after it is shown) is out. */
    private static PlaceholderFragment page(MyOrderActivity a, int i) {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return (PlaceholderFragment) ((ViewPager) a.findViewById(R.id.view_pager)).getAdapter().instantiateItem(a.findViewById(R.id.view_pager), i);
    }

    @Test
    public void myOrdersPageSearchAndFilterByStatus() throws Exception {
        for (int i = 0; i < 10; i++) recharge();
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("tab", 0)).setup().get();
        PlaceholderFragment all = page(a, 0);
        await(() -> all.orderAdapter.getData().size() == 10);
        // a search with no hits, then cleared: its first page opens loading more again
        ((EditText) a.findViewById(R.id.edit_text_search)).setText("无此商品");
        await(() -> all.orderAdapter.getData().size() == 2 && all.orderAdapter.getData().get(1).getItemType() == 8);
        ((EditText) a.findViewById(R.id.edit_text_search)).setText("");
        await(() -> all.orderAdapter.getData().size() == 10);
        ((SmartRefreshLayout) all.getView().findViewById(R.id.swipeToRefresh)).autoLoadMore();
        await(() -> all.orderAdapter.getData().size() == 12);
        ((EditText) a.findViewById(R.id.edit_text_search)).setText("巧克力");
        await(() -> all.orderAdapter.getData().size() == 1);
        assertEquals("1003", ((MyOrderModel) all.orderAdapter.getData().get(0).getBean()).myGoodsList.get(0).goodsId);

        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(4);
        PlaceholderFragment done = page(a, 4);
        // no completed order with that keyword: the empty item (9), then the recommendations (8) it loads
        await(() -> done.orderAdapter.getData().size() == 2 && done.orderAdapter.getData().get(0).getItemType() == 9
                && done.orderAdapter.getData().get(1).getItemType() == 8);
        ((EditText) a.findViewById(R.id.edit_text_search)).setText("");
        await(() -> done.orderAdapter.getData().get(0).getBean() != null && ((MyOrderModel) done.orderAdapter.getData().get(0).getBean()).orderStatus == 5);
        assertEquals(1, done.orderAdapter.getData().size());
    }

    @Test
    public void anOrderOpensTheScreenOfItsStatus() throws Exception {
        String unpaid = placeOrder(), closed = placeOrder(), paid = placeOrder(), phone = recharge();
        backend.post("/bizOrder/cancelOrder", "{\"orderId\":\"" + closed + "\"}", token);
        backend.server.markPaid("DD" + paid);
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        PlaceholderFragment all = page(a, 0);
        await(() -> all.orderAdapter.getData().size() == 6);
        RecyclerView list = all.getView().findViewById(R.id.myOrderList);
        String[] ids = {phone, paid, closed, unpaid};
        Class<?>[] screens = {OrderCompletedWaitForAmomentRechargeActivity.class, PendingShipmentActivity.class, TransactionClosedActivity.class, WaitingPaymentActivity.class};
        for (int i = 0; i < 6; i++) {
            String id = ((MyOrderModel) all.orderAdapter.getData().get(i).getBean()).pkId;
            RecyclerView goods = row(list, i).findViewById(R.id.item_recycler_view);
            row(goods, 0).performClick();
            Intent next = next(a);
            assertEquals(id, next.getStringExtra("orderId"));
            int k = java.util.Arrays.asList(ids).indexOf(id);
            String expect = k >= 0 ? screens[k].getName() : i == 4 ? PendingReceiptActivity.class.getName() : OrderCompletedActivity.class.getName();
            assertEquals(expect, next.getComponent().getClassName());
        }
    }

    @Test
    public void unpaidOrderGoesToTheCashierOrIsCancelled() throws Exception {
        placeOrder();
        WaitingPaymentActivity w = open(WaitingPaymentActivity.class, order("0"), null);
        await(() -> text(screen(w), R.id.client_Name).equals("张三"));
        w.findViewById(R.id.btnGoToPay).performClick();
        Intent pay = next(w);
        assertEquals(MerchantCashierActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order("0").getString("orderCode"), pay.getStringExtra("orderCode"));
        w.findViewById(R.id.btnCancel).performClick();
        await(w::isFinishing);
        assertEquals(0, orders("0").length());
        assertEquals(1, orders("99").length());
    }

    @Test
    public void payingAtTheCashierStaysUnpaidUntilThePaymentIsMade() throws Exception {
        placeOrder();
        JSONObject o = order("0");
        MerchantCashierActivity c = Robolectric.buildActivity(MerchantCashierActivity.class, new Intent().putExtra("orderId", o.getString("pkId"))
                .putExtra("orderCode", o.getString("orderCode")).putExtra("totalPrice", o.getString("totalMoney"))).setup().get();
        assertEquals("￥" + o.getString("totalMoney"), text(screen(c), R.id.paid_amount));
        c.findViewById(R.id.immediatePayBtn).performClick();
        await(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(c.isFinishing());
        assertEquals(1, orders("0").length());
        assertTrue(backend.server.markPaid(o.getString("orderCode")));
        c.findViewById(R.id.immediatePayBtn).performClick();
        await(c::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pendingReceiptShowsTheOrderAndConfirmingCompletesIt() throws Exception {
        JSONObject o = order("4");
        PendingReceiptActivity p = open(PendingReceiptActivity.class, o, null);
        await(() -> text(screen(p), R.id.shop_name).equals(o.optString("shopName")));
        assertEquals("138****8000", text(screen(p), R.id.phone_Number));
        assertEquals("￥" + o.getString("totalMoney"), text(screen(p), R.id.totalMoney));
        assertEquals(View.GONE, p.findViewById(R.id.btnCallMerchant).getVisibility());
        p.findViewById(R.id.view_logisticsBtn).performClick();
        assertEquals(LogisticsInformationActivity.class.getName(), next(p).getComponent().getClassName());
        p.findViewById(R.id.confirm_receiptBtn).performClick();
        confirmDialog();
        await(p::isFinishing);
        assertEquals(0, orders("4").length());
        assertEquals(2, orders("5").length());
    }

    @Test
    public void completedOrderShowsItsDetailsInvoiceAndLogistics() throws Exception {
        JSONObject o = order("5");
        String invoice = backend.post("/bizOrder/merchantReceipt/" + o.getString("pkId"), "%PDF-1.4\n%%EOF\n", null).getString("data");
        OrderCompletedActivity d = open(OrderCompletedActivity.class, o, null);
        await(() -> text(screen(d), R.id.orderCode).equals(o.optString("orderCode")));
        assertEquals("￥" + o.getString("totalMoney"), text(screen(d), R.id.totalMoney));
        assertEquals(View.VISIBLE, d.findViewById(R.id.btnInvoice).getVisibility());
        d.findViewById(R.id.btnInvoice).performClick();
        Intent pdf = next(d);
        assertEquals(PdfViewActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(invoice, pdf.getStringExtra("pdfUrl"));
        d.findViewById(R.id.view_logistics).performClick();
        Intent i = next(d);
        assertEquals(LogisticsInformationActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(o.getString("pkId"), i.getStringExtra("orderId"));
    }

    @Test
    public void closedOrderSaysItClosedUnpaid() throws Exception {
        backend.post("/bizOrder/cancelOrder", "{\"orderId\":\"" + placeOrder() + "\"}", token);
        TransactionClosedActivity t = open(TransactionClosedActivity.class, order("99"), null);
        await(() -> text(screen(t), R.id.shop_name).length() > 0);
        assertEquals(t.getString(R.string.transaction_closure_notify), text(screen(t), R.id.closed_content));
    }

    @Test
    public void rechargeOrderIsPaidCancelledThenDeleted() throws Exception {
        recharge();
        JSONObject o = order("0");
        OrderCompletedWaitForAmomentRechargeActivity r = open(OrderCompletedWaitForAmomentRechargeActivity.class, o, null);
        await(() -> text(screen(r), R.id.tvPhoneNum).equals("13912345678"));
        assertEquals("100元", text(screen(r), R.id.orderFaceMoney));
        assertEquals("去支付 取消订单 删除订单", text(screen(r), R.id.btnGoToPay) + " " + text(screen(r), R.id.btnCancel) + " " + text(screen(r), R.id.btnDelete));
        r.findViewById(R.id.btnGoToPay).performClick();
        Intent pay = next(r);
        assertEquals(MerchantCashierActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(o.getString("orderCode"), pay.getStringExtra("orderCode"));
        r.findViewById(R.id.btnCancel).performClick();
        confirmDialog();
        await(r::isFinishing);
        assertEquals(1, orders("99").length());

        OrderCompletedWaitForAmomentRechargeActivity c = open(OrderCompletedWaitForAmomentRechargeActivity.class, order("99"), null);
        await(() -> c.findViewById(R.id.btnDelete).getVisibility() == View.VISIBLE);
        c.findViewById(R.id.btnDelete).performClick();
        confirmDialog();
        await(c::isFinishing);
        assertEquals(0, orders("99").length());

        recharge();
        JSONObject paid = order("0");
        assertTrue(backend.server.markPaid(paid.getString("orderCode")));
        OrderCompletedWaitForAmomentRechargeActivity p = open(OrderCompletedWaitForAmomentRechargeActivity.class, paid, null);
        await(() -> text(screen(p), R.id.toolbar_outlook).equals("支付成功，等待到账"));
        assertEquals(View.GONE, p.findViewById(R.id.btnGoToPay).getVisibility());
    }

    @Test
    public void logisticsShowTheShipmentSteps() throws Exception {
        LogisticsInformationActivity l = Robolectric.buildActivity(LogisticsInformationActivity.class, new Intent().putExtra("orderId", order("4").getString("pkId"))).setup().get();
        await(() -> text(screen(l), R.id.product_option).equals("巧克力夹心饼干"));
        assertEquals(l.getString(R.string.in_transit), text(screen(l), R.id.delivery_status));
        RecyclerView cards = l.findViewById(R.id.logistic_card_list);
        assertEquals(1, cards.getAdapter().getItemCount());
        assertEquals("顺丰速运", text(row(cards, 0), R.id.expressName));
    }

    @Test
    public void contactingTheSellerOpensTheShopChatWithTheOrder() throws Exception {
        JSONObject o = order("4");
        PendingReceiptActivity p = open(PendingReceiptActivity.class, o, "chat");
        await(() -> text(screen(p), R.id.totalMoney).length() > 1);
        p.findViewById(R.id.btnCallMerchant).performClick();
        Intent chat = next(p);
        assertEquals(MultiEmotionActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("502", chat.getStringExtra("shopId"));
        assertEquals(o.getString("pkId"), ((MyOrderModel) chat.getSerializableExtra("myOrderModel")).pkId);
    }
}

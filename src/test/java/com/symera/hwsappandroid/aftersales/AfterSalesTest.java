/*
 * Tests the after-sales flow on the signed-in user's first completed order, status 5, and its
 * first goods. apply() creates a request straight through the backend as the form sends it, and
 * merchant() plays the merchant side without a token. Each test therefore sets the server state
 * first and then builds only the screens it checks. Screens are chained through next(), which
 * returns the intent the previous screen started. detail() treats a detail screen as ready once
 * its public refund field is set. Result-based screens are bridged by hand through Robolectric's
 * ShadowActivity.
 */
package com.symera.hwsappandroid.aftersales;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity;
import com.symera.hwsappandroid.chat.MultiEmotionActivity;
import com.symera.hwsappandroid.ui.AfterSalesDetailActivityV2;
import com.symera.hwsappandroid.ui.AfterSalesListActivity;
import com.symera.hwsappandroid.ui.AfterSalesProgressActivityV2;
import com.symera.hwsappandroid.ui.DiscussionHistoryActivity;
import com.symera.hwsappandroid.ui.InputServiceExpressInfoActivity;
import com.symera.hwsappandroid.ui.OrderCompletedActivity;
import com.symera.hwsappandroid.ui.RequestRefundV2Activity;
import com.symera.hwsappandroid.ui.SelectExpressCompanyActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.dialog.ExpressInfoDialog;
import app.dialog.RefundTypeDialog;

import static com.symera.hwsappandroid.BackendRule.await;
import static com.symera.hwsappandroid.BackendRule.next;
import static com.symera.hwsappandroid.BackendRule.toast;
import static com.symera.hwsappandroid.aftersales.Ui.count;
import static com.symera.hwsappandroid.Tap.row;
import static com.symera.hwsappandroid.Tap.tap;
import static com.symera.hwsappandroid.aftersales.Ui.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E1-E10: after-sales requests on the seed user's completed order, from application to return tracking. */
@RunWith(RobolectricTestRunner.class)
public class AfterSalesTest {
    @Rule public BackendRule backend = new BackendRule();
    private String token;
    /**
     * Set once per test in signIn. apply() and the assertions read the ids, names and price from
     * them.
     */
    private JSONObject order, item;

    @Before
    public void signIn() throws Exception {
        token = backend.signIn();
        // The first completed order in the user's list. Every request in these tests is made
        // against it.
        order = backend.post("/bizOrder/queryMyOrder", "{\"orderStatus\":\"5\"}", token).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        item = order.getJSONArray("myGoodsList").getJSONObject(0);
    }

    /** A return-and-refund request on the first goods (as the form sends it); its pkId. */
    private String apply() throws Exception {
        return backend.post("/bizGoodsRefund/saveRefund", new JSONObject().put("orderId", order.getString("pkId")).put("goodsId", item.getString("goodsId"))
                .put("refundType", 0).put("refundMoney", item.getString("goodsPrice")).put("detailDescription", "包装破损").toString(), token).getString("data");
    }

    private void merchant(String path, String json) throws Exception {
        // Asserts the merchant step succeeded, so a refused call fails here rather than as a
        // confusing screen state later.
        assertTrue(backend.post(path, json, null).getBoolean("status"));
    }

    private static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    private static AfterSalesDetailActivityV2 detail(String pkId) {
        AfterSalesDetailActivityV2 d = start(AfterSalesDetailActivityV2.class, new Intent().putExtra("pkId", pkId));
        // refund is filled when the detail response arrives. Waiting on it means the screen's
        // texts are set before any test reads them.
        await(() -> d.refund != null);
        return d;
    }

    private static String text(Activity a, int id) {
        return Ui.text(a.findViewById(id));
    }

    /** The application form as a first request opens it: the after-sales entry of the completed order's first goods row. */
    private RequestRefundV2Activity refundForm() throws Exception {
        OrderCompletedActivity o = start(OrderCompletedActivity.class, new Intent().putExtra("orderId", order.getString("pkId")));
        RecyclerView goods = o.findViewById(R.id.order_complete_list);
        // The goods rows load from the backend, so the test waits before tapping the first row's
        // after-sales entry.
        await(() -> count(goods) > 0);
        tap(row(goods, 0), R.id.refund_status);
        return start(RequestRefundV2Activity.class, next(o));
    }

    @Test
    public void e1_applyWithReasonAndPhoto() throws Exception {
        RequestRefundV2Activity form = refundForm();
        tap(form.findViewById(R.id.select_app_Type));
        // Chooses the refund option from the type dialog the previous tap opened.
        tap(((RefundTypeDialog) ShadowDialog.getLatestDialog()).getRefundText());
        tap(form.findViewById(R.id.select_reason_apply));
        Dialog reasons = ShadowDialog.getLatestDialog();
        tap(reasons.findViewById(R.id.sent_wrong_item));
        // A reason only takes effect after the dialog's confirm button.
        tap(reasons.findViewById(R.id.confirmBtn));
        assertEquals(form.getString(R.string.sent_wrong_item), text(form, R.id.reason_apply));

        Ui.pickPhoto(form, form.findViewById(R.id.rvPictureSelecor));
        await(() -> form.submitModel.files.size() == 1);
        // Once the upload finishes, the stored entry is an http address rather than the local
        // photo.
        assertTrue(form.submitModel.files.get(0).startsWith("http"));

        form.<EditText>findViewById(R.id.edit_refund_Explain).setText("发错了颜色");
        tap(form.findViewById(R.id.submitRefundBtn));
        // Submitting opens a confirm dialog; the request is sent only after its confirm.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        AfterSalesListActivity list = start(AfterSalesListActivity.class, next(form));
        // The form starts the list screen and finishes itself.
        assertTrue(form.isFinishing());
        RecyclerView rv = list.findViewById(R.id.rvData);
        await(() -> count(rv) == 1);
        tap(row(rv, 0), R.id.show_detail);
        AfterSalesDetailActivityV2 d = start(AfterSalesDetailActivityV2.class, next(list));
        await(() -> d.refund != null);
        assertEquals(form.getString(R.string.sent_wrong_item), text(d, R.id.ReasonForReturn));
        // The detail screen shows back the reason and type chosen in the form.
        assertEquals(form.getString(R.string.refund_only), text(d, R.id.applicationType));
    }

    @Test
    public void e2e3_listOpensDetailAndDeletesAFinishedRequest() throws Exception {
        String id = apply();
        // Closing the request first makes it a finished one, which the list lets the user delete.
        backend.post("/bizGoodsRefund/closeRefund/" + id, "{}", token);
        AfterSalesListActivity list = start(AfterSalesListActivity.class, Ui.fromMeTab(R.id.buttonAfterSale));
        RecyclerView rv = list.findViewById(R.id.rvData);
        await(() -> count(rv) == 1);
        assertEquals(item.getString("goodsName"), Ui.text(row(rv, 0).findViewById(R.id.text_product_info)));

        tap(row(rv, 0), R.id.show_detail);
        AfterSalesDetailActivityV2 d = start(AfterSalesDetailActivityV2.class, next(list));
        await(() -> d.refund != null);
        assertEquals("售后关闭", text(d, R.id.page_explain));
        // The shown request number is TK followed by the request's pkId.
        assertEquals("TK" + id, text(d, R.id.ChargebackNumber));

        tap(row(rv, 0), R.id.delete_rec);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        // After the confirm the row disappears once the list reloads.
        await(() -> count(rv) == 0);
    }

    @Test
    public void e4_withdrawClosesTheRequest() throws Exception {
        String id = apply();
        AfterSalesDetailActivityV2 d = detail(id);
        assertEquals(d.getString(R.string.waiting_merchant_process), text(d, R.id.page_explain));
        // btn2 on a request still waiting for the merchant withdraws it. After confirming, the
        // screen finishes and a freshly loaded detail shows the closed state.
        tap(d.findViewById(R.id.btn2));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        await(d::isFinishing);
        assertEquals("售后关闭", text(detail(id), R.id.page_explain));
    }

    @Test
    public void e5_contactMerchantOpensTheShopChat() throws Exception {
        AfterSalesDetailActivityV2 d = detail(apply());
        // btn1 opens the chat with the order's shop id and name. The shop area and goods card open
        // the store and the product screen.
        tap(d.findViewById(R.id.btn1));
        Intent chat = next(d);
        assertEquals(MultiEmotionActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(order.getString("shopId"), chat.getStringExtra("shopId"));
        assertEquals(order.getString("shopName"), chat.getStringExtra("shopName"));
        tap(d.findViewById(R.id.shop_area));
        assertEquals(StoreDetailsNewActivity.class.getName(), next(d).getComponent().getClassName());
        tap(d.findViewById(R.id.goodsCard));
        assertEquals(ProductDetailActivityNew.class.getName(), next(d).getComponent().getClassName());
    }

    /** Types a tracking number, then the soft keyboard shows and goes (window taller than its visible frame, and back): the screen looks the company up then. */
    private static void typeNumber(InputServiceExpressInfoActivity in, String no) {
        in.<EditText>findViewById(R.id.etExpressNum).setText(no);
        View root = in.getWindow().getDecorView();
        int w = root.getWidth(), h = root.getHeight();
        // Doubling the decor view's height and then restoring it, each followed by a global
        // layout, reads to the screen as the keyboard opening and then closing. That close is what
        // starts the company lookup.
        root.layout(0, 0, w, h * 2);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        root.layout(0, 0, w, h);
        root.getViewTreeObserver().dispatchOnGlobalLayout();
        // Gives the lookup 100 ms of main looper time to post its result.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private InputServiceExpressInfoActivity expressForm(AfterSalesDetailActivityV2 d) {
        tap(d.findViewById(R.id.layoutEmpty));
        // The express form is started for a result with request code 200, which the detail screen
        // uses to recognise its return.
        ShadowActivity.IntentForResult r = shadowOf(d).getNextStartedActivityForResult();
        assertEquals(200, r.requestCode);
        return start(InputServiceExpressInfoActivity.class, r.intent);
    }

    @Test
    public void e6_enterReturnShipping() throws Exception {
        String id = apply();
        // The merchant must agree (agree 1) before the detail screen offers the return shipping
        // entry.
        merchant("/bizGoodsRefund/merchantAudit", "{\"pkId\":\"" + id + "\",\"agree\":1}");
        InputServiceExpressInfoActivity in = expressForm(detail(id));
        typeNumber(in, "SF1234567890");
        // The company name is filled in from the tracking number by the lookup the keyboard close
        // started.
        await(() -> "顺丰速运".equals(text(in, R.id.tvExpressCompany)));
        tap(in.findViewById(R.id.tvConfirm));
        await(in::isFinishing);
        // The form returns result code 200 to the detail screen. A fresh detail then shows the
        // next state.
        assertEquals(200, shadowOf(in).getResultCode());
        assertEquals("等待商家退款", text(detail(id), R.id.page_explain));
    }

    @Test
    public void e7_pickExpressCompanyBySearch() throws Exception {
        String id = apply();
        merchant("/bizGoodsRefund/merchantAudit", "{\"pkId\":\"" + id + "\",\"agree\":1}");
        InputServiceExpressInfoActivity in = expressForm(detail(id));
        tap(in.findViewById(R.id.ivInto));
        ShadowActivity.IntentForResult pick = shadowOf(in).getNextStartedActivityForResult();
        SelectExpressCompanyActivity s = start(SelectExpressCompanyActivity.class, pick.intent);
        RecyclerView rv = s.findViewById(R.id.rvData);
        // The full list has 8 companies before any search.
        await(() -> count(rv) == 8);
        EditText search = s.findViewById(R.id.etSearch);
        search.setText("顺丰");
        // The search runs on the keyboard's search action, not while typing. It narrows the list
        // to one group.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> count(rv) == 1);
        // Each outer row holds its own inner list under the same rvData id; the first company of
        // the first group is tapped.
        tap(row(row(rv, 0).findViewById(R.id.rvData), 0));
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        // Robolectric does not pass results between activities built separately, so the picker's
        // result is delivered to the form by hand.
        shadowOf(in).receiveResult(pick.intent, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals("顺丰速运", text(in, R.id.tvExpressCompany));
    }

    @Test
    public void e8e9_progressAndNegotiationHistory() throws Exception {
        String id = apply();
        merchant("/bizGoodsRefund/merchantAudit", "{\"pkId\":\"" + id + "\",\"agree\":1}");
        AfterSalesDetailActivityV2 d = detail(id);
        tap(d.findViewById(R.id.btn3));
        AfterSalesProgressActivityV2 p = start(AfterSalesProgressActivityV2.class, next(d));
        RecyclerView steps = p.findViewById(R.id.rvProgress);
        // After the application and the merchant's agreement there are two progress steps, the
        // second being the agreement.
        await(() -> count(steps) == 2);
        assertEquals("商家同意本次售后", Ui.text(row(steps, 1).findViewById(R.id.Submit_apply_txt)));
        tap(p.findViewById(R.id.shop_area));
        assertEquals(StoreDetailsNewActivity.class.getName(), next(p).getComponent().getClassName());
        tap(p.findViewById(R.id.goodsCard));
        assertEquals(ProductDetailActivityNew.class.getName(), next(p).getComponent().getClassName());

        tap(d.findViewById(R.id.cvConsult));
        DiscussionHistoryActivity h = start(DiscussionHistoryActivity.class, next(d));
        RecyclerView log = h.findViewById(R.id.rvData);
        // The negotiation log has the same two entries. The first is the buyer's application with
        // its type and receipt status.
        await(() -> count(log) == 2);
        assertEquals("买家申请售后", Ui.text(row(log, 0).findViewById(R.id.tvTitle)));
        assertEquals("发起了退货申请", Ui.text(row(log, 0).findViewById(R.id.tvStatus)));
        assertEquals("售后类型: 退货退款", Ui.text(row(log, 0).findViewById(R.id.tvType)));
        assertEquals("收货状态: 未收到货", Ui.text(row(log, 0).findViewById(R.id.tvExpressStatus)));
    }

    @Test
    public void e10_returnTrackingDialog() throws Exception {
        String id = apply();
        merchant("/bizGoodsRefund/merchantAudit", "{\"pkId\":\"" + id + "\",\"agree\":1}");
        // The buyer's shipping details are posted directly with the token, so the detail screen
        // opens in its filled state.
        backend.post("/bizGoodsRefund/savePostInfo/" + id, "{\"postNo\":\"SF1234567890\",\"postCompany\":\"顺丰速运\",\"phoneNo\":\"13800138000\"}", token);
        AfterSalesDetailActivityV2 d = detail(id);
        tap(d.findViewById(R.id.layoutFilled));
        // The tracking dialog appears only after its request returns, so the test waits for it.
        await(() -> ShadowDialog.getLatestDialog() instanceof ExpressInfoDialog);
        Dialog track = ShadowDialog.getLatestDialog();
        assertEquals("运单号: SF1234567890", Ui.text(track.findViewById(R.id.tvExpressNum)));
        assertEquals("顺丰速运", Ui.text(track.findViewById(R.id.tvExpressCompany)));
        // The backend gives one tracking row for this number.
        assertEquals(1, count(track.findViewById(R.id.rvData)));
    }

    @Test
    public void applicationFormChecks() throws Exception {
        RequestRefundV2Activity form = refundForm();
        tap(form.findViewById(R.id.submitRefundBtn));
        // An empty explanation is caught on the first tap, before any confirm dialog opens.
        assertEquals(form.getString(R.string.edit_reason_refund_hint), toast());

        form.<EditText>findViewById(R.id.edit_refund_Explain).setText("坏了");
        form.<EditText>findViewById(R.id.receive_phone).setText("12345");
        tap(form.findViewById(R.id.submitRefundBtn));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        // The phone check runs only after the confirm dialog.
        assertEquals("请输入正确手机号", toast());

        form.<EditText>findViewById(R.id.receive_phone).setText("13800138000");
        form.<EditText>findViewById(R.id.application_amount).setText("99999");
        tap(form.findViewById(R.id.submitRefundBtn));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        // The amount limit is checked by the backend, so its toast arrives later. String.valueOf
        // keeps the wait from throwing while no toast has been shown yet.
        await(() -> String.valueOf(toast()).startsWith("退款金额不能超过"));
        assertFalse(form.isFinishing());
    }

    @Test
    public void shippingFormChecks() throws Exception {
        String id = apply();
        merchant("/bizGoodsRefund/merchantAudit", "{\"pkId\":\"" + id + "\",\"agree\":1}");
        InputServiceExpressInfoActivity in = expressForm(detail(id));
        tap(in.findViewById(R.id.tvConfirm));
        // With no number, confirm is refused at once.
        assertEquals("请输入物流单号", toast());
        typeNumber(in, "12345");
        // A number with no matching company leaves the company unbound, and confirm is refused
        // again.
        await(() -> "未绑定".equals(text(in, R.id.tvExpressCompany)));
        tap(in.findViewById(R.id.tvConfirm));
        assertEquals("快递单号错误！", toast());
        assertFalse(in.isFinishing());
    }

    @Test
    public void refusedRequestsLeaveScreensAsTheyWere() throws Exception {
        String id = apply();
        AfterSalesDetailActivityV2 d = detail(id);
        // The merchant refuses after the detail screen has loaded, so the screen still shows the
        // earlier state when btn2 is tapped.
        merchant("/bizGoodsRefund/merchantAudit", "{\"pkId\":\"" + id + "\",\"agree\":0,\"rejectReason\":\"已拆封\"}");
        tap(d.findViewById(R.id.btn2));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        settle();
        // Once the request has settled, the withdrawal on the refused request leaves the detail
        // screen open.
        assertFalse(d.isFinishing());

        apply();
        AfterSalesListActivity list = start(AfterSalesListActivity.class, Ui.fromMeTab(R.id.buttonAfterSale));
        RecyclerView rv = list.findViewById(R.id.rvData);
        await(() -> count(rv) == 2);
        tap(row(rv, 0), R.id.delete_rec);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        settle();
        // A second request makes two rows. Deleting row 0 and confirming leaves both rows in
        // place.
        assertEquals(2, count(rv));
    }
}

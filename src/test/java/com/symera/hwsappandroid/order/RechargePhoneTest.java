/*
 * Drives the phone top-up screen under Robolectric against the test backend. Each test signs in
 * and opens the screen once its amounts have loaded. It then types a number, waits for the
 * operator hint, picks an amount and submits. The helpers type, hint, submit and pick all act on
 * the activity held in a, so they only work after open has run. One test follows a valid order to
 * the cashier and checks the unpaid order the backend stored. The other walks through each refusal
 * and ends by showing that no order was created.
 */
package com.symera.hwsappandroid.order;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;


import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.Tap;
import com.symera.hwsappandroid.ui.MerchantCashierActivity;
import com.symera.hwsappandroid.ui.RechargePhoneActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.symera.hwsappandroid.BackendRule.await;
import static com.symera.hwsappandroid.BackendRule.next;
import static com.symera.hwsappandroid.order.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** D17: topping up a phone, and the number checks before an order is made. */
@RunWith(RobolectricTestRunner.class)
public class RechargePhoneTest {
    @Rule public BackendRule backend = new BackendRule();
    /**
     * Kept from signIn because the order queries at the end of each test must be made as the same
     * user.
     */
    private String token;
    private RechargePhoneActivity a;

    @Before
    public void open() throws Exception {
        token = backend.signIn();
        a = Robolectric.buildActivity(RechargePhoneActivity.class).setup().get();
        // The amounts arrive first (their loading dialog closes), as before a person types.
        Dialog loading = ShadowDialog.getLatestDialog();
        // If no dialog has been shown yet, getLatestDialog gives null and the wait is skipped.
        if (loading != null) await(() -> !loading.isShowing());
    }

    private void type(String number) {
        ((EditText) a.findViewById(R.id.etPhoneNum)).setText(number);
    }

    private String hint() {
        return text(a.getWindow().getDecorView(), R.id.tvHint);
    }

    /** The text of the message dialog a submit shows; the dialog is closed again. */
    private String submit() {
        Tap.tap(a.findViewById(R.id.tvEnter));
        // Reads whichever dialog was shown last, so every submit must raise a new dialog or an
        // older dialog's text would be returned.
        Dialog d = ShadowDialog.getLatestDialog();
        String s = text(d.getWindow().getDecorView(), R.id.tvContent);
        d.dismiss();
        return s;
    }

    private void pick(int i) {
        Tap.tap(Tap.row(a.findViewById(R.id.rvMoney), i));
    }

    @Test
    public void aTopUpOrderGoesToTheCashierUnpaid() throws Exception {
        type("13912345678");
        await(() -> hint().contains("中国移动"));
        // The tap is repeated on each poll until the adapter's item 4, the fifth amount, reads as
        // selected.
        await(() -> {
            pick(4);
            Object amount = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((androidx.recyclerview.widget.RecyclerView) a.findViewById(R.id.rvMoney)).getAdapter()).getItem(4);
            return Boolean.TRUE.equals(((com.symera.hwsappandroid.model.RechargePhoneAmountModel) amount).isSelected());
        });
        Tap.tap(a.findViewById(R.id.tvEnter));
        Intent pay = next(a);
        assertEquals(MerchantCashierActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("中国移动", pay.getStringExtra("operator"));
        // Handing the order to the cashier also finishes the top-up screen.
        assertTrue(a.isFinishing());
        // Lists the user's orders filtered by status "0" and takes the first one, which must be
        // the order just placed.
        JSONObject o = backend.post("/bizOrder/queryMyOrder", "{\"orderStatus\":\"0\"}", token).getJSONObject("data").getJSONArray("list").getJSONObject(0);
        assertEquals("100", o.getJSONArray("myGoodsList").getJSONObject(0).getString("denomination"));
        // The price passed to the cashier must equal the stored order total, compared as strings.
        assertEquals(pay.getStringExtra("totalPrice"), o.getString("totalMoney"));
    }

    @Test
    public void wrongOrUnknownNumbersAndMissingAmountsAreRefused() throws Exception {
        // An empty number field is refused before any other check.
        assertEquals("请先填写手机号码", submit());
        type("1391234");
        // A seven-digit number is rejected locally: the hint shows the message at once, with no
        // await, and a submit repeats it.
        assertEquals("请输入正确的手机号码", hint());
        assertEquals("请输入正确的手机号码", submit());
        type("10012345678");
        // This number passes the length check but its lookup finds no region, so the hint changes
        // only after the asynchronous lookup returns.
        await(() -> hint().equals("未查询到归属地"));
        assertEquals("未查询到归属地", submit());
        type("13912345678");
        await(() -> hint().contains("中国移动"));
        assertEquals("请选择充值金额", submit());
        // Amount 7 opens a message dialog instead of becoming selected.
        pick(7);
        assertEquals("暂无库存", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvContent));
        ShadowDialog.getLatestDialog().dismiss();
        // an amount picked for one number is dropped when another number brings its own amounts
        pick(4);
        // Amount 4 was picked for the previous number, yet after the new number's amounts load a
        // submit again asks for an amount.
        type("18612345678");
        await(() -> hint().contains("中国联通"));
        assertEquals("请选择充值金额", submit());
        // None of the refused attempts reached the backend as an order.
        assertEquals(0, backend.post("/bizOrder/queryMyOrder", "{\"orderStatus\":\"0\"}", token).getJSONObject("data").getJSONArray("list").length());
    }
}

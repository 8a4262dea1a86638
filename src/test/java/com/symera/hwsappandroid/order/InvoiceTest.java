package com.symera.hwsappandroid.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.invoice.InvoiceModel;
import com.symera.hwsappandroid.ui.invoice.AddInvoiceActivity;
import com.symera.hwsappandroid.ui.invoice.OrderInvoiceActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.CommonDialog;

import static com.symera.hwsappandroid.BackendRule.await;
import static com.symera.hwsappandroid.BackendRule.next;
import static com.symera.hwsappandroid.order.CartTest.row;
import static com.symera.hwsappandroid.order.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D15, D16, D19: invoice headers listed, deleted after a confirm dialog, picked for a purchase, added and edited. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
    @Rule public BackendRule backend = new BackendRule();
    private String token;

    @Before
    public void signIn() throws Exception {
        token = backend.signIn();
    }

    private JSONObject headers() throws Exception {
        return backend.get("/appUserReceipt/findUserReceipt", token);
    }

    private void add(String json) throws Exception {
        backend.post("/appUserReceipt/addReceipt", json, token);
    }

    /** The header row i of group g on the list screen, once both groups are shown. */
    private static View header(OrderInvoiceActivity a, int g, int i) {
        RecyclerView groups = a.findViewById(R.id.recycler);
        await(() -> groups.getAdapter().getItemCount() == 2);
        return row(row(groups, g).findViewById(R.id.recycler), i);
    }

    /** Taps a header row's delete and confirms in the dialog. */
    private static void delete(View header) {
        header.findViewById(R.id.delete).performClick();
        CommonDialog d = (CommonDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否删除发票抬头", text(d.getWindow().getDecorView(), R.id.tvContent));
        d.findViewById(R.id.tvRight).performClick();
    }

    @Test
    public void headersAreListedByGroupAndDeletedAfterConfirming() throws Exception {
        add("{\"receiptName\":\"某某科技有限公司\",\"type\":\"2\",\"taxpayerIdentificationNumber\":\"91110000MA01\"}");
        add("{\"receiptName\":\"张三\",\"type\":\"1\"}");
        add("{\"receiptName\":\"李四\",\"type\":\"1\"}");
        OrderInvoiceActivity a = Robolectric.buildActivity(OrderInvoiceActivity.class).setup().get();
        View company = header(a, 0, 0);
        assertEquals("某某科技有限公司", text(company, R.id.name));
        assertEquals("91110000MA01", text(company, R.id.number));
        RecyclerView groups = a.findViewById(R.id.recycler), personal = row(groups, 1).findViewById(R.id.recycler);
        assertEquals("张三", text(row(personal, 0), R.id.name));
        delete(row(personal, 0));
        await(() -> personal.getAdapter().getItemCount() == 1);
        delete(company);
        await(() -> groups.getAdapter().getItemCount() == 1);
        // the personal group, bound again at the top, shows what the backend holds
        RecyclerView left = row(groups, 0).findViewById(R.id.recycler);
        assertEquals(1, left.getAdapter().getItemCount());
        assertEquals("李四", text(row(left, 0), R.id.name));
        assertEquals(0, headers().getJSONObject("data").getJSONArray("companyReceiptList").length());
    }

    @Test
    public void pickingAHeaderForAPurchaseReturnsIt() throws Exception {
        add("{\"receiptName\":\"某某科技有限公司\",\"type\":\"2\",\"taxpayerIdentificationNumber\":\"91110000MA01\"}");
        add("{\"receiptName\":\"张三\",\"type\":\"1\"}");
        OrderInvoiceActivity a = Robolectric.buildActivity(OrderInvoiceActivity.class, new Intent().putExtra("fromBuy", true)).setup().get();
        header(a, 1, 0).findViewById(R.id.item).performClick();
        assertTrue(a.isFinishing());
        assertEquals(10, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals(1, r.getIntExtra("type", 0));
        assertEquals("张三", ((InvoiceModel.Data.UserReceiptList) r.getSerializableExtra("typeName")).getReceiptName());
    }

    @Test
    public void addingAHeaderFromTheList() throws Exception {
        add("{\"receiptName\":\"张三\",\"type\":\"1\"}");
        OrderInvoiceActivity list = Robolectric.buildActivity(OrderInvoiceActivity.class).setup().get();
        list.findViewById(R.id.add).performClick();
        AddInvoiceActivity a = Robolectric.buildActivity(AddInvoiceActivity.class, next(list)).setup().get();
        a.findViewById(R.id.company).performClick();
        ((EditText) a.findViewById(R.id.input_header)).setText("某某科技有限公司");
        ((EditText) a.findViewById(R.id.input_number)).setText("91110000MA01");
        ((EditText) a.findViewById(R.id.input_bank)).setText("工商银行");
        a.findViewById(R.id.submit).performClick();
        await(a::isFinishing);
        JSONObject c = headers().getJSONObject("data").getJSONArray("companyReceiptList").getJSONObject(0);
        assertEquals("工商银行", c.getString("registeredBank"));
        assertEquals(2, c.getInt("type"));
    }

    @Test
    public void editingAHeaderUpdatesIt() throws Exception {
        add("{\"receiptName\":\"张三\",\"type\":\"1\"}");
        OrderInvoiceActivity list = Robolectric.buildActivity(OrderInvoiceActivity.class).setup().get();
        RecyclerView groups = list.findViewById(R.id.recycler);
        await(() -> groups.getAdapter().getItemCount() == 1);
        row(row(groups, 0).findViewById(R.id.recycler), 0).findViewById(R.id.update).performClick();
        AddInvoiceActivity a = Robolectric.buildActivity(AddInvoiceActivity.class, next(list)).setup().get();
        assertEquals("张三", text(a.getWindow().getDecorView(), R.id.input_header));
        ((EditText) a.findViewById(R.id.input_header)).setText("李四");
        a.findViewById(R.id.submit).performClick();
        await(a::isFinishing);
        JSONObject u = headers().getJSONObject("data").getJSONArray("userReceiptList").getJSONObject(0);
        assertEquals("李四", u.getString("receiptName"));
    }

    @Test
    public void aHeaderNeedsANameAndACompanyATaxNumber() throws Exception {
        AddInvoiceActivity a = Robolectric.buildActivity(AddInvoiceActivity.class).setup().get();
        a.findViewById(R.id.submit).performClick();
        assertEquals(a.getString(R.string.input_invoice_head), ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.company).performClick();
        ((EditText) a.findViewById(R.id.input_header)).setText("某某科技有限公司");
        a.findViewById(R.id.submit).performClick();
        assertEquals(a.getString(R.string.input_invoice_number), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(0, headers().getJSONObject("data").getJSONArray("companyReceiptList").length());
    }
}

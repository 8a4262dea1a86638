/*
 * Tests of the invoice header screens against BackendRule: the list (OrderInvoiceActivity), opened
 * through settings or directly, and the add and edit screen (AddInvoiceActivity). The backend's
 * findUserReceipt returns the headers in two arrays, personal (userReceiptList) and company
 * (companyReceiptList), and the list shows them as groups, with the company group first, each
 * group holding its own RecyclerView of rows. The helpers chain: header waits for the group count,
 * swiped opens a row's SwipeRevealLayout, delete taps the exposed delete, and confirmDelete
 * confirms the CommonDialog and waits for the success toast. Screens started by a tap are built
 * from the Intent next returns; the list is kept as an ActivityController so that stopping and
 * resuming it drives its reload.
 */
package com.symera.hwsappandroid.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.account.AccountTest;
import com.symera.hwsappandroid.model.invoice.InvoiceModel;
import com.symera.hwsappandroid.ui.AccountSettingActivity;
import com.symera.hwsappandroid.ui.invoice.AddInvoiceActivity;
import com.symera.hwsappandroid.ui.invoice.OrderInvoiceActivity;
import com.symera.hwsappandroid.view.SwipeRevealLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.dialog.CommonDialog;

import static com.symera.hwsappandroid.BackendRule.await;
import static com.symera.hwsappandroid.BackendRule.next;
import static com.symera.hwsappandroid.Tap.row;
import static com.symera.hwsappandroid.Tap.swipeLeft;
import static com.symera.hwsappandroid.Tap.tap;
import static com.symera.hwsappandroid.order.CartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** D15, D16, D19: invoice headers listed, deleted after a confirm dialog, picked for a purchase, added and edited. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {
    /**
     * Each test gets its own backend through the rule, so headers saved in one test never reach
     * another.
     */
    @Rule public BackendRule backend = new BackendRule();
    private String token;

    @Before
    public void signIn() throws Exception {
        // The token lets headers and add act for the same user the screens are signed in as.
        token = backend.signIn();
    }

    /**
     * The response's data holds both arrays, userReceiptList and companyReceiptList.
     */
    private JSONObject headers() throws Exception {
        return backend.get("/appUserReceipt/findUserReceipt", token);
    }

    /**
     * Posting straight to the backend skips the add screen; in these tests type "1" is a personal
     * header and "2" is a company one.
     */
    private void add(String json) throws Exception {
        backend.post("/appUserReceipt/addReceipt", json, token);
    }

    /** The invoice header list as a person opens it: Me tab > settings > 发票管理. */
    private static ActivityController<OrderInvoiceActivity> openList() {
        // AccountTest.settings supplies the settings screen the user reaches from the Me tab.
        AccountSettingActivity settings = AccountTest.settings();
        tap(settings.findViewById(R.id.invoice_manage));
        // The controller is returned rather than the activity, so callers can drive the list's
        // lifecycle.
        return Robolectric.buildActivity(OrderInvoiceActivity.class, next(settings)).setup();
    }

    /**
     * Taps an add button of the list and saves a header on the add screen (a company one when a
     * tax number is given); the list, left for the add screen, is stopped till it is resumed.
     */
    private static void saveOnAddScreen(ActivityController<OrderInvoiceActivity> list, int button, String name, String taxNumber) {
        tap(list.get().findViewById(button));
        // Pausing and stopping the list mirrors it being covered by the add screen, so the later
        // restart().resume() runs a real return to it.
        list.pause().stop();
        AddInvoiceActivity a = Robolectric.buildActivity(AddInvoiceActivity.class, next(list.get())).setup().get();
        // A null tax number leaves the header type untouched, which saves a personal header.
        if (taxNumber != null) {
            tap(a.findViewById(R.id.company));
            ((EditText) a.findViewById(R.id.input_number)).setText(taxNumber);
        }
        ((EditText) a.findViewById(R.id.input_header)).setText(name);
        tap(a.findViewById(R.id.submit));
        // Saving is asynchronous; the add screen finishing marks the save as done.
        await(a::isFinishing);
    }

    /** How many headers the list shows, over its groups. */
    private static int shown(OrderInvoiceActivity a) {
        RecyclerView groups = a.findViewById(R.id.recycler);
        int n = 0;
        // The isShown check makes a hidden list count as 0, whatever its adapter still holds.
        for (int g = 0; groups.isShown() && g < groups.getAdapter().getItemCount(); g++) {
            // Each group row carries an inner RecyclerView, also with the id recycler, whose item
            // count is that group's number of headers.
            n += ((RecyclerView) row(groups, g).findViewById(R.id.recycler)).getAdapter().getItemCount();
        }
        return n;
    }

    /** The header row i of group g on the list screen, once n groups are shown. */
    private static View header(OrderInvoiceActivity a, int n, int g, int i) {
        RecyclerView groups = a.findViewById(R.id.recycler);
        // Waiting for n groups ensures group g is bound before its row is fetched.
        await(() -> groups.getAdapter().getItemCount() == n);
        return row((RecyclerView) row(groups, g).findViewById(R.id.recycler), i);
    }

    /** Swipes a header row to the left, as a person does to bring out its 编辑 and 删除. */
    private static View swiped(View header) {
        SwipeRevealLayout swipe = header.findViewById(R.id.swipe_item);
        swipeLeft(swipe);
        // Asserting the row is open ensures the following tap on edit or delete reaches an exposed
        // button.
        assertTrue(swipe.isOpened());
        return header;
    }

    /** Swipes a header row, taps its delete and confirms in the dialog. */
    private static void delete(View header) {
        tap(swiped(header).findViewById(R.id.delete));
        confirmDelete();
    }

    private static void confirmDelete() {
        CommonDialog d = (CommonDialog) ShadowDialog.getLatestDialog();
        // The dialog's message identifies it as the delete confirmation before it is accepted.
        assertEquals("是否删除发票抬头", text(d.getWindow().getDecorView(), R.id.tvContent));
        // Resetting toasts first ensures the awaited success toast comes from this delete and not
        // from an earlier one.
        ShadowToast.reset();
        tap(d.findViewById(R.id.tvRight));
        await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void headersAreListedByGroupAndDeletedAfterConfirming() throws Exception {
        ActivityController<OrderInvoiceActivity> list = openList();
        OrderInvoiceActivity a = list.get();
        // A new user has no headers, so the empty view is shown.
        await(() -> a.findViewById(R.id.no_content).isShown());
        // a new user adds the headers on the add screen; the list reloads each time it comes back
        saveOnAddScreen(list, R.id.add_invoice, "某某科技有限公司", "91110000MA01");
        // Restarting and resuming the list makes it reload from the backend.
        list.restart().resume();
        await(() -> shown(a) == 1);
        saveOnAddScreen(list, R.id.add, "张三", null);
        list.restart().resume();
        await(() -> shown(a) == 2);
        saveOnAddScreen(list, R.id.add, "李四", null);
        // back on the list, 张三 is deleted before its reload has come (the stand-in answers
        // nothing while its store is held, as a slow network)
        synchronized (ReflectionHelpers.<Object>getField(backend.server, "store")) {
            list.restart().resume();
            // Group 1 is the personal group, and its first row is the personal header saved first.
            View zhang = header(a, 2, 1, 0);
            assertEquals("张三", text(zhang, R.id.name));
            tap(swiped(zhang).findViewById(R.id.delete));
        }
        // The confirmation runs after the lock is released, so both the delete request and the
        // reload can be answered.
        confirmDelete();
        // Of the two personal headers saved, only the one saved last remains.
        assertEquals(1, headers().getJSONObject("data").getJSONArray("userReceiptList").length());
        // the list shows what the backend holds
        await(() -> shown(a) == 2);
        View company = header(a, 2, 0, 0);
        assertEquals("某某科技有限公司", text(company, R.id.name));
        assertEquals("91110000MA01", text(company, R.id.number));
        assertEquals("李四", text(header(a, 2, 1, 0), R.id.name));
        delete(company);
        RecyclerView groups = a.findViewById(R.id.recycler);
        // With the company header gone, only one group is left.
        await(() -> groups.getAdapter().getItemCount() == 1);
        // the personal group, bound again at the top, shows what the backend holds
        RecyclerView left = row(groups, 0).findViewById(R.id.recycler);
        assertEquals(1, left.getAdapter().getItemCount());
        assertEquals("李四", text(row(left, 0), R.id.name));
        // The backend's company array is empty after the second delete.
        assertEquals(0, headers().getJSONObject("data").getJSONArray("companyReceiptList").length());
    }

    @Test
    public void pickingAHeaderForAPurchaseReturnsIt() throws Exception {
        add("{\"receiptName\":\"某某科技有限公司\",\"type\":\"2\",\"taxpayerIdentificationNumber\":\"91110000MA01\"}");
        add("{\"receiptName\":\"张三\",\"type\":\"1\"}");
        // The fromBuy extra puts the list in pick mode, where tapping a row finishes the screen
        // with a result instead of opening it.
        OrderInvoiceActivity a = Robolectric.buildActivity(OrderInvoiceActivity.class, new Intent().putExtra("fromBuy", true)).setup().get();
        tap(header(a, 2, 1, 0).findViewById(R.id.item));
        assertTrue(a.isFinishing());
        // The picked header comes back with result code 10.
        assertEquals(10, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        // The result carries the header's type as an int and the header itself as a Serializable
        // under typeName.
        assertEquals(1, r.getIntExtra("type", 0));
        assertEquals("张三", ((InvoiceModel.Data.UserReceiptList) r.getSerializableExtra("typeName")).getReceiptName());
    }

    @Test
    public void addingAHeaderFromTheList() throws Exception {
        add("{\"receiptName\":\"张三\",\"type\":\"1\"}");
        OrderInvoiceActivity list = openList().get();
        // Waiting for one group means the list has loaded before add is tapped.
        header(list, 1, 0, 0);
        tap(list.findViewById(R.id.add));
        AddInvoiceActivity a = Robolectric.buildActivity(AddInvoiceActivity.class, next(list)).setup().get();
        // Choosing company exposes the tax number and bank fields filled in below.
        tap(a.findViewById(R.id.company));
        ((EditText) a.findViewById(R.id.input_header)).setText("某某科技有限公司");
        ((EditText) a.findViewById(R.id.input_number)).setText("91110000MA01");
        ((EditText) a.findViewById(R.id.input_bank)).setText("工商银行");
        tap(a.findViewById(R.id.submit));
        await(a::isFinishing);
        JSONObject c = headers().getJSONObject("data").getJSONArray("companyReceiptList").getJSONObject(0);
        // The bank entered on the add screen is stored as registeredBank, and the header is saved
        // with type 2.
        assertEquals("工商银行", c.getString("registeredBank"));
        assertEquals(2, c.getInt("type"));
    }

    @Test
    public void editingAHeaderUpdatesIt() throws Exception {
        add("{\"receiptName\":\"张三\",\"type\":\"1\"}");
        OrderInvoiceActivity list = openList().get();
        // Swiping the row exposes edit (update), which opens the add screen filled from that
        // header.
        tap(swiped(header(list, 1, 0, 0)).findViewById(R.id.update));
        AddInvoiceActivity a = Robolectric.buildActivity(AddInvoiceActivity.class, next(list)).setup().get();
        // The name field starts with the existing header's name.
        assertEquals("张三", text(a.getWindow().getDecorView(), R.id.input_header));
        ((EditText) a.findViewById(R.id.input_header)).setText("李四");
        tap(a.findViewById(R.id.submit));
        await(a::isFinishing);
        JSONObject u = headers().getJSONObject("data").getJSONArray("userReceiptList").getJSONObject(0);
        assertEquals("李四", u.getString("receiptName"));
        // The back button finishes the list screen.
        tap(list.findViewById(R.id.button_back));
        assertTrue(list.isFinishing());
    }

    @Test
    public void aHeaderNeedsANameAndACompanyATaxNumber() throws Exception {
        OrderInvoiceActivity list = openList().get();
        // add_invoice shows only once the empty list has loaded.
        await(() -> list.findViewById(R.id.add_invoice).isShown());
        tap(list.findViewById(R.id.add_invoice));
        AddInvoiceActivity a = Robolectric.buildActivity(AddInvoiceActivity.class, next(list)).setup().get();
        // Submitting an empty form is refused with the input_invoice_head toast.
        tap(a.findViewById(R.id.submit));
        assertEquals(a.getString(R.string.input_invoice_head), ShadowToast.getTextOfLatestToast());
        tap(a.findViewById(R.id.company));
        ((EditText) a.findViewById(R.id.input_header)).setText("某某科技有限公司");
        tap(a.findViewById(R.id.submit));
        // A company header with a name but no tax number is refused with the input_invoice_number
        // toast; the screen stays open and the backend stores nothing.
        assertEquals(a.getString(R.string.input_invoice_number), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertEquals(0, headers().getJSONObject("data").getJSONArray("companyReceiptList").length());
        tap(a.findViewById(R.id.personal));
        // Switching back to personal hides the tax number field.
        assertFalse(a.findViewById(R.id.input_number).isShown());
        tap(a.findViewById(R.id.button_back));
        assertTrue(a.isFinishing());
    }

}

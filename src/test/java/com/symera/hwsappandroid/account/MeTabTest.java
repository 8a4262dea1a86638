/*
 * Tests for the Me tab and the screens it opens, each run as a signed-in user: the rule's backend
 * signs in, then consent runs, then the stored pkId is read. meTab builds MainActivity and returns
 * the Me fragment's view. click taps an id inside that view and returns the one intent it started.
 * Both are public static so other test classes can reuse them. Test data comes from three places:
 * backend posts, rows written straight into the ChatDatabase that the message list reads, and
 * intent extras built by hand.
 */
package com.symera.hwsappandroid.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.MainActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.Tap;
import com.symera.hwsappandroid.address_selector.api.AdType;
import com.symera.hwsappandroid.address_selector.api.CYJAdSelector;
import com.symera.hwsappandroid.chat.MultiEmotionActivity;
import com.symera.hwsappandroid.ui.AccountSettingActivity;
import com.symera.hwsappandroid.ui.NewsListV2Activity;
import com.symera.hwsappandroid.ui.PdfViewActivity;
import com.symera.hwsappandroid.ui.SubmitFeedBackActivity;
import com.symera.hwsappandroid.ui.me.QandAActivity;
import com.symera.hwsappandroid.ui.permission.PermissionDetailActivity;
import com.symera.hwsappandroid.util.ChatDatabase;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A21-A26: the Me tab and the screens it opens (messages, FAQ), the invoice PDF, permission notes, the region picker. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
    /**
     * A fresh backend per test; signIn below goes through it.
     */
    @Rule
    public BackendRule backend = new BackendRule();
    /**
     * pkId is the signed-in user's id from preferences and owns the chat rows seeded in a21. token
     * authorises the posts in a23.
     */
    private String pkId, token;

    @Before
    public void signIn() throws Exception {
        // The sign-in must come first: the pkId read two lines down is stored by it.
        token = backend.signIn();
        LoginTest.consent(); // a launch of a logged-in app
        pkId = LoginTest.pref("pkId");
    }

    /** MainActivity with the Me tab selected by tapping its tab (a signed-in user). */
    public static View meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tab is reached by tapping it, the way a user does, rather than by selecting the
        // fragment directly.
        Tap.tap(main.findViewById(R.id.me_parent));
        // The fragment switch is committed on the main looper, so it is idled before visibility is
        // checked.
        shadowOf(main.getMainLooper()).idle();
        // Index 4 of the fragment list is the Me tab's. Its root view is returned so callers
        // search ids inside that tab only.
        assertTrue(main.getSupportFragmentManager().getFragments().get(4).isVisible());
        return main.getSupportFragmentManager().getFragments().get(4).getView();
    }

    /** Taps the view with this id and returns the screen it starts. */
    public static Intent click(View tab, int id) {
        Tap.tap(tab, id);
        // Works because the tab's views are inflated in an activity. getNextStartedActivity
        // removes the intent it returns, so each click sees only its own start, and a tap that
        // starts nothing gives null.
        return shadowOf((Activity) tab.getContext()).getNextStartedActivity();
    }

    @Test
    public void a26MeTabShowsTheUserAndItsEntries() {
        View me = meTab();
        assertEquals("13800138000", ((TextView) me.findViewById(R.id.phone_num)).getText().toString());
        TextView toReceive = me.findViewById(R.id.notifyWaitGet);
        // The count arrives from the backend after the tab opens, so it is awaited rather than
        // read at once.
        BackendRule.await(() -> "1".equals(toReceive.getText().toString())); // the seed user's shipped order
        assertEquals(View.VISIBLE, toReceive.getVisibility());

        assertEquals(AccountSettingActivity.class.getName(), click(me, R.id.setting_btn).getComponent().getClassName());
        // The two order entries share a target and differ by extras: the pay entry passes tab 1,
        // and the record entry passes type 3.
        assertEquals(1, click(me, R.id.buttonWaitPay).getIntExtra("tab", -1));
        assertEquals(3, click(me, R.id.record_parent).getIntExtra("type", -1));
        Intent feedback = click(me, R.id.buttonFeedBack);
        assertEquals(SubmitFeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback screen receives the signed-in phone number as an extra.
        assertEquals("13800138000", feedback.getStringExtra("phone"));
        assertEquals("official", click(me, R.id.buttonCustomerService).getStringExtra("from"));
    }

    @Test
    public void a21ConversationListFromTheMeTab() {
        ChatDatabase db = new ChatDatabase(RuntimeEnvironment.getApplication()); // what the chat socket stores
        // Opens the database and creates its tables before inserting, since nothing has created it
        // yet in this test.
        db.openDatabase();
        db.createTables();
        // One contact, shop 9001, owned by the signed-in pkId. It becomes the single row of the
        // list below.
        db.insertContact("9001", "示例小店", "https://cdn.example/shop9001.png", "在吗", System.currentTimeMillis(), 1, pkId);
        db.insertMessage("", "9001", pkId, "2", "您好", "2026-12-14 10:00:00", "0", pkId);
        // Two messages from that shop. The title's count of 2 matches these two, while the list
        // still shows one row for the one contact.
        db.insertMessage("", "9001", pkId, "2", "在吗", "2026-12-14 10:00:05", "0", pkId);
        Intent next = click(meTab(), R.id.button_notify);
        NewsListV2Activity list = Robolectric.buildActivity(NewsListV2Activity.class, next).setup().get();
        assertEquals(list.getString(R.string.news) + "(2)", ((TextView) list.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView rows = list.findViewById(R.id.news_recyclerview);
        assertEquals(1, rows.getAdapter().getItemCount());
        Tap.tap(Tap.row(rows, 0));
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(MultiEmotionActivity.class.getName(), chat.getComponent().getClassName());
        // Tapping the contact row opens the chat with that contact's id as operatorId.
        assertEquals("9001", chat.getStringExtra("operatorId"));
    }

    @Test
    public void a22FaqListsTheGeneralQuestions() {
        QandAActivity faq = Robolectric.buildActivity(QandAActivity.class, click(meTab(), R.id.buttonContact)).setup().get();
        LinearLayout items = faq.findViewById(R.id.lin);
        // The questions load asynchronously, so the test waits until all three rows are inflated.
        BackendRule.await(() -> items.getChildCount() == 3); // the seed's type "0" questions
        View first = items.getChildAt(0);
        assertTrue(((TextView) first.findViewById(R.id.question)).getText().toString().startsWith("1、"));
        // Visibility is compared with the state before the tap rather than a fixed value. The test
        // only requires that tapping the question row toggles its answer.
        int shown = first.findViewById(R.id.answer).getVisibility();
        Tap.tap(first, R.id.lin1);
        assertTrue(shown != first.findViewById(R.id.answer).getVisibility());
    }

    @Test
    public void a23InvoicePdfIsDownloadedAndShown() throws Exception {
        // the merchant attaches an invoice to the seed user's completed order; the order's invoice button opens its address (D9)
        String orderId = backend.post("/bizOrder/queryMyOrder", "{\"orderStatus\":\"5\"}", token).getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("pkId");
        // The merchant side posts raw PDF bytes with no token, and the response's data is the
        // address the invoice screen receives.
        String url = backend.post("/bizOrder/merchantReceipt/" + orderId, "%PDF-1.4\n%%EOF\n", null).getString("data");
        PdfViewActivity pdf = Robolectric.buildActivity(PdfViewActivity.class, new Intent().putExtra("pdfUrl", url)).setup().get();
        WebView web = pdf.findViewById(R.id.wv);
        // The download runs in the background; the check waits until the WebView has loaded
        // something.
        BackendRule.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        File saved = new File(pdf.getExternalFilesDir(null), "invoice.pdf");
        // The viewer page is loaded with the saved file's absolute path as its file parameter. The
        // next line shows the saved bytes are exactly those posted.
        assertEquals("file:///android_asset/pdfjs/web/viewer.html?file=" + saved.getAbsolutePath(), shadowOf(web).getLastLoadedUrl());
        assertEquals("%PDF-1.4\n%%EOF\n", new String(Files.readAllBytes(saved.toPath())));
        // the page it loads, and the pdf.js scripts that page names, ship in the app's assets
        String page = new String(pdf.getAssets().open("pdfjs/web/viewer.html").readAllBytes(), "UTF-8");
        for (String script : new String[]{"pdf.min.js", "pdf.worker.min.js"}) {
            assertTrue(page.contains("../build/" + script));
            // Each script must exist and be over 100,000 bytes, so an empty or placeholder asset
            // fails.
            assertTrue(pdf.getAssets().open("pdfjs/build/" + script).readAllBytes().length > 100_000);
        }
    }

    @Test
    public void a24PermissionNotesNameEachPermission() {
        // Three permissions are passed as one comma-joined extra.
        PermissionDetailActivity p = Robolectric.buildActivity(PermissionDetailActivity.class,
                new Intent().putExtra("permission", Manifest.permission.CAMERA + "," + Manifest.permission.READ_EXTERNAL_STORAGE + "," + Manifest.permission.CALL_PHONE)).setup().get();
        String text = ((TextView) p.findViewById(R.id.title)).getText().toString();
        assertTrue(text.startsWith("拍摄功能权限申请\n"));
        assertTrue(text.contains("拨打电话存储权限申请\n"));
        // Splitting on the heading marker gives one more piece than there are headings: three
        // pieces here means two headings. So the three permissions are shown under two headings,
        // two of them sharing one.
        assertEquals(2, text.split("权限申请").length - 1);
    }

    @Test
    public void a25RegionPickerWalksProvinceCityDistrict() {
        // Any activity can host the popup; this one is used only as the anchor.
        Activity host = Robolectric.buildActivity(AccountSettingActivity.class).setup().get();
        String[] picked = new String[3];
        CYJAdSelector.showSelector(host, AdType.ADD, "", "", "", (p, c, d) -> {
            picked[0] = p;
            picked[1] = c;
            picked[2] = d;
        });
        // Idling lays out the popup so its list has child views to tap.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(); // the popup is laid out
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The list is the second child of the popup's content view.
        ListView list = (ListView) ((ViewGroup) popup.getContentView()).getChildAt(1);
        // Tapping row 0 three times moves province, then city, then district, as each tap reloads
        // the same list with the next level.
        for (int i = 0; i < 3; i++) Tap.tap(list.getChildAt(0)); // province, city, district
        assertArrayEquals(new String[]{"北京市", "北京市", "东城区"}, picked);
        // After the district the listener has received all three names and the popup has closed
        // itself.
        assertTrue(!popup.isShowing());
    }
}

/*
 * Robolectric tests of MultiEmotionActivity, the chat screen, each opened the way a user reaches
 * it: a goods page, a shop page, the Me tab's service button or its conversation list. Before each
 * test MMKV and the API client are started. Afterwards the shared ChatSocketClient.instance is
 * closed and cleared, so every test gets a fresh socket. Results are checked through the chat
 * adapter's rows (rows, types, all), where index 0 is the newest message. They are also checked
 * through the local ChatDatabase (stored), oldest first. shopSide connects as the shop to see the
 * frames the app relays and to answer them.
 */
package com.symera.hwsappandroid.chat;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Environment;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.account.MeTabTest;
import com.symera.hwsappandroid.Tap;
import com.symera.hwsappandroid.model.LiveChatContents;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.product.ProductDetailTest;
import com.symera.hwsappandroid.ui.NewsListV2Activity;
import com.symera.hwsappandroid.ui.OrderCompletedActivity;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity;
import com.symera.hwsappandroid.util.ChatDatabase;
import com.symera.hwsappandroid.util.MmkvUtil;
import com.symera.hwsappandroid.util.UserInfoPrefs;

import app.api.ApiClient;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** F1-F8: the chat screen with a shop and with the official customer service, its cards, media and emoji. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule public BackendRule backend = new BackendRule();
    /**
     * The one application shared by the helpers for prefs, the chat database, cache files and
     * permission grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startSdks() {
        MmkvUtil.INSTANCE.init(app); // as the app's SDK start does once the privacy terms are agreed
        // Initialised per test because each Robolectric test gets a new application.
        ApiClient.init(app);
    }

    @After
    public void closeInbox() {
        ShadowLooper.idleMainLooper(); // lets a closed dialog finish dismissing
        // Clearing the field after closing makes the next getInstance build a new client instead
        // of reusing a closed one.
        if (ChatSocketClient.instance != null) ChatSocketClient.instance.close();
        ChatSocketClient.instance = null;
    }

    @Test
    public void f1ShopChatRelaysToTheShopAndKeepsHistory() throws Exception {
        backend.signIn();
        ChatSocketClient.getInstance(app); // the shop inbox a login opens
        BlockingQueue<String> atShop = new LinkedBlockingQueue<>();
        // Connects as operator 901, the operator of the goods' shop, before the chat opens; every
        // frame it receives lands in atShop.
        WebSocketClient shop = shopSide("901", atShop);
        MultiEmotionActivity chat = productChat("1001");
        assertEquals("金达莱特产店", text(chat, R.id.toolbar_chat));
        BackendRule.await(() -> chat.findViewById(R.id.goods_detail).getVisibility() == View.VISIBLE);
        assertEquals("金达莱原味饼干", text(chat, R.id.goods_title));
        assertFalse(chat.findViewById(R.id.btn_send).isShown()); // nothing to send yet

        send(chat, "有货吗");
        // Waits up to 5 s. On timeout poll returns null and the JSON parse fails, which fails the
        // test.
        JSONObject frame = new JSONObject(atShop.poll(5, TimeUnit.SECONDS));
        // The frame's from field is the user's pkId, and its data field is itself a JSON string
        // holding the text.
        assertEquals(pkId(), frame.getString("from"));
        assertEquals("有货吗", new JSONObject(frame.getString("data")).getString("text"));
        // The reply is addressed to the user's pkId; here data is sent as a nested object rather
        // than a string.
        shop.send("{\"to\":\"" + pkId() + "\",\"data\":{\"text\":\"有的\",\"type\":1}}");
        BackendRule.await(() -> rows(chat).size() == 2); // shown in the open chat
        // Index 0 holds the shop's reply, so the newest message comes first in the adapter data.
        assertTrue(rows(chat).get(0).getBean().msg.contains("有的"));
        // Both the sent and the received message are kept in the local database under operator
        // 901.
        assertEquals(2, stored("901").size());
        shop.closeBlocking();

        // Shop 501 is served by the same operator 901, so opening its chat reloads the two stored
        // messages, newest first.
        MultiEmotionActivity again = shopChat("501");
        BackendRule.await(() -> rows(again).size() == 2);
        assertTrue(rows(again).get(0).getBean().msg.contains("有的"));
        assertTrue(rows(again).get(1).getBean().msg.contains("有货吗"));
    }

    @Test
    public void f2OfficialServiceAnswersOverItsSocket() throws Exception {
        backend.signIn();
        MultiEmotionActivity chat = serviceChat();
        assertEquals("示例商城官方", text(chat, R.id.toolbar_chat));
        BackendRule.await(() -> types(chat).contains(29)); // the preset questions
        assertTrue(all(chat).contains("您好，欢迎咨询官方客服"));
        send(chat, "多久发货？");
        // The answer text arrives over the service socket after the question is sent.
        BackendRule.await(() -> all(chat).contains("付款后48小时内发货。"));
    }

    @Test
    public void f3SendsAGoodsCardFromBrowsingHistory() throws Exception {
        String token = backend.signIn();
        // Fetching goods 1002 as the signed-in user records it as browsed, which is what tool 0's
        // dialog lists.
        backend.get("/bizGoods/queryGoodsInfo/1002", token); // the user looked at a goods of this shop
        MultiEmotionActivity chat = shopChat("501");
        tool(chat, 0);
        Dialog d = awaitDialog();
        assertEquals("本店浏览过的商品", text(d.findViewById(R.id.title)));
        Tap.tap(Tap.row(d.findViewById(R.id.recycler), 0), R.id.send_goods);
        // Sending a card dismisses the dialog at once.
        assertFalse(d.isShowing());
        // The newest row takes item type 8, and the stored message carries the goods name.
        assertEquals(8, rows(chat).get(0).getItemType());
        assertTrue(stored("901").get(0).contains("芝麻酥饼"));
    }

    @Test
    public void f4SendsAnOrderCard() throws Exception {
        backend.signIn();
        MultiEmotionActivity chat = shopChat("501");
        // Tool 1 lists the user's orders at this shop; its first order's goods name ends up in the
        // stored card.
        tool(chat, 1);
        Dialog d = awaitDialog();
        assertEquals("请选择你要咨询的订单", text(d.findViewById(R.id.title)));
        Tap.tap(Tap.row(d.findViewById(R.id.recycler), 0), R.id.send_goods);
        assertEquals(7, rows(chat).get(0).getItemType());
        assertTrue(stored("901").get(0).contains("金达莱原味饼干"));
    }

    @Test
    public void f5UploadsEachPhotoAndAVideoPickedInTheGallery() throws Exception {
        backend.signIn();
        // Granted up front, so tool 2 goes straight to the picker instead of asking for
        // permissions.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES);
        MultiEmotionActivity chat = shopChat("501");
        tool(chat, 2);
        assertTrue(shadowOf(chat).getNextStartedActivity().getComponent().getClassName().startsWith("com.luck.picture.lib.PictureSelector"));
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            File photo = new File(app.getCacheDir(), "photo" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // Widths 8 to 13 make every JPEG's bytes different, which is what lets the set
                // size later count distinct uploads.
                Bitmap.createBitmap(8 + i, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            LocalMedia media = new LocalMedia();
            media.setRealPath(photo.getPath());
            media.setMimeType("image/jpeg");
            picked.add(media);
        }
        // The selector's static result listener is called directly; all six files arrive in one
        // call.
        PictureSelectionConfig.listener.onResult(picked); // what the selector hands back: six picked together
        // Each photo becomes its own message, so the count reaches six only after every upload
        // finishes.
        BackendRule.await(() -> stored("901").size() == 6);
        assertEquals(2, rows(chat).get(0).getItemType());
        Set<String> images = new HashSet<>();
        for (String m : stored("901")) {
            String url = new JSONObject(m).getString("text");
            assertTrue(url, url.startsWith(backend.server.baseUrl() + "/files/"));
            try (InputStream in = new URL(url).openStream()) {
                // ISO_8859_1 maps each byte to one char without loss, so different file contents
                // give different strings. Six distinct strings prove that six different images
                // were stored, not one image six times.
                images.add(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            }
        }
        assertEquals(6, images.size());

        back(chat); // closes the tools panel over the messages
        // Row 0 is the newest photo; tapping its image adds one full-screen view to activity_main.
        Tap.tap(Tap.row(list(chat), 0), R.id.right_image_parent);
        ViewGroup overlay = chat.findViewById(R.id.activity_main);
        assertEquals(1, overlay.getChildCount());
        back(chat); // one back closes the picture
        assertEquals(0, overlay.getChildCount());

        LocalMedia video = new LocalMedia();
        video.setRealPath(clip("picked.mp4").getPath());
        video.setMimeType("video/mp4");
        // A video goes through the same listener; it makes the seventh stored message, and its row
        // type is 6.
        PictureSelectionConfig.listener.onResult(List.of(video));
        BackendRule.await(() -> stored("901").size() == 7);
        assertEquals(6, rows(chat).get(0).getItemType());
    }

    @Test
    public void f6AShortHoldRecordsAVideoThatIsUploaded() throws Exception {
        backend.signIn();
        MultiEmotionActivity chat = shopChat("501");
        ShadowActivity.IntentForResult rec = recorder(chat);
        Camera.CameraInfo back = new Camera.CameraInfo(); // the device's back camera
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Registers one back-facing camera under id 0, so the recording screen finds a camera to
        // open.
        ShadowCamera.addCameraInfo(0, back);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // and mounted storage
        VideoRecordNewActivity screen = Robolectric.buildActivity(VideoRecordNewActivity.class, rec.intent).setup().get();
        SurfaceView surface = screen.findViewById(R.id.main_surface_view);
        // Every callback registered on the fake holder is told the surface exists, as happens on a
        // device once the view is laid out.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(surface.getHolder());
        View shutter = screen.findViewById(R.id.record_parent);
        // Holding starts recording; the progress ring advances while the press lasts.
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        DonutProgress progress = screen.findViewById(R.id.progress);
        BackendRule.await(() -> progress.getProgress() >= 5); // held about three seconds
        shutter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Runs the work posted by the release, which adds the preview view to parent.
        ShadowLooper.idleMainLooper();
        ViewGroup parent = screen.findViewById(R.id.parent);
        // The preview is the most recently added child of parent.
        View preview = parent.getChildAt(parent.getChildCount() - 1);
        assertEquals("已录制3秒", text(preview.findViewById(R.id.record_finish_text)));
        // the recorder here writes no file, so the player can't open the clip and says so
        assertEquals(View.VISIBLE, preview.findViewById(R.id.ll_action_video_error).getVisibility());
        assertEquals("视频加载失败", text(preview.findViewById(R.id.tv_action_video_error)));
        // Confirming ends the screen with a result whose videopath extra names where the clip
        // should be.
        Tap.tap(preview, R.id.record_finish_bt);
        Intent result = shadowOf(screen).getResultIntent();
        File recorded = new File(result.getStringExtra("videopath"));
        // The parent directory may not exist yet, and Files.copy fails without it.
        recorded.getParentFile().mkdirs();
        java.nio.file.Files.copy(clip("recorded.mp4").toPath(), recorded.toPath()); // what a device's recorder writes
        // Delivers the recording screen's result to the chat under the recorder's request, which
        // starts the upload.
        shadowOf(chat).receiveResult(rec.intent, shadowOf(screen).getResultCode(), result);
        BackendRule.await(() -> !stored("901").isEmpty());
        assertEquals(6, rows(chat).get(0).getItemType());
        // The stored message's text is the uploaded file's address on the test server.
        assertTrue(new JSONObject(stored("901").get(0)).getString("text").startsWith(backend.server.baseUrl() + "/files/"));
    }

    @Test
    public void f7OpensWhatACardPointsTo() throws Exception {
        String token = backend.signIn();
        MultiEmotionActivity chat = productChat("1003");
        BackendRule.await(() -> chat.findViewById(R.id.goods_detail).getVisibility() == View.VISIBLE);
        // Sends the card of goods 1003 shown at the top, and then an order card through tool 1.
        Tap.tap(chat.findViewById(R.id.send_goods));
        tool(chat, 1);
        Tap.tap(Tap.row(awaitDialog().findViewById(R.id.recycler), 0), R.id.send_goods);
        // Index 1 of the oldest-first store is the order card; its text is itself JSON carrying
        // the order's pkId.
        String orderId = new JSONObject(new JSONObject(stored("902").get(1)).getString("text")).getString("pkId");
        backend.post("/bizOrder/confirmReceipt", "{\"orderId\":\"" + orderId + "\"}", token); // the order moved on since the card was sent

        back(chat); // closes the tools panel over the messages
        // In the newest-first list, row 0 is the order card and row 1 is the goods card.
        Tap.tap(Tap.row(list(chat), 0), R.id.llOrderCard);
        Intent next = BackendRule.next(chat);
        // Because the order was confirmed after the card was sent, the card opens the
        // completed-order screen with that orderId.
        assertEquals(OrderCompletedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(orderId, next.getStringExtra("orderId"));
        Tap.tap(Tap.row(list(chat), 1), R.id.llGoodsCard);
        next = BackendRule.next(chat);
        assertEquals(ProductDetailActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("1003", next.getStringExtra("pkId"));
    }

    @Test
    public void f8InsertsAndDeletesEmoji() {
        MultiEmotionActivity chat = shopChat("501");
        EditText input = chat.findViewById(R.id.et_input_container);
        // The smile button opens the emoji panel.
        Tap.tap(chat.findViewById(R.id.cb_smile));
        assertTrue(chat.findViewById(R.id.ll_face_container).isShown());
        pick(emoji(chat), 0);
        pick(emoji(chat), 1);
        assertEquals("[微笑][大笑]", input.getText().toString());
        // Each token is inserted as bracketed text covered by an ImageSpan, so two tokens give two
        // spans.
        assertEquals(2, input.getText().getSpans(0, input.length(), ImageSpan.class).length);
        // rb_emoji switches the panel to another page set, whose first item inserts [笑脸].
        Tap.tap(chat.findViewById(R.id.rb_emoji));
        pick(emoji(chat), 0);
        assertEquals("[微笑][大笑][笑脸]", input.getText().toString());
        GridView grid = emoji(chat);
        pick(grid, grid.getCount() - 1); // [删除] takes the whole token
        assertEquals("[微笑][大笑]", input.getText().toString());
        input.append("a[x]");
        pick(grid, grid.getCount() - 1); // not an emoji: one character
        // Only the trailing "]" goes, because "[x]" matches no emoji token.
        assertEquals("[微笑][大笑]a[x", input.getText().toString());
    }

    @Test
    public void withoutAShopIdTheShopIsLookedUpFromTheOperator() throws Exception {
        backend.signIn();
        // Operator 902 is given no shop id; the screen must look the shop up from the operator.
        MultiEmotionActivity chat = conversationChat("902", "清风美妆馆");
        BackendRule.await(() -> {
            // The tap is repeated on every poll, because until the shop id is known a tap starts
            // nothing.
            Tap.tap(chat.findViewById(R.id.tvGoToShop)); // opens the shop once its id is known
            return shadowOf(chat).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(StoreDetailsNewActivity.class.getName(), next.getComponent().getClassName());
        // Shop 502 is the shop the backend links to operator 902.
        assertEquals("502", next.getStringExtra("shopId"));
    }

    @Test
    public void aShopWithoutOrdersOffersNone() throws Exception {
        backend.signIn();
        // Shop 503 has no orders for this user, so the order dialog shows its empty view.
        MultiEmotionActivity chat = shopChat("503");
        tool(chat, 1);
        Dialog d = awaitDialog();
        assertEquals(View.VISIBLE, d.findViewById(R.id.no_content).getVisibility());
        assertEquals("您在本店还没有订单", text(d.findViewById(R.id.no_content)));
        // viewClick dismisses the dialog.
        Tap.tap(d.findViewById(R.id.viewClick));
        assertFalse(d.isShowing());
    }

    @Test
    public void aFailedUploadSendsNothingAndClosesTheLoading() throws Exception {
        backend.signIn();
        MultiEmotionActivity chat = shopChat("501");
        // With the server stopped, the video upload cannot succeed.
        backend.server.stop();
        // Remembers the dialog showing before, so the wait below can recognise a new loading
        // dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        recorded(chat, "lost.mp4");
        // the upload's loading dialog shows, then closes
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(rows(chat).isEmpty());
        assertTrue(stored("901").isEmpty());
    }

    @Test
    public void askingForAnAgentOffersServiceGroupsNotKeptInHistory() throws Exception {
        backend.signIn();
        MultiEmotionActivity chat = serviceChat();
        BackendRule.await(() -> types(chat).contains(29));
        assertEquals("人工客服", text(chat, R.id.serviceCategory));
        Tap.tap(chat.findViewById(R.id.serviceCategory));
        // Type 30 rows appear only after tapping serviceCategory and carry the service groups,
        // such as pre-sales.
        BackendRule.await(() -> types(chat).contains(30));
        assertTrue(all(chat).contains("售前咨询"));
        MultiEmotionActivity again = serviceChat();
        assertTrue(all(again).contains("人工客服"));
        // A reopened chat keeps the user's request text in its history but none of the type 30
        // group rows.
        assertFalse(types(again).contains(30));
    }

    // ---- helpers

    /** The chat a screen started: built from the Intent its tap started. */
    private static MultiEmotionActivity opened(Activity from) {
        // Takes the next Intent the screen started and checks it targets the chat before building
        // it.
        Intent next = BackendRule.next(from);
        assertEquals(MultiEmotionActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MultiEmotionActivity.class, next).setup().get();
    }

    /** The shop chat about a goods, opened by the chat button of the goods' page. */
    private static MultiEmotionActivity productChat(String pkId) {
        Activity page = ProductDetailTest.open(pkId);
        Tap.tap(page.findViewById(R.id.serviceBtn));
        return opened(page);
    }

    /** The shop chat, opened by the chat tab of the shop's page once the shop is loaded. */
    private MultiEmotionActivity shopChat(String shopId) {
        StoreDetailsNewActivity store = Robolectric.buildActivity(StoreDetailsNewActivity.class,
                new Intent(app, StoreDetailsNewActivity.class).putExtra("shopId", shopId)).setup().get();
        // The chat tab works only after the shop's operator id and the bottom bar's callback are
        // both set, so both are polled.
        BackendRule.await(() -> store.getOperatorId() != null && store.getBinding().bottom.getCallback() != null);
        // Child 2 of the shop page's bottom bar is its chat entry.
        Tap.tap(((ViewGroup) store.getBinding().bottom).getChildAt(2));
        return opened(store);
    }

    /** The main screen's Me tab, in a launch of the app with the privacy terms agreed. */
    private View meTab() {
        UserInfoPrefs.putBoolean(app, "agreeUserPrivacy", true);
        // Same order as Ui.fromMeTab: consent flag first, then initSdks invoked reflectively, then
        // the Me tab.
        ReflectionHelpers.callInstanceMethod(app, "initSdks");
        return MeTabTest.meTab();
    }

    /** The official customer service chat, opened by the Me tab's customer service button. */
    private MultiEmotionActivity serviceChat() {
        View me = meTab();
        Tap.tap(me, R.id.buttonCustomerService);
        // The Me tab view's context is the main activity, which is the one that starts the chat.
        return opened((Activity) me.getContext());
    }

    /** A chat opened from the Me tab's conversation list, where the conversation with a shop operator is stored. */
    private MultiEmotionActivity conversationChat(String operatorId, String name) {
        ChatDatabase db = new ChatDatabase(app);
        // Opens the database and creates its tables before inserting, so the conversation list
        // finds this contact for the signed-in pkId.
        db.openDatabase();
        db.createTables();
        db.insertContact(operatorId, name, "https://cdn.example/shop" + operatorId + ".png", "在吗", System.currentTimeMillis(), 1, pkId());
        View me = meTab();
        Tap.tap(me, R.id.button_notify);
        // The notify button opens the conversation list; its first row is the inserted contact.
        NewsListV2Activity list = Robolectric.buildActivity(NewsListV2Activity.class, BackendRule.next((Activity) me.getContext())).setup().get();
        Tap.tap(Tap.row(list.findViewById(R.id.news_recyclerview), 0));
        return opened(list);
    }

    /** The device's back key. */
    private static void back(Activity a) {
        // Only a key-down is dispatched; idling the main looper then runs whatever the back
        // handling posted.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }

    /** Takes the chat's recording tool: the recording screen opens for a result. */
    private ShadowActivity.IntentForResult recorder(MultiEmotionActivity chat) {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        tool(chat, 3);
        ShadowActivity.IntentForResult rec = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(VideoRecordNewActivity.class.getName(), rec.intent.getComponent().getClassName());
        // The recorder is started under request 32; recorded() answers that request by reusing the
        // same Intent.
        assertEquals(32, rec.requestCode);
        return rec;
    }

    /** Takes the chat's recording tool and hands back a recorded video file. */
    private void recorded(MultiEmotionActivity chat, String name) throws Exception {
        // Delivers RESULT_OK with a videopath pointing at a written file, the same result shape
        // the recording screen returns.
        shadowOf(chat).receiveResult(recorder(chat).intent, Activity.RESULT_OK, new Intent().putExtra("videopath", clip(name).getPath()));
    }

    private File clip(String name) throws Exception {
        File video = new File(app.getCacheDir(), name);
        // Writes a few fixed bytes into the cache directory; Files.write replaces any earlier file
        // of the same name.
        java.nio.file.Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        return video;
    }

    private static void send(MultiEmotionActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_input_container)).setText(text);
        // Typing text is what lets the send button show; it is then tapped.
        Tap.tap(chat.findViewById(R.id.btn_send));
    }

    /** Opens the tools panel with the attach button and takes the tool at this place. */
    private static void tool(MultiEmotionActivity chat, int position) {
        // Attach is tapped only while the panel is hidden, so consecutive tool calls open it at
        // most once.
        if (!chat.findViewById(R.id.chose_function_container).isShown()) Tap.tap(chat.findViewById(R.id.button_attach));
        Tap.tap(Tap.row(chat.findViewById(R.id.function_container), position));
    }

    /** Taps item i of the emoji grid. */
    private static void pick(GridView grid, int i) {
        // GridView children exist only for visible items, so the position is offset by the first
        // visible one.
        Tap.tap(grid.getChildAt(i - grid.getFirstVisiblePosition()));
    }

    /** The emoji page shown (its items are tapped through pick). */
    private static GridView emoji(MultiEmotionActivity chat) {
        // Idling lets the pager lay out its page; the assertion then rejects a grid that is hidden
        // or not yet measured.
        ShadowLooper.idleMainLooper();
        ViewPager pager = chat.findViewById(R.id.viewPager);
        GridView grid = pager.getChildAt(0).findViewById(R.id.eg_gridView);
        assertTrue(grid.isShown() && grid.getHeight() > 0);
        return grid;
    }

    private static RecyclerView list(MultiEmotionActivity chat) {
        return chat.findViewById(R.id.listView_Content);
    }

    @SuppressWarnings("unchecked")
    private static List<MultipleItem<LiveChatContents>> rows(MultiEmotionActivity chat) {
        // The adapter's element type is unknown here, so the data is cast through List<?> to the
        // chat row type.
        return (List<MultipleItem<LiveChatContents>>) (List<?>) ((BaseQuickAdapter<?, ?>) list(chat).getAdapter()).getData();
    }

    private static List<Integer> types(MultiEmotionActivity chat) {
        List<Integer> l = new ArrayList<>();
        for (MultipleItem<LiveChatContents> m : rows(chat)) l.add(m.getItemType());
        return l;
    }

    /** Everything the rows say, as one text. */
    private static String all(MultiEmotionActivity chat) {
        StringBuilder b = new StringBuilder();
        for (MultipleItem<LiveChatContents> m : rows(chat)) {
            LiveChatContents c = m.getBean();
            // msgJson wins when present, so cards and preset rows add their JSON text and plain
            // messages add msg.
            b.append(c.msgJson != null ? c.msgJson : c.msg).append('\n');
        }
        return b.toString();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static String text(Activity a, int id) {
        return text(a.findViewById(id));
    }

    private static Dialog awaitDialog() {
        // Waits until the latest dialog is actually showing, so a dialog dismissed earlier does
        // not count.
        BackendRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private String pkId() {
        // The signed-in user's pkId, as stored in prefs; it is both the sender id in frames and
        // the key of the local chat store.
        return UserInfoPrefs.getString(app, "pkId");
    }

    /** The messages of the local chat database with this shop operator, oldest first. */
    private List<String> stored(String operatorId) {
        ChatDatabase db = new ChatDatabase(app);
        db.open();
        List<String> l = new ArrayList<>();
        try (Cursor c = db.queryMessages(operatorId, pkId())) {
            while (c.moveToNext()) l.add(c.getString(5));
        }
        return l;
    }

    /** The shop's side of the chat socket. */
    private static WebSocketClient shopSide(String operatorId, BlockingQueue<String> received) throws Exception {
        // The socket path ends in the operator id, so the server routes this shop's messages to
        // this client.
        WebSocketClient c = new WebSocketClient(URI.create("ws://127.0.0.1:8586/appService/WSServer/shop/" + operatorId)) {
            @Override public void onOpen(ServerHandshake h) {}
            @Override public void onMessage(String m) { received.add(m); }
            @Override public void onClose(int code, String reason, boolean remote) {}
            @Override public void onError(Exception e) {}
        };
        // connectBlocking returns only after the handshake, so frames sent right afterwards are
        // not missed.
        c.connectBlocking();
        return c;
    }
}

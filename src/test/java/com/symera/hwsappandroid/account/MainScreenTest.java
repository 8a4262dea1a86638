/*
 * Robolectric tests for the path into the main screen: the language choice on a first launch, the
 * tab bar and cart badge, the update prompt checked on each return to the app, and product links
 * that arrive by intent. Screens are built directly or from the intent the previous screen
 * started. The tests seed or change the BackendRule backend, sometimes through its store by
 * reflection, and poll with BackendRule.await for anything driven by the network. The consent step
 * in @Before runs before every test.
 */
package com.symera.hwsappandroid.account;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.symera.hwsappandroid.BackendRule;
import com.symera.hwsappandroid.MainActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.Tap;
import com.symera.hwsappandroid.SelectLangActivity;
import com.symera.hwsappandroid.SplashActivity;
import com.symera.hwsappandroid.util.UserInfoPrefs;
import com.symera.hwsappandroid.product.ProductDetailTest;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import adapter.helper.UpdateDialog;

import java.util.concurrent.TimeUnit;

import static com.symera.hwsappandroid.account.LoginTest.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A2-A5: choosing the language, the five tabs and the cart badge, the update prompt, product links from outside. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void consent() {
        LoginTest.consent();
    }

    @Test
    public void a2KoreanLabelsTheTabs() {
        // a stored empty language makes the launch screen open the language choice
        UserInfoPrefs.putString(RuntimeEnvironment.getApplication(), "Lang", "");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the main looper by 300 ms lets the splash screen's delayed work run and start
        // the next screen.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        SelectLangActivity s = Robolectric.buildActivity(SelectLangActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // The language screen stores "cn" before the user chooses anything.
        assertEquals("cn", pref("Lang"));
        Tap.tap(s.findViewById(R.id.select_korean));
        Tap.tap(s.findViewById(R.id.goto_main));
        assertEquals("ko", pref("Lang"));
        Intent next = shadowOf(s).getNextStartedActivity();
        assertTrue(s.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // After choosing Korean, the tab labels of the main screen are in Korean.
        assertEquals("홈", ((TextView) main.findViewById(R.id.home_tv)).getText().toString());
        assertEquals("사용자", ((TextView) main.findViewById(R.id.me_tv)).getText().toString());
    }

    @Test
    public void a3CartBadgeShowsTheCartsCountAfterSignInAndAfterAnAdd() throws Exception {
        // Signs in directly to get a token and puts two cart lines on the server: two of goods
        // 1001 and one of goods 1003.
        String token = backend.post("/login", "{\"username\":\"13800138000\",\"password\":\"123456\"}", null).getJSONObject("data").getString("token");
        backend.post("/bizCart/addCart", "{\"goodsId\":\"1001\",\"goodsSpecId\":\"100101\",\"goodsNum\":2}", token);
        backend.post("/bizCart/addCart", "{\"goodsId\":\"1003\",\"goodsSpecId\":\"100301\",\"goodsNum\":1}", token);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = main.findViewById(R.id.counter_badge);
        // The badge stays hidden while the app is signed out.
        assertFalse(badge.isShown());
        // Gives the one-key sign-in helper a phone number to return, so tapping the Me tab signs
        // in without a login form.
        PhoneNumberAuthHelper.setStubPhoneNumber("13800138000");
        Tap.tap(main.findViewById(R.id.me_parent)); // one-key sign-in
        // The badge counts cart lines, not quantities: the two lines above give "2", while their
        // quantities would give 3.
        BackendRule.await(() -> badge.isShown() && "2".equals(badge.getText().toString()));

        ProductDetailActivityNew product = ProductDetailTest.open("1002");
        Dialog spec = ProductDetailTest.confirmSpec(product, R.id.addToCartBtn);
        BackendRule.await(() -> !spec.isShowing());
        // Adding goods 1002 from the product page makes a third line, and the badge moves to "3"
        // without reopening the main screen.
        BackendRule.await(() -> badge.isShown() && "3".equals(badge.getText().toString()));

        Tap.tap(main.findViewById(R.id.cart_parent));
        shadowOf(main.getMainLooper()).idle();
        // The cart is fragment index 3 and home is index 0; tapping the cart tab shows the cart
        // and hides home.
        assertTrue(main.getSupportFragmentManager().getFragments().get(3).isVisible());
        assertFalse(main.getSupportFragmentManager().getFragments().get(0).isVisible());
    }

    private static long updatePrompts() {
        // ShadowDialog keeps every dialog shown during the test, so this counts all update prompts
        // shown so far, including dismissed ones.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateDialog).count();
    }

    @Test
    public void a4OneUpdatePromptPerCheckAndOnlyForANewerVersion() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting until no requests are in flight ensures a late update check cannot show a prompt
        // after the zero assertion.
        BackendRule.await(() -> BackendRule.requestsInFlight() == 0);
        assertEquals(0, updatePrompts()); // the server offers V3.0.4, this version

        JsonObject seed = ReflectionHelpers.getField(ReflectionHelpers.getField(backend.server, "store"), "seed");
        // Raises the version the server offers by editing its seed data by reflection.
        seed.getAsJsonObject("version").addProperty("versionNo", "V3.0.5");
        // Leaving the app and coming back starts a new update check.
        main.pause().stop().restart().start().resume(); // leave the app and come back
        BackendRule.await(() -> updatePrompts() > 0);
        BackendRule.await(() -> BackendRule.requestsInFlight() == 0);
        // After the requests settle there is exactly one prompt, so a single check does not stack
        // dialogs.
        assertEquals(1, updatePrompts());
        UpdateDialog dialog = (UpdateDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.version)).getText().toString().contains("V3.0.5"));
        // Dismisses the prompt with back, so the next return to the app has to raise a fresh one.
        dialog.onBackPressed();

        main.pause().stop().restart().start().resume();
        BackendRule.await(() -> updatePrompts() > 1);
        BackendRule.await(() -> BackendRule.requestsInFlight() == 0);
        // The second return gives a second prompt, two in total: dismissing a prompt does not
        // silence later checks.
        assertEquals(2, updatePrompts());
    }

    @Test
    public void a4AVersionPartOfTwoDigitsIsComparedAsANumber() {
        // The installed version name is set to 3.10.0 through the shadow package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "3.10.0";
        JsonObject seed = ReflectionHelpers.getField(ReflectionHelpers.getField(backend.server, "store"), "seed");
        // With V4.0.0 offered, the leading parts compare as 3 against 4, so the server's version
        // is newer and a prompt must appear.
        seed.getAsJsonObject("version").addProperty("versionNo", "V4.0.0");
        Robolectric.buildActivity(MainActivity.class).setup();
        BackendRule.await(() -> updatePrompts() > 0);
    }

    @Test
    public void a3ARecreatedMainScreenHoldsOneSetOfTabsAndOneServiceBinding() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate() destroys the activity and builds a new one, as on a configuration change.
        main.recreate();
        shadowOf(main.get().getMainLooper()).idle();
        long tabs = main.get().getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.container_fl).count();
        // After recreation, container_fl must hold five tab fragments, not the restored set plus a
        // new one.
        assertEquals(5, tabs);
        // Only one service connection stays bound after recreation.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
    }

    @Test
    public void a5ProductLinksFromABrowserOrAWeChatMessage() {
        Uri link = Uri.parse("https://www.shop.example/h5/commodity_detail?pkId=1001");
        // An ACTION_VIEW intent carrying the link, as a browser would send it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
        MainActivity main = controller.get();
        // The main screen reads pkId from the link's query and starts the product page with it.
        Intent product = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivityNew.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", product.getStringExtra("pkId"));

        // A WeChat message carries the same link in messageExt.
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        req.message.messageExt = link.toString();
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        entry.onReq(req);
        // The WeChat entry screen hands the link on and closes itself.
        assertTrue(entry.isFinishing());
        Intent view = shadowOf(entry).getNextStartedActivity();
        // The intent it starts resolves to MainActivity through the package manager.
        assertEquals(MainActivity.class.getName(), main.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        controller.newIntent(view); // MainActivity is singleTask: the link reaches the running one
        // The link delivered to the running main screen opens the same product page again.
        product = shadowOf(main).getNextStartedActivity();
        assertEquals(ProductDetailActivityNew.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", product.getStringExtra("pkId"));
    }
}

/*
 * Main screen that hosts five tab pages in one container, switched by a bottom bar of custom tab
 * views whose icons and text colors mark the selection. onCreate binds the WebSocket service,
 * applies the saved language to the labels and middle icon, and wires the tabs. It then starts the
 * cart ViewModel that drives the badge, adds the fragments, handles a deep link and, on
 * recreation, restores the saved tab. currentTab is the shared state: setSelectedFragment hides
 * the current page and shows the new one, or notifies tab listeners when the same tab is chosen
 * again. The cart and profile tabs require login, and each resume checks the server for a newer
 * app version.
 */
package com.symera.hwsappandroid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.symera.hwsappandroid.databinding.ActivityMainBinding;
import com.symera.hwsappandroid.model.UserCartItem;
import com.symera.hwsappandroid.model.Version;
import com.symera.hwsappandroid.service.JWebSocketClientService;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.ui.cart.ShoppingCartFragment;
import com.symera.hwsappandroid.ui.cart.ShoppingCartModel;
import com.symera.hwsappandroid.ui.classification.ClassificationFragment;
import com.symera.hwsappandroid.ui.home.HomeFragmentV2;
import com.symera.hwsappandroid.ui.lookout.LookoutFragment;
import com.symera.hwsappandroid.ui.me.MeFragment;
import com.symera.hwsappandroid.util.CartManager;
import com.symera.hwsappandroid.util.LocaleUtil;
import com.symera.hwsappandroid.util.LogUtil;
import com.symera.hwsappandroid.util.LoginUtils;
import com.symera.hwsappandroid.util.UserInfoPrefs;
import com.symera.hwsappandroid.util.ali.AliOneKeyManager;

import java.util.ArrayList;
import java.util.List;

import adapter.helper.UpdateDialog;

public class MainActivity extends BaseActivity {


    /**
     * Set in onCreate to the most recently created MainActivity.
     */
    public static Activity instance;
    private MeFragment meFragment;
    private HomeFragmentV2 homeFragment;
    private LookoutFragment lookoutFragment;
    private ShoppingCartFragment shoppingCartFragment;
    private ClassificationFragment classificationFragment;
    /**
     * Indexed by tab position: home, classification, lookout, cart and me. llTabs and the icon and
     * text arrays use the same order.
     */
    private Fragment[] fragments;
    private LinearLayout[] llTabs;
    /**
     * Index 2 holds the same language icon as icSelectIds, so the middle tab icon does not change
     * when it is selected.
     */
    private int[] icNormalIds;
    private int[] icSelectIds;
    private ImageView[] ivTabIcon;
    private TextView[] tvTabText;
    private UpdateDialog versionDialog;
    TextView cartBadge;
    BottomNavigationView bottomNavigationView;
    boolean needsRefresh;

    ShoppingCartModel cartModel;

    /**
     * Holds the binder and service while connected. Both are null before the connection and again
     * after a disconnect.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceBinder = (JWebSocketClientService.LocalBinder) service;
            webSocketService = serviceBinder.getService();

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            webSocketService = null;
            serviceBinder = null;
        }
    };
    private JWebSocketClientService.LocalBinder serviceBinder;
    private JWebSocketClientService webSocketService;

    private ActivityMainBinding binding;


    private void bindWebSocketService() {
        Intent intent = new Intent(this, JWebSocketClientService.class);
        // BIND_AUTO_CREATE creates the service if needed, and onDestroy releases this binding with
        // unbindService.
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
    }


    /**
     * 刷新购物车
     *
     */
    public void refreshCart() {
        if (shoppingCartFragment != null) shoppingCartFragment.clearCartItems();
    }

    /**
     * 刷新我的页面
     */
    public void refreshMeTab() {
        // Requires initFragments to have run, since meFragment is null before that.
        meFragment.refresh();
    }


    /**
     * Ensure the home tab is selected.
     */
    @SuppressLint("ResourceAsColor")
    public void ensureHomeTab() {
        // Home is detected as selected by its purple_500 text color. Tapping into an already
        // current home therefore skips setSelectedFragment and does not notify the tab listeners.
        if (tvTabText[0].getCurrentTextColor() != getResources().getColor(R.color.purple_500)) {

            setSelectedFragment(0);
        }
    }


    /**
     * 观察购物车数据变化
     **/
    private void observeCartItems() {
        // The observer is tied to this activity's lifecycle, and each new cart list recomputes the
        // badge.
        cartModel.getCartList().observe(this, new Observer<ArrayList>() {
            @Override
            public void onChanged(ArrayList _ArrayListShoppingCartItem) {
                updateCartBadge(_ArrayListShoppingCartItem);
            }
        });
    }

    public void modityAddress() {
        onAddressChangedCart();
    }

    /**
     * Refresh the cart after address change.
     */

    public void onAddressChangedCart() {
        if (shoppingCartFragment != null) shoppingCartFragment.resetCart();
    }


    int initialTab = 0;
    public void onCartSelectAll() {
        if (shoppingCartFragment != null) shoppingCartFragment.notifyCartChanged();
    }


    /**
     * Update the cart badge UI with total item count.
     */
    private void updateCartBadge(ArrayList shoppingCartItems) {
        // Counts goods across all cart groups, not the groups themselves. For example, groups
        // holding 3 and 2 goods show 5.
        int totalItemCount = 0;

        //获取购物车的物品总数
        for (int i = 0; i < shoppingCartItems.size(); i++) {
            UserCartItem shoppingCartItem = (UserCartItem) shoppingCartItems.get(i);
            totalItemCount = totalItemCount + shoppingCartItem.goods.size();
        }

        //显示数量
        cartBadge.setText("" + totalItemCount);
        // INVISIBLE rather than GONE keeps the badge's space in the layout when the count is zero.
        cartBadge.setVisibility(totalItemCount == 0 ? View.INVISIBLE : View.VISIBLE);

        // Stored in CartManager so refreshCartBadge can redraw the same count without the list.
        CartManager.getInstance().setCount(totalItemCount);


    }

    /**
     * 根据已保存的数量刷新购物车角标
     */
    public void refreshCartBadge() {
        // Shows the count last stored by updateCartBadge, or whatever another screen set in
        // CartManager.
        int count = CartManager.getInstance().getCount();
        cartBadge.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
        cartBadge.setText("" + count);
    }


    public void showClassificationTab() {
        // Refreshing after the switch reloads the page the user is now looking at.
        setSelectedFragment(1);
        classificationFragment.refresh();

    }

    public void showCategory(String categoryId, String subCategoryId) {
        // The category is set before switching, so the refresh below loads the requested category
        // and subcategory.
        classificationFragment.setCategory(categoryId, subCategoryId);
        setSelectedFragment(1);
        classificationFragment.refresh();
    }

    /**
     * Index 2 is empty because the middle tab shows only its language icon.
     */
    private String[] chineseLabels = {"首页", "分类", "", "购物车", "我的"};
    private String[] englishLabels = {"Home", "Category", "", "Shopping Cart", "Me"};
    private String[] koreanLabels = {"홈", "분류", "", "쇼핑카트", "사용자"};
    private String[] currentLabels;

    /**
     * Any value other than cn, ko or en, including an empty one, falls back to the Chinese labels
     * and icon. The icon is set on the middle tab here and its id is returned for the icon arrays.
     */
    private int applyLanguage(String lang) {
        currentLabels = chineseLabels;
        int resId = R.mipmap.look_cn;
        if (lang.equals("cn")) {
            resId = R.mipmap.look_cn;
            currentLabels = chineseLabels;
        } else if (lang.equals("ko")) {
            resId = R.mipmap.look_ko;
            currentLabels = koreanLabels;
        } else if (lang.equals("en")) {
            resId = R.mipmap.look_en;
            currentLabels = englishLabels;
        }

        binding.lookIcon.setImageResource(resId);
        return resId;
    }


    /**
     * All five fragments are added at once and the inactive ones hidden, so tab switches only show
     * and hide and each fragment keeps its state. setupTabs runs earlier, but its
     * setSelectedFragment(0) touches no fragment because currentTab is already 0. Tab pages that
     * the system restored with a recreated activity are removed, so only the new five stay.
     */
    private void initFragments() {
        homeFragment = new HomeFragmentV2();
        classificationFragment = new ClassificationFragment();
        lookoutFragment = new LookoutFragment();
        shoppingCartFragment = new ShoppingCartFragment();
        meFragment = new MeFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            // Only pages inside the tab container are removed; other fragments held by the manager
            // stay.
            if (restored.getId() == R.id.container_fl) transaction.remove(restored);
        }
        // commitAllowingStateLoss lets this commit go through even after state was saved, though
        // such a change is not kept if the activity is restored.
        transaction
                .add(R.id.container_fl, homeFragment)
                .add(R.id.container_fl, classificationFragment)
                .add(R.id.container_fl, lookoutFragment)
                .add(R.id.container_fl, shoppingCartFragment)
                .add(R.id.container_fl, meFragment)
                .show(homeFragment)
                .hide(classificationFragment)
                .hide(lookoutFragment)
                .hide(shoppingCartFragment)
                .hide(meFragment)
                .commitAllowingStateLoss();
        // This order must match the tab positions used by setSelectedFragment and the tab view
        // arrays.
        fragments = new Fragment[]{homeFragment, classificationFragment, lookoutFragment, shoppingCartFragment, meFragment};
    }

    /**
     * 处理深度链接
     */
    private void handleDeepLink(Intent intent) {

        // Only a VIEW intent whose data path is /h5/commodity_detail opens the product page. The
        // pkId query parameter is passed on as is and is null when it is absent.
        if (intent.getAction() != null && Intent.ACTION_VIEW.equals(intent.getAction()) && "/h5/commodity_detail".equals(intent.getData().getPath())) {

            Intent intentOne = new Intent(this, ProductDetailActivityNew.class);
            intentOne.putExtra("pkId", intent.getData().getQueryParameter("pkId"));
            startActivity(intentOne);
        }

    }

    /**
     * These listeners are notified only when the already current tab is selected again.
     */
    private List<OnPageSelectListener> listeners = new ArrayList<>();

    /**
     * 通知Tab监听器
     */
    private void notifyTabListeners(List<OnPageSelectListener> listeners, int currentTabId) {
        if (listeners != null) {
            for (int i = 0; i < listeners.size(); i++) {
                listeners.get(i).onPageSelected2(currentTabId);
            }
        }
    }

    /**
     * 设置Tab
     *
     * @param lang
     * @param savedInstanceState
     */
    private void setupTabs(String lang, Bundle savedInstanceState) {
        //根据Lang获取对应的为图array
        int resId = applyLanguage(lang);

        // Both icon arrays take resId at index 2, so the middle tab shows the language-specific
        // icon whether selected or not.
        icNormalIds = new int[]{R.drawable.home, R.drawable.category, resId, R.drawable.cart, R.drawable.me};
        icSelectIds = new int[]{R.drawable.home_on, R.drawable.category_on, resId, R.drawable.cart_on, R.drawable.me_on};
        llTabs = new LinearLayout[]{binding.homeParent, binding.classificationParent, binding.lookOutParent, binding.cartParent, binding.meParent};
        ivTabIcon = new ImageView[]{binding.homeIcon, binding.classificationIcon, binding.lookIcon, binding.cartIcon, binding.meIcon};
        tvTabText = new TextView[]{binding.homeTv, binding.classificationTv, binding.lookTv, binding.cartTv, binding.meTv};
        // Each label array has five entries, one per tab text view, in the same order as the tab
        // arrays.
        for (int i = 0; i < currentLabels.length; i++) {
            tvTabText[i].setText(currentLabels[i]);
        }
        //tab点击事件
        binding.homeParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedFragment(0);
                // Tapping home always also resets the home page, even when home is already the
                // current tab.
                homeFragment.resetToHome();
            }
        });
        binding.classificationParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedFragment(1);

                classificationFragment.refresh();
            }
        });

        binding.lookOutParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedFragment(2);

            }
        });


        binding.cartParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a login the bar falls back to home and the one-key login page opens
                // instead of the cart.
                if (!LoginUtils.isLoggedIn()) {
                    setSelectedFragment(0);
                    new AliOneKeyManager().showPage(MainActivity.this, 3000);
                } else {

                    setSelectedFragment(3);
                    // The cart data is reloaded each time the cart tab is opened by a tap.
                    shoppingCartFragment.refreshData();

                }
            }
        });
        binding.meParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a login the bar falls back to home and the one-key login page opens
                // instead of the profile.
                if (!LoginUtils.isLoggedIn()) {
                    setSelectedFragment(0);
                    new AliOneKeyManager().showPage(MainActivity.this, 3000);
                } else {

                    setSelectedFragment(4);

                }
            }
        });
        //初始化首页
        if (savedInstanceState == null) {
            // currentTab is still 0 here, so this call only notifies listeners, and none are
            // registered yet.
            setSelectedFragment(0);
        }


    }

    /**
     * Sets or clears only the given bits in the window flags. For example, with on false and
     * FLAG_TRANSLUCENT_STATUS, flags & ~bits removes that one bit and leaves the rest.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Starts at 0 to match initFragments, which shows home first.
     */
    private int currentTab = 0;

    private void setSelectedFragment(final int selectPosition) {

        // Choosing the tab that is already current changes no views and only notifies the
        // listeners.
        if (currentTab != selectPosition) {
            ivTabIcon[currentTab].setImageResource(icNormalIds[currentTab]);
            tvTabText[currentTab].setTextColor(getResources().getColor(R.color.text_main));

            ivTabIcon[selectPosition].setImageResource(icSelectIds[selectPosition]);
            tvTabText[selectPosition].setTextColor(getResources().getColor(R.color.purple_500));

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.hide(fragments[currentTab]);
            // initFragments normally adds all five pages; this add covers a page that is not yet
            // attached.
            if (!fragments[selectPosition].isAdded()) {
                transaction.add(R.id.container_fl, fragments[selectPosition]);
            }
            transaction.show(fragments[selectPosition])
                    .hide(fragments[currentTab])
                    .commitAllowingStateLoss();
            // Updated only after the transaction is built, because the hide calls above still need
            // the old index.
            currentTab = selectPosition;
        } else {
            notifyTabListeners(listeners, selectPosition);
        }


    }


    //用于判断用户是否按两次退出
    private Long exitTime = 0L;

    //再按一次退出
    @Override
    public void onBackPressed() {
        // exitTime holds the time of the last prompt and starts at 0, so the first press always
        // prompts. A second press within 2000 ms finishes the activity: presses at 10000 and 11500
        // ms exit, while presses at 10000 and 12500 ms prompt again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showShort("确定要退出吗？");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }


    @SuppressLint({"WrongConstant", "RestrictedApi"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Loads the home category name translations for the saved language as the main screen
        // starts.
        MainApplication.getInstance().loadHomeCategoryNames();

        // Registered here and unregistered in onDestroy.
        com.blankj.utilcode.util.BusUtils.register(this);
        //透明状态栏
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The translucent status flag is cleared because it would otherwise stop the transparent
        // status bar color set next from being drawn.
        setWindowFlag(MainActivity.this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        bindWebSocketService();
        instance = this;
        // The binding must be inflated before setupTabs, which reads its tab views.
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        String lang = UserInfoPrefs.getStringOrDefault(MainActivity.this, "Lang", "");
        LocaleUtil.setLocale(this, lang);
        //初始化Tabs
        //根据Lang设置图标和文字
        setupTabs(lang, savedInstanceState);


        bottomNavigationView = findViewById(R.id.nav_view);
        // Assigned before loadCart, because the cart observer writes to this badge.
        cartBadge = binding.counterBadge;
        //购物车数据刷新
        cartModel = new ViewModelProvider(this).get(ShoppingCartModel.class);
        // The ViewModel is scoped to this activity and survives recreation. Here it also receives
        // the new activity instance.
        cartModel.setActivity(this);
        loadCart();
        //初始化Fragment
        initFragments();


        //Link To App
        handleDeepLink(getIntent());

        // On recreation, every tab is first styled as unselected, then the saved tab is styled and
        // its page shown. getInt returns 0 when the key is missing, so home is the fallback.
        if (savedInstanceState != null) {
            for (int i = 0; i < ivTabIcon.length; i++) {
                ivTabIcon[i].setImageResource(icNormalIds[i]);
                tvTabText[i].setTextColor(getResources().getColor(R.color.text_main));
            }
            ivTabIcon[savedInstanceState.getInt("currentPageNum")].setImageResource(icSelectIds[savedInstanceState.getInt("currentPageNum")]);
            tvTabText[savedInstanceState.getInt("currentPageNum")].setTextColor(getResources().getColor(R.color.purple_500));

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            // Hides all five pages, so a restored state with several visible pages ends with only
            // the saved one shown.
            for (int i = 0; i < fragments.length; i++) {
                transaction.hide(fragments[i]);
            }
            transaction.show(fragments[savedInstanceState.getInt("currentPageNum")]).commitAllowingStateLoss();
            currentTab = savedInstanceState.getInt("currentPageNum");


            // Reloads the restored tab's page the way a tap on that tab would. The lookout and me
            // tabs need nothing here.
            switch (currentTab) {
                case 0:
                    homeFragment.resetToHome();
                    break;
                case 1:
                    classificationFragment.refresh();
                    break;
                case 2:
                    break;
                case 3:
                    shoppingCartFragment.refreshData();

                    break;
                case 4:
                    break;
                default:
                    break;
            }
        }



    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made by bindWebSocketService in onCreate.
        unbindService(mServiceConnection);
        com.blankj.utilcode.util.BusUtils.unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A link that arrives while this activity already exists is handled here with the same
        // check used in onCreate.
        handleDeepLink(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The version check is skipped while an update dialog is on screen, so resuming over it
        // does not open a second one.
        if (null == versionDialog || !versionDialog.isShowing()) {
            checkAppVersion();
        }
        // The badge is hidden whenever the user is logged out, whatever count was last stored.
        if (!LoginUtils.isLoggedIn()) cartBadge.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this tab index back under the same key.
        outState.putInt("currentPageNum", currentTab);
        LogUtil.logDebug("iqdiqdiqhdihqidhiqdhih" + "+1lastIndex是：" + currentTab, "uwhuhwudwudwhd");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState, @NonNull PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putInt("currentPageNum", currentTab);
        LogUtil.logDebug("iqdiqdiqhdihqidhiqdhih" + "+2lastIndex是：" + currentTab, "uwhuhwudwudwhd");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cart totals reload each time the screen starts, so changes made on other screens appear
        // on return.
        refreshCartTotals();
    }

    /**
     * 加载购物车并观察其变化
     */
    private void loadCart() {
        // The load starts first and then the badge observer is attached.
        cartModel.loadCartList();
        observeCartItems();
    }

    public void clearCartState() {
        cartModel.loadCartList();
        needsRefresh = false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 4 from a started activity sends the user back to the home tab.
        if (resultCode == 4) {
            setSelectedFragment(0);
        }
    }

    public interface OnPageSelectListener {
        void onPageSelected2(int position);
    }

    public void addTabListener(OnPageSelectListener listener) {
        // Null listeners are ignored and nothing is removed, so each added listener stays for the
        // life of this activity.
        if (listener != null) listeners.add(listener);
    }


    public void refreshCartTotals() {
        if (shoppingCartFragment != null) shoppingCartFragment.reloadCartData();
    }

    public void refreshMeInfo() {
        meFragment.refreshUserInfo();
    }


    /**
     * 检测更新
     */
    public void checkAppVersion() {

        // Each call asks the server again, while the observer is attached only on the first call.
        cartModel.checkVersion();
        if (cartModel.getVersion().hasObservers()) return; // the one observer shows each answer
        cartModel.getVersion().observe(this, new Observer<Version>() {
            @Override
            public void onChanged(Version version) {
                PackageManager packageManager = getPackageManager();
                PackageInfo packInfo = null;
                try {
                    // If the package info cannot be read, packInfo stays null and no dialog is
                    // shown.
                    packInfo = packageManager.getPackageInfo(getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                if (packInfo != null && version != null && version.getData() != null) {

                    // The versions are compared part by part, with 'v' dropped: "V3.10.0" is newer
                    // than "3.9.1", and "V4.0.0" than "3.10.0". The number handed to the dialog is
                    // the server's version without 'v' and the dots, e.g. 400.
                    String newVersion = version.getData().getVersionNo().toLowerCase().replaceAll("v", "");

                    String info = version.getData().getContent();

                    String[] currentParts = packInfo.versionName.split("\\.");
                    String[] newestParts = newVersion.split("\\.");
                    int compared = 0;
                    // Missing parts count as 0, and the loop stops at the first part that differs.
                    // For example, current 3.9 against newest 3.9.1 compares 3 = 3 and 9 = 9, then
                    // 1 > 0, so compared becomes 1.
                    for (int i = 0; compared == 0 && i < Math.max(currentParts.length, newestParts.length); i++) {
                        compared = Integer.compare(i < newestParts.length ? Integer.parseInt(newestParts[i]) : 0,
                                i < currentParts.length ? Integer.parseInt(currentParts[i]) : 0);
                    }
                    newVersion = newVersion.replaceAll("\\.", "");
                    int newestVersion = Integer.valueOf(newVersion).intValue();
                    // Only a strictly newer server version shows the dialog; an equal or older one
                    // leaves versionDialog unchanged.
                    if (compared > 0) {
                        String downloadUrl = version.getData().getUrl();
                        // Kept in versionDialog so onResume can tell whether the dialog is still
                        // showing.
                        versionDialog = new UpdateDialog(activityContext, info, downloadUrl, newestVersion, version.getData().getVersionNo());
                        versionDialog.show();
                    }
                }

            }
        });


    }
}

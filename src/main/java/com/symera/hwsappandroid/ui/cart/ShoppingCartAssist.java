/*
 * Activity that shows the shopping cart, a grid of recommended goods and the chosen shipping
 * address. A ShoppingCartModel loads the data, and LiveData observers push the cart list, selected
 * count, total price, all-selected state, recommendations and addresses into the views. The cart
 * count, price and items are also written to the CartManager singleton, and the badge on
 * MainActivity.instance is updated. Address choice is kept in the isSelect flag of each entry in
 * addressList. updateAddressText, the address dialog and the settle button all read or write that
 * shared flag. onCreate must run initViews before the other init steps, because they use the views
 * it looks up.
 */
package com.symera.hwsappandroid.ui.cart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symera.hwsappandroid.MainActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.RecyclerViewType;
import com.symera.hwsappandroid.model.UserCartItem;
import com.symera.hwsappandroid.model.shippingAdr;
import com.symera.hwsappandroid.ui.CartSettlementActivity;
import com.symera.hwsappandroid.ui.EditShippingAddressActivity;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.ui.adapter.ShoppingAddressDialogAdapter;
import com.symera.hwsappandroid.util.RecyclerViewAdapter;
import com.symera.hwsappandroid.util.ShoppingCartListAdapter;
import com.symera.hwsappandroid.util.CartManager;
import com.symera.hwsappandroid.util.StringUtil;
import com.symera.hwsappandroid.util.OnItemLongClickListener;
import com.symera.hwsappandroid.view.ContentViewProvider;
import com.symera.hwsappandroid.view.DialogManager;
import com.symera.hwsappandroid.view.DialogParams;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ShoppingCartAssist extends AppCompatActivity implements OnItemLongClickListener {
    /**
     * Created in initViewModel; the adapter, the refresh handler and the check-all handler all
     * call into this instance.
     */
    ShoppingCartModel viewModel;

    private SmartRefreshLayout refreshLayout;

    private RecyclerView cartRecycler;
    private RecyclerView recommendRecycler;

    private RecyclerViewType layoutType = RecyclerViewType.LINEAR_VERTICAL;
    ShoppingCartListAdapter cartAdapter;

    private RecyclerViewAdapter recommendAdapter;
    LinearLayout emptyLayout;
    LinearLayout bottomLayout;
    LinearLayout selectLayout;
    TextView priceText;
    TextView priceDecimalText;
    TextView totalNumText;
    TextView shopAddressText;
    TextView toolbarText;

    TextView settleButton;
    private String usbCameraPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "USBCamera/";

    ArrayList<UserCartItem> cartItems = new ArrayList<>();
    /**
     * Stays null until the address observer first delivers a non-empty list, or until the dialog
     * or settle button replace null with an empty list.
     */
    private List<shippingAdr> addressList;
    /**
     * Set when the activity object is constructed; it serves as the context for intents, inflation
     * and resources.
     */
    private Context context = this;
    private Dialog addressDialog;
    /**
     * Becomes true once the user picks an address in the dialog and is never reset, so later
     * dialogs stop re-selecting default addresses.
     */
    private boolean addressChanged;

    /**
     * The bottom sheet fills the width and four fifths of the screen height; on a 2400-pixel-tall
     * display that is 2400 * 4 / 5 = 1920 pixels.
     */
    private DialogParams buildDialogConfig() {
        return new DialogParams.Builder()
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(context.getResources().getDisplayMetrics().heightPixels * 4 / 5)
                .setBackground(new ColorDrawable(Color.TRANSPARENT))
                .setGravity(Gravity.BOTTOM)
                .setWindowAnimations(R.style.DialogAnimation)
                .build();
    }


    private void bindListeners() {
        // Registered here, so address updates reach updateAddressText only after initViewModel has
        // run.
        viewModel.getShippingAddresses().observe(this,this::updateAddressText);

        shopAddressText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddressDialog();
            }
        });
    }

    private void initViewModel() {
        viewModel = new ViewModelProvider(this).get(ShoppingCartModel.class);
        viewModel.setActivity(this);
        viewModel.getRecommendedGoods().observe(this, this::updateRecommend);
        viewModel.getSelectedCount().observe(this,this::updateSettleButton);
        viewModel.getTotalPrice().observe(this,this::updatePriceText);
        CheckBox cbAllSelect = findViewById(R.id.checkbox_all);
        viewModel.getAllSelected().observe(this, isSelected -> setCheckAll(cbAllSelect,isSelected));
        bindListeners();
    }

    private void initRefresh() {

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

        // Pull to refresh requests addresses, cart and recommendations again; finishRefresh runs
        // as soon as the three load calls return.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.loadShippingAddresses();
                viewModel.loadCartList();
                viewModel.loadRecommendedGoods(new JSONObject());
                refreshLayout.finishRefresh();
            }
        });
    }

    private void initViews() {
        emptyLayout = findViewById(R.id.cart_is_empty);
        selectLayout = findViewById(R.id.select_line);
        bottomLayout = findViewById(R.id.bottomCtr);
        toolbarText = findViewById(R.id.toolbar);
        priceText = findViewById(R.id.text_price);
        priceDecimalText = findViewById(R.id.price_decimal_places);
        totalNumText = findViewById(R.id.total_num);
        shopAddressText = findViewById(R.id.shop_address);
        refreshLayout = findViewById(R.id.refreshLayout);
        recommendRecycler = findViewById(R.id.recommended_products);
        settleButton = findViewById(R.id.toSettleBtn);
    }

    /**
     * With no addresses the placeholder text is shown, and addressList keeps its previous value. A
     * single address is selected outright. With several, each entry whose addressDefault is "1" is
     * selected, and the last of them supplies the text. If none is marked default, the first entry
     * is selected and shown as province, city, district and address joined together.
     */
    private void updateAddressText(ArrayList addresses) {
        if (addresses==null||addresses.size()==0){
            shopAddressText.setText("未设置收货地址");
            return;
        }
        addressList = addresses;
        if (addresses.size()==1){
            shippingAdr bean = (shippingAdr) addresses.get(0);
            bean.isSelect = true;
            shopAddressText.setText(bean.address);
            return;
        }
        int size = addresses.size();
        String address = "";
        for (int i = 0; i < size; i++) {
            shippingAdr data = (shippingAdr) addresses.get(i);
            if (data.addressDefault.equals("1")) {
                data.isSelect = true;
                address = data.address;
            }
        }
        if (StringUtil.isNullOrEmpty(address)) {
            shippingAdr shippingAdr = (shippingAdr) addresses.get(0);
            address = shippingAdr.province + shippingAdr.city + shippingAdr.district + shippingAdr.address;
            shippingAdr.isSelect = true;
        }
        shopAddressText.setText(address);
    }
    private void updateRecommend(ArrayList goods) {
        recommendAdapter.setGoods(goods);
    }

    /**
     * Shows, for example, the to_settle string followed by "(3)"; the settle click handler depends
     * on the "(0)" suffix to block an empty checkout.
     */
    private void updateSettleButton(Integer totalNum) {
        CartManager.getInstance().setSelectedCount(totalNum);
        settleButton.setText(getResources().getString(R.string.to_settle) + "(" + totalNum + ")");
    }

    /**
     * Formats the float with two decimals and splits at the dot. For 12.5 the integer view shows
     * "12." and the decimals "50". A null price becomes "null", which has no dot, so both views keep
     * their old text.
     */
    private void updatePriceText(Float price) {
        CartManager.getInstance().setTotalPrice(price);

        // Locale.US makes the separator a dot, which the split below depends on; a locale using a
        // comma would leave no dot to find.
        String value = String.format(Locale.US, "%.2f", price);
        if (!value.equals("")) {
            int intIndex = value.indexOf(".");
            if (intIndex < 0) return;
            String realPrice = value.substring(0, intIndex);
            priceText.setText(realPrice + ".");
            String pointPrice = value.substring(intIndex + 1);
            StringBuffer pointPriceBuffer = new StringBuffer();
            pointPriceBuffer.append(pointPrice);
            // pad the decimals to two digits
            if (pointPriceBuffer.length() < 2) {
                pointPriceBuffer.append("0");
            }
            priceDecimalText.setText(pointPriceBuffer);

        } else {
            priceText.setText("0");
            priceDecimalText.setText(".00");
        }
    }

    private static void setCheckAll(CheckBox allCheckbox,Boolean isSelected){
        allCheckbox.setChecked(isSelected);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Switches between the empty layout and the list with its select and bottom bars, then counts
     * goods over all groups. For example, two groups holding 2 and 3 goods give 5, which is shown,
     * stored in CartManager and written to the badge.
     */
    private void updateCart(ArrayList item) {

        if (item.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            selectLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            selectLayout.setVisibility(View.VISIBLE);
        }

        cartAdapter.updateCartItems(item);
        // The observed list becomes the one the check-all handler changes in place.
        cartItems = item;
        CartManager.getInstance().setCartItems(cartItems);
        int sizeArr = 0;
        for (int i = 0; i < item.size(); i++) {

            sizeArr += ((UserCartItem) item.get(i)).goods.size();
        }
        totalNumText.setText(" " + sizeArr);
        CartManager.getInstance().setGoodsCount(sizeArr);

        // Requires MainActivity.instance to be a live MainActivity; otherwise the cast or the view
        // lookup fails.
        MainActivity activity = (MainActivity) MainActivity.instance;
        TextView titleView = activity.findViewById(R.id.counter_badge);
        titleView.setText("" + sizeArr);

        TextView counterBadge = activity.findViewById(R.id.counter_badge);
        if (sizeArr == 0) {
            // INVISIBLE hides the badge when the cart is empty but keeps its layout space.
            counterBadge.setVisibility(View.INVISIBLE);
        } else {
            counterBadge.setVisibility(View.VISIBLE);
        }
        CartManager.getInstance().setGoodsCount(sizeArr);
    }

    private void initCartList() {

        cartAdapter = new ShoppingCartListAdapter(this,new ShoppingCartListAdapter.CartItemListener() {

            @Override
            public void onItemPositionSetById(String itemId, int position, int oldPosition) {



            }

            @Override
            public void onItemPositionSet(String itemOneId, String itemTwoId, int position) {

            }

            // Recomputes the check-all box from the adapter's data. It uses getItemCount as the
            // number of groups in getCartItems. For example, 5 goods with 1 not on sale and 4
            // selected gives 4 == 5 - 1, so the box is checked.
            @Override
            public void onItemCheckChanged(String itemId, boolean isChecked) {

                int total = 0;
                int selected = 0;
                int goneNum = 0;
                for (int i = 0; i < cartAdapter.getItemCount(); i++) {
                    for (int j = 0; j < cartAdapter.getCartItems().get(i).goods.size(); j++) {
                        total++;
                        if (cartAdapter.getCartItems().get(i).goods.get(j).selected)
                            selected++;
                        if (cartAdapter.getCartItems().get(i).goods.get(j).isOnSale == 0)
                            goneNum++;
                    }
                }

                if (selected == (total - goneNum)) {
                    ((CheckBox) findViewById(R.id.checkbox_all)).setChecked(true);
                } else {
                    ((CheckBox) findViewById(R.id.checkbox_all)).setChecked(false);
                }

            }

            @Override
            public void onPositionsReset() {

            }
        });
        // The adapter receives the same view model, so its item actions go through the shared
        // model.
        cartAdapter.setCartModel(viewModel);
        cartRecycler.setAdapter(cartAdapter);
        cartRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (recyclerView.canScrollVertically(-1)) {
                    recyclerView.canScrollVertically(1);
                }
            }
        });
        viewModel.getCartList().observe(this,(data)->{
            updateCart(data);

        });
        CheckBox checkAll = findViewById(R.id.checkbox_all);
        // Checking marks every group selected, but marks a good selected only if isOnSale is 1 and
        // stock is not "0". Unchecking clears everything. Every good's pkId and new state are
        // collected, the adapter is refreshed, and the whole batch goes to updateSelected.
        checkAll.setOnClickListener((v)->{
            ArrayList<String> idArray = new ArrayList<>();
            Map<String,Boolean> itemMap = new HashMap<>();
            if (checkAll.isChecked()){
                for (int i = 0; i < cartItems.size(); i++) {
                    cartItems.get(i).selected = true;
                    for (int j = 0; j < cartItems.get(i).goods.size(); j++) {
                        cartItems.get(i).goods.get(j).selected = cartItems.get(i).goods.get(j).isOnSale == 1 && !"0".equals(cartItems.get(i).goods.get(j).stock);
                        idArray.add(cartItems.get(i).goods.get(j).pkId);
                        itemMap.put(cartItems.get(i).goods.get(j).pkId,cartItems.get(i).goods.get(j).selected);
                    }
                }
            }else {
                for (int i = 0; i < cartItems.size(); i++) {
                    cartItems.get(i).selected = false;
                    for (int j = 0; j < cartItems.get(i).goods.size(); j++) {
                        cartItems.get(i).goods.get(j).selected = false;
                        idArray.add(cartItems.get(i).goods.get(j).pkId);
                        itemMap.put(cartItems.get(i).goods.get(j).pkId,cartItems.get(i).goods.get(j).selected);
                    }
                }
            }
            cartAdapter.updateCartItems(cartItems);
            viewModel.updateSelected(idArray,itemMap);
        });

    }

    private void initCartRecycler() {
        cartRecycler = findViewById(R.id.sectioned_recycler_swipe);
        cartRecycler.setHasFixedSize(true);
        LinearLayoutManager linearLayout = new LinearLayoutManager(getApplicationContext());
        cartRecycler.setLayoutManager(linearLayout);
    }

    /**
     * Sets or clears the given bits in the window's flags. For example, passing
     * FLAG_TRANSLUCENT_STATUS with false removes only that bit and leaves the other flags
     * unchanged.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the BusUtils registration in onCreate, so the bus drops this activity once it is
        // destroyed.
        com.blankj.utilcode.util.BusUtils.unregister(this);
    }

    @Override
    @SuppressLint("MissingInflatedId")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.blankj.utilcode.util.BusUtils.register(this);
        // Lays the content out under the status bar, removes the translucent-status flag and makes
        // the status bar transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        setContentView( R.layout.fragment_shopping_cart);
        // setSystemUiVisibility replaces the whole value, so this call keeps layout fullscreen,
        // adds a light status bar and drops LAYOUT_STABLE.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // initViews must come first, because initViewModel's bindListeners sets a click listener
        // on shopAddressText.
        initViews();
        initViewModel();
        CartManager.getInstance().init();
        CartManager.getInstance().reset();
        toolbarText.setCompoundDrawablePadding(SizeUtils.dp2px(6.0f));
        toolbarText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.back_image), null, null, null);
        toolbarText.setOnClickListener(this::onBackClick);
        ((ViewGroup.MarginLayoutParams) bottomLayout.getLayoutParams()).setMargins(0, 0, 0, 0);
        Button gotoHome = findViewById(R.id.gotoHome);
        gotoHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reuses MainActivity's launch intent, finishes every activity in this task with
                // finishAffinity, then starts that intent again, returning to a fresh home screen.
                MainActivity mainActivity = (MainActivity) MainActivity.instance;
                Intent intent = mainActivity.getIntent();
                ShoppingCartAssist.this.finishAffinity();
                startActivity(intent);
            }
        });
        initRefresh();
        initCartRecycler();
        // Must follow initCartRecycler, because initCartList sets its adapter on cartRecycler.
        initCartList();

//推荐商品
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recommendRecycler.setLayoutManager(staggeredGridLayoutManager);
        recommendAdapter = new RecyclerViewAdapter(this,true,2);
        // The activity is passed as the grid's listener; onItemLongClick below opens the matching
        // product.
        recommendAdapter.setOnItemClickListener(this);
        recommendRecycler.setAdapter(recommendAdapter);
        viewModel.loadRecommendedGoods(new JSONObject());


        settleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text set by updateSettleButton ends in "(0)" when nothing is selected, and
                // then the tap does nothing.
                if(settleButton.getText().toString().contains("(0)")) return;
                Intent intent = new Intent(context, CartSettlementActivity.class);
                if (addressList == null) {
                    addressList = new ArrayList<>();
                }
                // Each selected address is put under "dataBean", and each putExtra overwrites the
                // last, so the last selected entry is sent; with none selected the extra is
                // missing.
                for (int i = 0; i < addressList.size(); i++) {
                    if (addressList.get(i).isSelect)
                        intent.putExtra("dataBean", (Serializable) addressList.get(i));
                }
                startActivity(intent);
            }
        });
        viewModel.loadShippingAddresses();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, so the cart and recommendations are
        // reloaded after returning from other screens.
        viewModel.loadCartList();
        viewModel.loadRecommendedGoods(new JSONObject());
    }

    @Override
    public void onItemLongClick(View itemView, int pos) {

        Intent i = new Intent(this, ProductDetailActivityNew.class);
        // Looks up the recommended good at the given position and passes its pkId to the detail
        // screen.
        String itemId = recommendAdapter.getGood(pos).pkId;
        i.putExtra("pkId", itemId);
        startActivity(i);
    }


    public void modityAddress() {
        if (viewModel!=null)
            viewModel.loadShippingAddresses();
    }


    /**
     * Reloads only the address list; unlike modityAddress, it does not check viewModel for null.
     */
    public void reloadCart() {
        viewModel.loadShippingAddresses();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one the add-address action uses; a successful result reloads
        // addresses so the new entry shows up.
        if (resultCode != 4 && requestCode == 1 && resultCode == RESULT_OK) {
            reloadCart();
        }
    }
    /**
     * Builds a fresh dialog view on every call and keeps the dialog in addressDialog, so the row
     * click and add button can dismiss it.
     */
    private void showAddressDialog(){
        addressDialog= DialogManager.show(this, new ContentViewProvider() {
            @Override
            public View getContentView() {
                View v = LayoutInflater.from(context).inflate(R.layout.shop_chart_dialog, null);
                TextView tvAddNew = v.findViewById(R.id.add_address);
                RecyclerView recycler = v.findViewById(R.id.recycler);
                LinearLayoutManager manager = new LinearLayoutManager(context);
                recycler.setLayoutManager(manager);
                ShoppingAddressDialogAdapter addressAdapter = new ShoppingAddressDialogAdapter();
                recycler.setAdapter(addressAdapter);
                addressAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view,
                                  int position) {
                        // Item 0 is checked rather than the tapped row; the placeholder is only
                        // added when addressList is empty, so in that case it is the only row.
                        MultipleItem<shippingAdr> multipleItem = (MultipleItem<shippingAdr>) addressAdapter.getItem(0);
                        shippingAdr bean = multipleItem.getBean();
                        // the placeholder entry shown when no address exists is not selectable
                        if ("暂无配送地址".equals(bean.consignee) && "暂无位置".equals(bean.address))
                            return;
                        addressChanged = true;
                        int size = baseQuickAdapter.getItemCount();
                        // The adapter holds one row per addressList entry, so its item count
                        // matches the list size when clearing every isSelect flag.
                        for (int i = 0; i < size; i++) {
                            addressList.get(i).isSelect = false;
                        }
                        shippingAdr shippingAdr = addressList.get(position);
                        shippingAdr.isSelect = true;
                        addressAdapter.notifyDataSetChanged();
                        String address1 = shippingAdr.address;
                        String address = address1 == null ? "" : address1;
                        // Only the address field is shown here, not province, city and district,
                        // and a null address shows as empty text.
                        shopAddressText.setText(address);
                        addressDialog.dismiss();
                    }
                });

                tvAddNew.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The stored "name" preference, empty if missing, is sent as the userId
                        // extra to the address editor.
                        SharedPreferences preferences = getSharedPreferences("user_info", MODE_PRIVATE);
                        String nickname = preferences.getString("name", "");
                        Intent intent = new Intent(context, EditShippingAddressActivity.class);
                        intent.putExtra("country", "中国");
                        intent.putExtra("userId",nickname);
                        intent.putExtra("addNew", true);
                        // Request code 1 is what onActivityResult matches to reload addresses.
                        startActivityForResult(intent, 1);
                        addressDialog.dismiss();

                    }
                });
                if (addressList == null) {
                    addressList = new ArrayList<>();
                }
                int size = addressList.size();
                // With no addresses a single placeholder row is shown; the row click handler
                // ignores it.
                if (size==0){
                    shippingAdr addressBean = new shippingAdr();
                    addressBean.consignee = "暂无配送地址";
                    addressBean.address = "暂无位置";
                    MultipleItem item = new MultipleItem(10, 3, addressBean);
                    addressAdapter.addData(item);
                }else {
                    // Stays true until some entry ends up selected. If no entry is default or
                    // already selected, the first entry is selected and row 0 is redrawn. For
                    // example, three addresses with none default and no earlier pick select the
                    // first.
                    boolean setDefault = true;
                    for (int i = 0; i < size; i++) {
                        shippingAdr dataBean = addressList.get(i);
                        // Default addresses are re-selected only until the user has picked one in
                        // this activity.
                        if (dataBean.addressDefault.equals("1") && !addressChanged){
                            dataBean.isSelect = true;
                        }
                        MultipleItem item = new MultipleItem(10, 3, dataBean);
                        addressAdapter.addData(item);
                        if (setDefault&&dataBean.isSelect){
                            setDefault = false;
                        }
                    }
                    if (setDefault){
                        addressList.get(0).isSelect = true;
                        addressAdapter.notifyItemChanged(0);
                    }
                }
                return v;
            }
        },buildDialogConfig());

        // DialogManager.show returns the dialog, and it is shown here with the bottom-sheet
        // settings from buildDialogConfig.
        addressDialog.show();

    }
}

/*
 * Shows the user's shopping cart: shop entries with selectable goods, a bottom bar with the
 * selected count and total price, a shipping-address line with a bottom-sheet picker, and a
 * two-column grid of recommended goods that loads further pages as the scroll view nears its end.
 * Loading goes through ShoppingCartModel. LiveData observers then push cart, price, count,
 * selection and address results into the views, and mirror counts, price and items into the
 * CartManager singleton. onCreateView builds the bindings once per view lifetime. onStart and
 * re-showing the tab reload the cart, while pull-to-refresh reruns initView after a short delay.
 * The select-all and invert boxes change item flags in place, refresh the adapter, and send a
 * pkId-to-flag map to the model.
 */
package com.symera.hwsappandroid.ui.cart;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symera.hwsappandroid.BaseFragment;
import com.symera.hwsappandroid.MainActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.databinding.FragmentShoppingCartBinding;
import com.symera.hwsappandroid.model.Good;
import com.symera.hwsappandroid.model.GoodOfShoppingCart;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.UserCartItem;
import com.symera.hwsappandroid.model.shippingAdr;
import com.symera.hwsappandroid.ui.CartSettlementActivity;
import com.symera.hwsappandroid.ui.EditShippingAddressActivity;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.ui.adapter.ShoppingAddressDialogAdapter;
import com.symera.hwsappandroid.util.LoginUtils;
import com.symera.hwsappandroid.util.CartManager;
import com.symera.hwsappandroid.util.OnItemLongClickListener;
import com.symera.hwsappandroid.util.RecyclerViewAdapter;
import com.symera.hwsappandroid.util.ShoppingCartListAdapter;
import com.symera.hwsappandroid.util.StringUtil;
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

import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.json.JSONObject;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class ShoppingCartFragment extends BaseFragment implements OnItemLongClickListener {

    private FragmentShoppingCartBinding binding;
    /**
     * Set during the first setup pass in onCreateView and cleared in onDestroyView; while it is
     * non-null that setup is skipped, and the view actually returned is the binding's root.
     */
    public View rootView2;
    ShoppingCartModel viewModel;
    private RecyclerView cartRecyclerView;
    ShoppingCartListAdapter cartListAdapter;

    private RecyclerView goodsRecyclerView;
    private RecyclerViewAdapter gridAdapter;
    private SmartRefreshLayout refreshLayout;

    LinearLayout emptyLayout, bottomBarLayout, headerLayout;

    TextView priceIntegerText, priceDecimalText, cartCountText, settleText;

    private String usbCameraDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
            File.separator + "USBCamera/";

    /**
     * Last list delivered by the cart LiveData; the select-all and invert handlers mutate its
     * elements directly before pushing them back to the adapter.
     */
    ArrayList<UserCartItem> cartItems = new ArrayList<>();
    /**
     * Gate for refreshData: initView is posted only while this is 1, after which it becomes 2
     * until pull-to-refresh sets it back to 1.
     */
    private int refreshState = 1;
    /**
     * Page of recommended goods last requested; the scroll listener increments it, goodsObserver
     * decrements it when a later page comes back empty, and pull-to-refresh resets it to 1.
     */
    private int pageNum = 1;
    private Dialog addressDialog;
    /**
     * Becomes true once the user taps an address in the dialog, after which the dialog no longer
     * re-flags the default address.
     */
    private boolean addressSelected;
    /**
     * Shared by updateAddress, the address dialog and the settle button; the isSelect flag on its
     * entries marks the address handed to the settlement screen.
     */
    private List<shippingAdr> addressList = new ArrayList<>();
    boolean isLoaded = false;

    /**
     * Bottom-sheet style: full width, four fifths of the screen height, transparent background,
     * bottom gravity. A 2000 px tall display gives a 1600 px dialog.
     */
    private DialogParams buildDialogParams() {
        return new DialogParams.Builder()
                .setWidth(WindowManager.LayoutParams.MATCH_PARENT)
                .setHeight(getContext().getResources().getDisplayMetrics().heightPixels * 4 / 5)
                .setBackground(new ColorDrawable(Color.TRANSPARENT))
                .setGravity(Gravity.BOTTOM)
                .setWindowAnimations(R.style.DialogAnimation)
                .build();
    }

    @SuppressLint("SuspiciousIndentation")
    private void initListeners() {
        // initView can run again after a refresh, so all observers this view lifecycle owner has
        // on the address LiveData are removed first; otherwise each rerun would add another
        // updateAddress callback.
        viewModel.loadShippingAddresses();
        viewModel.getShippingAddresses().removeObservers(getViewLifecycleOwner());
        viewModel.getShippingAddresses().observe(getViewLifecycleOwner(), this::updateAddress);
        binding.shopAddressText.setOnClickListener(view -> showAddressDialog());
    }

    /**
     * Page 1 replaces the grid contents, though an empty or null first page leaves the old grid in
     * place. Later pages are appended good by good; an empty or null later page undoes the scroll
     * listener's increment so the same page number is asked for again.
     */
    Observer<ArrayList<Good>> goodsObserver = new Observer<ArrayList<Good>>() {
        @Override
        public void onChanged(ArrayList<Good> goods) {
            if (pageNum == 1) {
                if (goods != null && goods.size() > 0) {
                    gridAdapter.setGoods(goods);
                }
            } else {
                if (goods != null && goods.size() > 0) {
                    for (int i = 0, length = goods.size(); i < length; i++) {
                        gridAdapter.addGood(goods.get(i));
                    }
                } else {
                    pageNum--;
                }
            }
        }
    };

    private void observeViewModel() {
        // Each registration is guarded by hasObservers because initView reruns on refresh. These
        // observers use the fragment itself as owner, so they stay registered across view
        // recreation until the fragment is destroyed.
        if (!viewModel.getRecommendedGoods().hasObservers()) {
            viewModel.getRecommendedGoods().observe(this, goodsObserver);
        }

        if (!viewModel.getSelectedCount().hasObservers()) {
            viewModel.getSelectedCount().observe(this, this::updateCount);
        }
        if (!viewModel.getTotalPrice().hasObservers()) {
            viewModel.getTotalPrice().observe(this, this::updatePrice);
        }
        if (!viewModel.getAllSelected().hasObservers()) {
            viewModel.getAllSelected().observe(this, this::updateSelectAll);
        }

        if (!viewModel.getCartList().hasObservers()) {
            viewModel.getCartList().observe(this, this::showCartData);
        }

    }

    /**
     * Order matters: the adapters exist before the observers attach, since showCartData only fills
     * the list when cartListAdapter is set. Recommended goods are requested only when the network
     * check passes, and that check also switches between the offline and content views.
     */
    private void initView() {
        initRecyclerView();
        initCheckBoxes();
        observeViewModel();
        initListeners();
        if (checkNetwork()) {
            requestCartPage();
        }
    }

    private void initRefresh() {
        // Load-more is off because paging of recommended goods is driven by the scroll listener
        // set in onCreateView.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshState = 1;
                pageNum = 1;
                refreshData();
                // The refresh indicator is finished at once; it does not wait for the reload that
                // refreshData posts.
                refreshLayout.finishRefresh();
            }
        });
    }

    private void updateAddress(ArrayList adrList) {
        String text = "";
        // addressList is refilled with the same element objects as the emitted list, so isSelect
        // flags set below are visible to the dialog and to the settle button.
        addressList.clear();
        if (adrList != null) {
            addressList.addAll(adrList);
        }
        if (adrList == null || adrList.size() == 0) {
            // A null or empty list shows the "no shipping address set" text.
            binding.shopAddressText.setText("未设置收货地址");
        } else if (adrList.size() == 1) {
            shippingAdr shippingAdr = (shippingAdr) adrList.get(0);
            shippingAdr.isSelect = true;
            binding.shopAddressText.setText(shippingAdr.address);
        } else {
            int size = adrList.size();
            // With several addresses, every entry whose addressDefault is "1" is flagged, and the
            // last one's text is shown. When none is the default, the first is flagged and shown.
            // A single address is flagged and shown.
            for (int i = 0; i < size; i++) {
                shippingAdr shippingAdr = (shippingAdr) adrList.get(i);
                if (shippingAdr.addressDefault.equals("1")) {
                    shippingAdr.isSelect = true;
                    text = shippingAdr.address;
                }
            }
            // No default address was found, so the first entry is flagged and shown instead.
            if (StringUtil.isNullOrEmpty(text)) {
                text = ((shippingAdr) adrList.get(0)).address;
                ((shippingAdr) adrList.get(0)).isSelect = true;
            }
            binding.shopAddressText.setText(text);
        }
    }

    @SuppressLint("SetTextI18n")
    private void updateCount(Integer count) {
        CartManager.getInstance().setSettleCount(count);
        settleText.setText(getResources().getString(R.string.to_settle) + "(" + count + ")");
        binding.toolbarTitle.setText(getActivity().getString(R.string.title_shopping_cart));
    }

    @SuppressLint({"StringFormatInvalid", "SetTextI18n"})
    private void updatePrice(Float price) {
        // The raw float is stored in CartManager before any formatting is done.
        CartManager.getInstance().setTotalPrice(price);
        // The float is formatted with two decimals and split at its dot: 12.5 gives "12." and
        // "50"; 3.0 gives "3." and "00". A null price becomes "null", has no dot, and leaves both
        // fields unchanged.
        String s = String.format(Locale.US, "%.2f", price);
        if (!s.equals("")) {
            int i = s.indexOf(".");
            if (i < 0) return; // 确保不会出现负数索引
            priceIntegerText.setText(s.substring(0, i) + ".");
            StringBuffer sb = new StringBuffer();
            sb.append(s.substring(i + 1));
            if (!sb.toString().contains("00") && sb.length() < 2) sb.append("0");
            priceDecimalText.setText(sb.toString());
        } else {
            priceIntegerText.setText("0");
            priceDecimalText.setText(".00");
        }
    }


    private void updateSelectAll(Boolean isAll) {
        binding.selectAllCheckBox.setChecked(isAll);
    }

    /**
     * A null list, or a call before the cart adapter exists, only logs. Otherwise the empty-cart
     * layout and the list, header and bottom bar are switched by whether the list has entries. qty
     * counts goods across all shop entries, so two shops holding 2 and 3 goods give 5. That number
     * goes to the count text, CartManager and the main activity's badge, which is hidden at 0.
     */
    private void showCartData(ArrayList<UserCartItem> cartItems) {
        if (cartItems != null && cartListAdapter != null) {
            int qty = 0;
            if (cartItems.size() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                bottomBarLayout.setVisibility(View.GONE);
                headerLayout.setVisibility(View.GONE);
            } else {
                cartRecyclerView.setVisibility(View.VISIBLE);
                bottomBarLayout.setVisibility(View.VISIBLE);
                headerLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
            }
            cartListAdapter.updateCartItems(cartItems);
            this.cartItems = cartItems;
            CartManager.getInstance().setCartItems(this.cartItems);
            for (int i = 0; i < cartItems.size(); i++) {
                qty = qty + cartItems.get(i).goods.size();
            }
            cartCountText.setText(qty + "");
            CartManager.getInstance().setGoodsCount(qty);
            // The badge lives in the hosting activity, reached through MainActivity's static
            // instance rather than getActivity().
            MainActivity mainActivity = (MainActivity) MainActivity.instance;
            TextView counterBadge = mainActivity.findViewById(R.id.counter_badge);
            counterBadge.setText(qty + "");
            TextView counterBadge1 = mainActivity.findViewById(R.id.counter_badge);
            if (qty == 0) {
                counterBadge1.setVisibility(View.INVISIBLE);
            } else {
                counterBadge1.setVisibility(View.VISIBLE);
            }
            CartManager.getInstance().setGoodsCount(qty);
        }else {
            Log.d("TAaaadaddsssG", "loadCartData: 坏了坏了");
        }

    }

    private void loadCartData() {
        if (checkNetwork()) {
            Log.d("TAaaadaddsssG", "loadCartData走了走了: ");
            viewModel.loadCartList();
        }
    }

    /**
     * Builds a request body with both values as strings; page 3 gives
     * {"pageNum":"3","pageSize":"10"}. A JSON failure is only printed, and the request is still
     * sent with whatever fields were set.
     */
    private void requestCartPage() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pageNum", pageNum + "");
            jsonObject.put("pageSize", "10");
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewModel.loadRecommendedGoods(jsonObject);
    }

    @Override
    protected void onLazyLoad(boolean firstLoad) {
        super.onLazyLoad(firstLoad);
    }

    private void initCheckBoxes() {
        // Setting up the check boxes also starts the cart load, which runs only when the network
        // check passes.
        loadCartData();

        CheckBox selectAllCheckBox = binding.selectAllCheckBox, invertCheckBox = binding.invertCheckBox;

        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox selectAll = (CheckBox) view;
                ArrayList<String> pkIdsArray = new ArrayList<>();
                Map<String, Boolean> body = new HashMap<String, Boolean>();
                // Checking select-all selects only goods that are on sale (isOnSale 1) with a
                // stock that is neither "0" nor empty; other goods are set unselected. A good with
                // isOnSale 1 and stock "5" becomes selected, while stock "0" or isOnSale 0 leaves
                // it unselected. Each shop entry is flagged selected either way, and every good's
                // pkId is sent with its new flag.
                if (selectAll.isChecked()) {
                    for (int i = 0; i < cartItems.size(); i++) {
                        UserCartItem cartItem = cartItems.get(i);
                        cartItem.selected = true;
                        for (int j = 0; j < cartItem.goods.size(); j++) {
                            GoodOfShoppingCart goodOfShoppingCart = cartItem.goods.get(j);
                            if (goodOfShoppingCart.isOnSale == 1 && !"0".equals(goodOfShoppingCart.stock) && !StringUtil.isNullOrEmpty(goodOfShoppingCart.stock)) {
                                goodOfShoppingCart.selected = true;
                            } else {
                                goodOfShoppingCart.selected = false;
                            }
                            pkIdsArray.add(goodOfShoppingCart.pkId);
                            body.put(goodOfShoppingCart.pkId, goodOfShoppingCart.selected);
                        }
                    }
                } else {
                    // Unchecking clears the flag on every shop entry and every good, and sends all
                    // of them as false.
                    for (int i = 0; i < cartItems.size(); i++) {
                        cartItems.get(i).selected = false;
                        for (int j = 0; j < cartItems.get(i).goods.size(); j++) {
                            cartItems.get(i).goods.get(j).selected = false;
                            pkIdsArray.add(cartItems.get(i).goods.get(j).pkId);
                            body.put(cartItems.get(i).goods.get(j).pkId, cartItems.get(i).goods.get(j).selected);
                        }
                    }
                }
                // The adapter is refreshed from the mutated list before the model is asked to
                // store the new flags.
                cartListAdapter.updateCartItems(cartItems);
                viewModel.updateSelected(pkIdsArray, body);

            }
        });

        // Invert flips every shop and good flag regardless of sale state or stock, then sends
        // every good's new flag.
        invertCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> pkIdsArray = new ArrayList<>();
                Map<String, Boolean> body = new HashMap<String, Boolean>();
                for (int i = 0; i < cartItems.size(); i++) {
                    cartItems.get(i).selected = !cartItems.get(i).selected;
                    for (int j = 0; j < cartItems.get(i).goods.size(); j++) {
                        cartItems.get(i).goods.get(j).selected = !cartItems.get(i).goods.get(j).selected;
                        pkIdsArray.add(cartItems.get(i).goods.get(j).pkId);
                        body.put(cartItems.get(i).goods.get(j).pkId, cartItems.get(i).goods.get(j).selected);
                    }
                }
                cartListAdapter.updateCartItems(cartItems);
                viewModel.updateSelected(pkIdsArray, body);
            }
        });
    }

    private void initRecyclerView() {
        cartRecyclerView = binding.sectionedRecycler;
        cartRecyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        cartRecyclerView.setLayoutManager(layoutManager);

        cartListAdapter = new ShoppingCartListAdapter(getContext(),
                new ShoppingCartListAdapter.CartItemListener() {
                    @Override
                    public void onPositionsReset() {
                    }

                    @Override
                    public void onItemPositionSet(String shopId, String shopName, int section) {
                    }

                    @Override
                    public void onItemPositionSetById(String shopId, int section, int position) {

                    }

                    // Recounts over the adapter's list on each change. The select-all box is
                    // checked when the selected goods equal all goods minus those with isOnSale 0;
                    // with 5 goods, 1 of them off sale and 4 selected, it is checked.
                    @Override
                    public void onItemCheckChanged(String pkId, boolean selected) {
                        int selectedItemCount = 0;
                        int allCount = 0;
                        int saleCount = 0;

                        for (int i = 0; i < cartListAdapter.getItemCount(); i++) {
                            if (cartListAdapter.getCartItems().get(i).goods != null) {
                                for (int j = 0; j < cartListAdapter.getCartItems().get(i).goods.size(); j++) {
                                    allCount = allCount + 1;
                                    if (cartListAdapter.getCartItems().get(i).goods.get(j).selected) {
                                        selectedItemCount = selectedItemCount + 1;
                                    }
                                    if (cartListAdapter.getCartItems().get(i).goods.get(j).isOnSale == 0) {
                                        saleCount = saleCount + 1;
                                    }

                                }
                            }
                        }
                        if (selectedItemCount == allCount - saleCount) {
                            binding.selectAllCheckBox.setChecked(true);
                        } else {
                            binding.selectAllCheckBox.setChecked(false);
                        }
                    }
                });
        // Gives the adapter the model so row actions can reach it directly.
        cartListAdapter.setCartModel(viewModel);
        cartRecyclerView.setAdapter(cartListAdapter);
    }

    /**
     * The dialog content is rebuilt on each open from addressList. With no addresses a single
     * placeholder row is shown. Otherwise the default address is flagged unless the user has
     * already picked one, and the first row is flagged when none ends up selected.
     */
    private void showAddressDialog() {
        addressDialog = DialogManager.show(getActivity(),
                new ContentViewProvider() {
                    @Override
                    public View getContentView() {
                        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.shop_chart_dialog, null);
                        TextView addAddress = contentView.findViewById(R.id.add_address);
                        RecyclerView recycler = contentView.findViewById(R.id.recycler);
                        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
                        ShoppingAddressDialogAdapter shoppingAddressDialogAdapter = new ShoppingAddressDialogAdapter();
                        recycler.setAdapter(shoppingAddressDialogAdapter);
                        shoppingAddressDialogAdapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                                // Taps are ignored while the list holds the placeholder row,
                                // recognised by the first item's placeholder consignee and address
                                // texts.
                                MultipleItem item = shoppingAddressDialogAdapter.getItem(0);
                                shippingAdr shippingAdr = (shippingAdr) item.getBean();
                                if ("暂无配送地址".equals(shippingAdr.consignee) && "暂无位置".equals(shippingAdr.address)) {
                                    return;
                                }
                                addressSelected = true;
                                int count = baseQuickAdapter.getItemCount();
                                // Clears isSelect on the first count entries of addressList, flags
                                // the tapped entry, and shows its address (null becomes empty)
                                // before closing the dialog.
                                for (int j = 0; j < count; j++) {
                                    addressList.get(j).isSelect = false;
                                }
                                shippingAdr shippingAdr1 = addressList.get(i);
                                shippingAdr1.isSelect = true;
                                shoppingAddressDialogAdapter.notifyDataSetChanged();
                                String address = shippingAdr1.address;
                                if (address == null) {
                                    address = "";
                                }
                                binding.shopAddressText.setText(address);
                                addressDialog.dismiss();
                            }
                        });
                        addAddress.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Opens the edit screen in add-new mode, passing the name stored
                                // in the "user_info" preferences as userId and a fixed country
                                // value.
                                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
                                String userName = sharedPreferences.getString("name", "");
                                Intent intent = new Intent(getActivity(), EditShippingAddressActivity.class);
                                intent.putExtra("country", "中国");
                                intent.putExtra("userId", userName);
                                intent.putExtra("addNew", true);
                                getActivity().startActivity(intent);
                                addressDialog.dismiss();
                            }
                        });
                        if (addressList == null) addressList = new ArrayList<>();
                        int size = addressList.size();
                        // 没有地址时显示一条占位项
                        if (size == 0) {
                            shippingAdr shippingAdr = new shippingAdr();
                            shippingAdr.consignee = "暂无配送地址";
                            shippingAdr.address = "暂无位置";
                            shoppingAddressDialogAdapter.addData(new MultipleItem<shippingAdr>(10, 3, shippingAdr));
                        } else {
                            // Stays true until an entry already flagged as selected is met; true
                            // after the loop means nothing is selected.
                            boolean isSelect = true;
                            for (int i = 0; i < size; i++) {
                                shippingAdr shippingAdr = addressList.get(i);
                                if (shippingAdr.addressDefault.equals("1") && !addressSelected) {
                                    shippingAdr.isSelect = true;
                                }
                                shoppingAddressDialogAdapter.addData(new MultipleItem<shippingAdr>(10, 3, shippingAdr));
                                if (isSelect && shippingAdr.isSelect) {
                                    isSelect = false;
                                }
                            }
                            // 全都没有选中的，就把第一条设置为选中
                            if (isSelect) {
                                // The first row is flagged after it was added, so
                                // notifyItemChanged(0) makes that row redraw.
                                addressList.get(0).isSelect = true;
                                shoppingAddressDialogAdapter.notifyItemChanged(0);
                            }
                        }
                        return contentView;
                    }
                },
                buildDialogParams());
        addressDialog.show();
    }

    /**
     * Empties the adapter's list in place without notifying it; notifyCartChanged does the redraw.
     */
    public void clearCartItems() {
        if (cartListAdapter != null) {
            cartListAdapter.getCartItems().clear();
        }
    }

    public void showContent() {
        // 显示内容页面，比如显示产品列表
        binding.noInternetImage.setVisibility(View.GONE);
        binding.mainScrollView.setVisibility(View.VISIBLE);
        binding.bottomContainer.setVisibility(View.VISIBLE);
        binding.toolbarShoppingCart.setVisibility(View.VISIBLE);
    }

    /**
     * True when any of the mobile, Wi-Fi or WiMAX networks reports connected, using the per-type
     * NetworkInfo lookups. The mobile and WiMAX entries are null-checked because a device may not
     * have them.
     */
    public boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobileNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo wimaxNetworkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
        boolean isWimax = false;
        if (wimaxNetworkInfo != null) {
            isWimax = wimaxNetworkInfo.isConnected();
        }
        if (mobileNetworkInfo != null) {
            return mobileNetworkInfo.isConnected() || wifiNetworkInfo.isConnected() || isWimax;
        } else {
            return wifiNetworkInfo.isConnected() || isWimax;
        }
    }

    /**
     * Calls before the next pull-to-refresh reset refreshState find it at 2 and do nothing, so
     * only one initView runs per refresh. The 200 ms delay is posted on the looper of the calling
     * thread.
     */
    public void refreshData() {
        if (refreshState == 1) {
            refreshState += 1;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initView();
                }
            }, 200);
        }
    }

    public void resetCart() {
        // Only the shipping addresses are reloaded; updateAddress then refreshes the address line
        // and addressList.
        viewModel.loadShippingAddresses();
    }

    public void notifyCartChanged() {
        if (cartListAdapter != null) cartListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemLongClick(View view, int position) {
        Intent intent = new Intent(getActivity(), ProductDetailActivityNew.class);
        intent.putExtra("pkId", gridAdapter.getGood(position).pkId);
        startActivity(intent);
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The current tag is cleared every time the view is created, while the rest of the setup
        // below runs only while rootView2 is unset.
        CartManager.getInstance().setCurrentTag("");
        // Lets content draw under the status bar and uses dark status-bar icons.
        requireActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // rootView2 gates the setup, so CartManager is reset and cleared only when this fragment
        // instance builds a fresh view after creation or after onDestroyView.
        if (rootView2 == null) {
            rootView2 = inflater.inflate(R.layout.fragment_shopping_cart, container, false);
            CartManager.getInstance().reset();
            CartManager.getInstance().clear();
            // The model is scoped to the fragment, so the same instance and its LiveData outlive
            // view recreation.
            viewModel = new ViewModelProvider(this).get(ShoppingCartModel.class);
            viewModel.setActivity(getActivity());
            // The binding is inflated separately from rootView2, and its root is what onCreateView
            // returns.
            binding = FragmentShoppingCartBinding.inflate(inflater, container, false);
            binding.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            emptyLayout = binding.emptyCartLayout;
            bottomBarLayout = binding.bottomContainer;
            headerLayout = binding.selectLine;
            refreshLayout = binding.refreshLayout;

            binding.gotoHomeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MainActivity mainActivity = (MainActivity) MainActivity.instance;
                    mainActivity.ensureHomeTab();
                }
            });

            priceIntegerText = binding.textPrice;
            priceDecimalText = binding.priceDecimalPlacesText;
            cartCountText = binding.totalNumText;
            goodsRecyclerView = binding.recommendedProducts;
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            goodsRecyclerView.setLayoutManager(layoutManager);
            gridAdapter = new RecyclerViewAdapter(getContext(), true, 2);
            gridAdapter.setOnItemClickListener(this);
            goodsRecyclerView.setAdapter(gridAdapter);
            // Fires when scrollY is within 10 px of the bottom, that is the content height minus
            // the viewport height minus 10. With 3000 px of content in an 1800 px viewport that is
            // scrollY of 1190 or more, and each such event bumps pageNum and asks for the next
            // page.
            binding.mainScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY >= v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight() - 10) {
                        pageNum++;
                        requestCartPage();
                    }
                }
            });

            settleText = binding.toSettleButton;
            settleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Settlement opens only when CartManager holds a positive selected count. The
                    // address with isSelect set is passed as "dataBean"; if several are flagged,
                    // the last one's extra overwrites the others.
                    if (CartManager.getInstance().getSettleCount() > 0) {
                        Intent intent = new Intent(getContext(), CartSettlementActivity.class);
                        if (addressList != null) {
                            for (int i = 0; i < addressList.size(); i++) {
                                if (addressList.get(i).isSelect)
                                    intent.putExtra("dataBean", (Serializable) addressList.get(i));
                            }
                        }
                        startActivity(intent);
                    }

                }
            });
        }

        // Runs on every call, outside the one-time setup, so the refresh listener is attached for
        // each new view.
        initRefresh();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing rootView2 together with the binding makes the next onCreateView rerun the full
        // setup against fresh views.
        binding = null;
        rootView2 = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            reloadCartData(); // 标签页从隐藏变为显示时刷新
        }
    }

    public boolean checkNetwork() {
        boolean isConnected = isNetworkConnected(getContext());
        if (!isConnected) {
            showOfflineView();
        } else {
            showContent();
        }
        return isConnected;
    }

    public void showOfflineView() {
        binding.noInternetImage.setVisibility(View.VISIBLE);
        binding.mainScrollView.setVisibility(View.GONE);
        binding.bottomContainer.setVisibility(View.GONE);
        binding.toolbarShoppingCart.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When logged out, the list is emptied and the settle label, price, select-all box, select
        // line and title are reset to their empty-cart state; the logged-in state is left to the
        // observers.
        if (!LoginUtils.isLoggedIn()) {
            if (cartListAdapter != null) {
                cartListAdapter.updateCartItems(new ArrayList<>()); // 清空数据
            }
            settleText.setText(getResources().getString(R.string.to_settle) + "(0)");
            priceIntegerText.setText("0");
            priceDecimalText.setText(".00");
            binding.selectAllCheckBox.setChecked(false);
            binding.selectLine.setVisibility(View.INVISIBLE);
            binding.toolbarTitle.setText(getActivity().getString(R.string.title_shopping_cart));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start reloads the cart, subject to the network check in loadCartData.
        reloadCartData();
    }

    public void reloadCartData() {
        loadCartData();
    }


}

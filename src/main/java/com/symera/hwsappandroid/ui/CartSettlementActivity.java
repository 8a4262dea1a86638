/*
 * Builds a checkout from either the buy-now list or the selected goods of CartManager's cart,
 * grouped into one UserCartItem per shop. loadSettlement asks the server for the default address
 * and per-shop shipping fees, while the on-screen total is computed locally from price times
 * quantity. An invoice picked in OrderInvoiceActivity comes back through onActivityResult as
 * receiptId. submit turns the shops into an OrderInfoVO, posts it, stores the order in CartManager
 * and opens MerchantCashierActivity with the server's payable amount. The submitting flag keeps a
 * second tap from sending a duplicate order while one is in flight.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.GoodOfShoppingCart;
import com.symera.hwsappandroid.model.OrderGoods;
import com.symera.hwsappandroid.model.OrderInfoVO;
import com.symera.hwsappandroid.model.SaveOrderModel;
import com.symera.hwsappandroid.model.SaveOrderShop;
import com.symera.hwsappandroid.model.SubmitOrder;
import com.symera.hwsappandroid.model.submitOrderInfo;
import com.symera.hwsappandroid.model.UserCartItem;
import com.symera.hwsappandroid.model.invoice.InvoiceModel;
import com.symera.hwsappandroid.model.shippingAdr;
import com.symera.hwsappandroid.ui.invoice.OrderInvoiceActivity;
import com.symera.hwsappandroid.util.CartManager;
import com.symera.hwsappandroid.util.ListAdapter;
import com.symera.hwsappandroid.util.ToastHelper;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import app.api.ApiClient;
import app.api.WeakJsonApiCallback;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checkout of the selected cart goods (or of those buy now hands over as "goodsList"), one card
 * per shop with its remark and shipping fee: the delivery address handed over as "dataBean" (else the default one), an optional invoice header,
 * the total, and "submit", which creates the orders and opens the cashier.
 */
public class CartSettlementActivity extends BaseActivity {
    /**
     * A static handle to the live screen; onDestroy clears it only if it still points to this
     * instance.
     */
    public static Activity instance;
    /**
     * Every selected goods row across all shops; this list drives both the total and the pkIds
     * sent to querySubmitOrder.
     */
    public ArrayList<GoodOfShoppingCart> goodsList = new ArrayList<>();
    /**
     * One entry per shop that has at least one selected row; these are the cards shown and the
     * shops sent in the order.
     */
    private final ArrayList<UserCartItem> shops = new ArrayList<>();
    /**
     * A minimal view model whose only role is to be attached to this activity and passed to the
     * weak callbacks.
     */
    private final BaseViewModel model = new BaseViewModel() {
        @Override
        public void onActivityAttached(Activity activity) {
            attachActivity(activity);
        }
    };
    private ListAdapter adapter;
    private shippingAdr address;
    /**
     * Stays null when no invoice is chosen and is sent as such in userReceiptId.
     */
    private String receiptId;
    private TextView totalText, billText;
    /**
     * Set just before saveOrder is posted and reset on every failure path, so a tap is ignored
     * only while a request is pending.
     */
    private boolean submitting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_settlement);
        instance = this;
        model.onActivityAttached(this);
        // An address passed in wins; otherwise loadSettlement fills in the server's default.
        address = (shippingAdr) getIntent().getSerializableExtra("dataBean");
        showAddress();
        ArrayList<GoodOfShoppingCart> bought = (ArrayList<GoodOfShoppingCart>) getIntent().getSerializableExtra("goodsList");
        if (bought != null) { // buy now (BuyNowActivity): the chosen goods alone, not the cart's selection
            UserCartItem shop = new UserCartItem();
            // The buy-now list holds goods from one shop, so the first row supplies the shop's id
            // and name.
            shop.shopId = bought.get(0).shopId;
            shop.shopName = bought.get(0).shopName;
            shop.goods = bought;
            shops.add(shop);
            goodsList.addAll(bought);
        } else for (UserCartItem shop : CartManager.getInstance().getCartItems()) {
            boolean any = false;
            for (GoodOfShoppingCart good : shop.goods) {
                if (good.selected) {
                    goodsList.add(good);
                    any = true;
                }
            }
            if (any) shops.add(shop);
        }
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ListAdapter(this, true, 4);
        adapter.setCartItems(shops);
        recycler.setAdapter(adapter);
        totalText = findViewById(R.id.totalPrice);
        billText = findViewById(R.id.order_bill);
        // Shows the initial total before any fees arrive; later quantity changes call this again.
        onGoodsNumChanged();
        findViewById(R.id.button_back).setOnClickListener(v -> finish());
        findViewById(R.id.order_bill_parent).setOnClickListener(v -> {
            Intent intent = new Intent(this, OrderInvoiceActivity.class);
            intent.putExtra("fromBuy", true);
            // The invoice screen answers with resultCode 10, which onActivityResult checks.
            startActivityForResult(intent, 0);
        });
        findViewById(R.id.toSettleBtn).setOnClickListener(v -> submit());
        loadSettlement();
    }

    private void showAddress() {
        ((TextView) findViewById(R.id.client_Address)).setText(address == null ? "请先添加收货地址"
                : address.consignee + " " + address.phone + "\n" + address.province + address.city + address.district + address.address);
    }

    /**
     * The server's view of this checkout: the default address and each shop's shipping fee.
     */
    private void loadSettlement() {
        JSONArray ids = new JSONArray();
        // Sends the cart row ids, which are spec ids for buy-now goods.
        for (GoodOfShoppingCart good : goodsList) ids.put(good.pkId);
        JSONObject json = new JSONObject();
        try {
            json.put("pkIds", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.postJsonObject("/bizOrder/querySubmitOrder", json, new WeakJsonApiCallback(model) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response == null || !response.optBoolean("status")) return;
                SubmitOrder order = new Gson().fromJson(response.optJSONObject("data").toString(), SubmitOrder.class);
                // Only fills in the address when none was handed over, so an address the user
                // picked is never overwritten.
                if (address == null) {
                    address = order.defaultAddress;
                    showAddress();
                }
                Map<String, String> fees = new HashMap<>();
                // Fees are keyed by shopId, so the adapter can look each card's fee up by its
                // shop.
                for (submitOrderInfo shop : order.submitOrderInfoList) fees.put(shop.shopId, shop.shippingFee);
                adapter.setMailingFees(fees);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than 10, including cancel, leaves the current invoice untouched.
        if (resultCode != 10 || data == null) return;
        Object header = data.getSerializableExtra("typeName");
        // Anything that is not a personal receipt is cast to the company type; both give the pkId
        // sent as userReceiptId.
        receiptId = header instanceof InvoiceModel.Data.UserReceiptList ? ((InvoiceModel.Data.UserReceiptList) header).getPkId()
                : ((InvoiceModel.Data.CompanyReceiptList) header).getPkId();
        // Type 1 labels the row as a personal invoice, anything else as a company one; the default
        // is 1.
        billText.setText(data.getIntExtra("type", 1) == 1 ? "个人发票" : "企业发票");
    }

    private float total() {
        float sum = 0;
        // Goods only, with no shipping: rows "12.50" x 2 and "3" x 1 give 25.0 + 3.0 = 28.0, shown
        // as "￥28.00".
        for (GoodOfShoppingCart good : goodsList) sum += Float.parseFloat(good.goodsPrice) * good.goodsNum;
        return sum;
    }

    public void onGoodsNumChanged() {
        // Locale.ROOT keeps the decimal point a dot whatever the device language.
        totalText.setText(String.format(Locale.ROOT, "￥%.2f", total()));
    }

    /**
     * The remark is held on the shop item, and submit sends it as that shop's remark.
     */
    public void onRemarksClick(UserCartItem item, TextView remarksText, int position) {
        EditText input = new EditText(this);
        input.setText(item.remarks);
        new AlertDialog.Builder(this).setTitle("订单备注").setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    item.remarks = input.getText().toString();
                    remarksText.setText(item.remarks);
                    adapter.notifyItemChanged(position);
                }).show();
    }

    private void submit() {
        if (address == null) {
            ToastHelper.showToast("请先添加收货地址");
            return;
        }
        // Checked after the address so that a missing address still shows its toast during a
        // pending submit.
        if (submitting) return;
        OrderInfoVO order = new OrderInfoVO();
        order.addressId = address.pkId;
        order.userReceiptId = receiptId;
        // Formatted the same way as the display, e.g. 28.0 becomes "28.00"; the server's payMoney
        // later replaces it.
        order.totalMoney = String.format(Locale.ROOT, "%.2f", total());
        order.orderChannel = "1";
        order.saveOrderShopList = new ArrayList<>();
        for (UserCartItem shop : shops) {
            SaveOrderShop orderShop = new SaveOrderShop();
            orderShop.shopId = shop.shopId;
            orderShop.shopName = shop.shopName;
            orderShop.remark = shop.remarks;
            orderShop.orderGoodsList = new ArrayList<>();
            for (GoodOfShoppingCart good : shop.goods) {
                // Unselected rows remain in cart shops and must not be ordered.
                if (!good.selected) continue;
                OrderGoods goods = new OrderGoods();
                goods.pkId = good.pkId;
                goods.goodsId = good.goodsId;
                goods.goodsNum = good.goodsNum;
                orderShop.orderGoodsList.add(goods);
            }
            order.saveOrderShopList.add(orderShop);
        }
        try {
            // Set before the call so that a tap arriving during the network round trip is dropped.
            submitting = true;
            ApiClient.postJsonObject("/bizOrder/saveOrder", new JSONObject(new Gson().toJson(order)), new WeakJsonApiCallback(model) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response == null || !response.optBoolean("status")) {
                        submitting = false;
                        if (response != null) ToastHelper.showToast(response.optString("msg"));
                        return;
                    }
                    SaveOrderModel.Data data = new Gson().fromJson(response.optJSONObject("data").toString(), SaveOrderModel.Data.class);
                    // The server's payable amount replaces the local total, both in the stored
                    // order and in what the cashier shows.
                    order.totalMoney = data.getPayMoney();
                    // CartManager keeps the submitted order for later screens, as
                    // MerchantCashierActivity gets only the code and amount.
                    CartManager.getInstance().setOrderInfo(order);
                    Intent intent = new Intent(CartSettlementActivity.this, MerchantCashierActivity.class);
                    intent.putExtra("cartOrderCode", data.getCartOrderCode());
                    intent.putExtra("totalPrice", data.getPayMoney());
                    intent.putExtra("orderChannel", "1");
                    startActivity(intent);
                    // On success submitting stays true, since the screen closes.
                    finish();
                }

                @Override
                public void onError(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                    // Resetting the flag on error lets the user tap submit again.
                    submitting = false;
                }

                @Override
                public void onTokenExpired(String url, StringEntity json, String contentType, Context appContext) {
                    // Cleared before the base class handles the expired token, so a later retry is
                    // not blocked.
                    submitting = false;
                    super.onTokenExpired(url, json, contentType, appContext);
                }
            });
        } catch (JSONException e) {
            // A JSON conversion failure never sends a request, so the flag goes back at once.
            submitting = false;
            e.printStackTrace();
        }
    }
}

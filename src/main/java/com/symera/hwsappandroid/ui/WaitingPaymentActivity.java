/*
 * onCreate wires the views and observes the model's orderDetail; onStart asks for the detail each
 * time the screen becomes visible, so returning from the cashier shows fresh data. The observer
 * fills the texts and the goods adapter and keeps the order that the pay button needs. Cancelling
 * goes straight to ApiClient rather than through the model and closes the screen on success.
 */
package com.symera.hwsappandroid.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.OrderDetailModel;
import com.symera.hwsappandroid.util.OrderGoodsListAdapter;
import com.symera.hwsappandroid.util.ToastHelper;

import app.api.ApiClient;
import app.api.WeakJsonApiCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An unpaid order (status 0): address, goods, amounts; pay it at the cashier or cancel it.
 */
public class WaitingPaymentActivity extends BaseActivity {
    /**
     * layoutId can be overridden; pay and cancel are wired only when that layout contains
     * btnGoToPay.
     */
    protected WaitingPaymentModel viewModel;
    protected String orderId;
    /**
     * Null until the first detail arrives, and pay taps are ignored until then.
     */
    private OrderDetailModel order;

    protected int layoutId() {
        return R.layout.activity_waiting_payment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        // Used for every onStart reload and for the cancel request.
        orderId = getIntent().getStringExtra("orderId");
        findViewById(R.id.button_back).setOnClickListener(v -> finish());
        RecyclerView goodsList = findViewById(R.id.order_goods_list);
        goodsList.setLayoutManager(new LinearLayoutManager(this));
        OrderGoodsListAdapter goodsAdapter = new OrderGoodsListAdapter(this, false);
        goodsList.setAdapter(goodsAdapter);
        // ViewModelProvider keyed to this activity returns the same model across configuration
        // changes.
        viewModel = new ViewModelProvider(this).get(WaitingPaymentModel.class);
        viewModel.onActivityAttached(this);
        viewModel.getOrderDetail().observe(this, model -> {
            order = model;
            ((TextView) findViewById(R.id.client_Name)).setText(model.consignee);
            ((TextView) findViewById(R.id.phone_Number)).setText(model.phone);
            ((TextView) findViewById(R.id.client_Address)).setText(model.address == null ? "" : model.address.replace("null", ""));
            ((TextView) findViewById(R.id.shop_name)).setText(model.shopName);
            ((TextView) findViewById(R.id.shippingFee)).setText("￥" + model.shippingFee);
            ((TextView) findViewById(R.id.totalMoney)).setText("￥" + model.totalMoney);
            ((TextView) findViewById(R.id.orderCode)).setText(model.orderCode);
            ((TextView) findViewById(R.id.order_time)).setText(model.orderTime);
            goodsAdapter.setOrderDetail(model);
        });
        View pay = findViewById(R.id.btnGoToPay);
        // A layout without the pay button also leaves the cancel button unwired.
        if (pay != null) {
            pay.setOnClickListener(v -> {
                if (order == null) return;
                Intent intent = new Intent(this, MerchantCashierActivity.class);
                // The cashier gets the order's pkId from the detail, not the orderId from the
                // intent.
                intent.putExtra("orderId", order.pkId);
                intent.putExtra("orderCode", order.orderCode);
                intent.putExtra("totalPrice", order.totalMoney);
                intent.putExtra("orderChannel", "1");
                startActivity(intent);
            });
            findViewById(R.id.btnCancel).setOnClickListener(v -> cancelOrder());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        viewModel.loadOrderDetail(orderId);
    }

    private void cancelOrder() {
        JSONObject json = new JSONObject();
        try {
            // put with a fixed key and a String value does not throw here; the catch exists only
            // because put declares JSONException.
            json.put("orderId", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.postJsonObject("/bizOrder/cancelOrder", json, new WeakJsonApiCallback(viewModel) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response != null && response.optBoolean("status")) {
                    // Result code 0 is the value of Activity.RESULT_CANCELED; the activity then
                    // closes.
                    setResult(0);
                    finish();
                } else if (response != null) {
                    // On a false status the server's msg is shown; a null answer shows nothing.
                    ToastHelper.showToast(response.optString("msg"));
                }
            }
        });
    }
}

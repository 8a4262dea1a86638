/*
 * Shows the amount due and, for phone top-ups, the number, operator and face value, all taken from
 * intent extras. The pay button asks the server for the order's status. If that status is a
 * completed one, it shows success, posts an event on the default EventBus and closes; otherwise it
 * shows that payment is not complete.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.util.ToastHelper;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import app.api.ApiClient;
import app.api.WeakApiCallback;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cashier: the amount due, a pay method (Alipay, WeChat, UnionPay) and a pay button. No
 * payment service is wired in, so paying only asks the server whether the order (or the cart's
 * orders) has been paid; until then the order stays unpaid.
 */
public class MerchantCashierActivity extends BaseActivity {
    private final BaseViewModel model = new BaseViewModel() {
        @Override
        public void onActivityAttached(Activity activity) {
            attachActivity(activity);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_cashier);
        model.onActivityAttached(this);
        String cartOrderCode = getIntent().getStringExtra("cartOrderCode");
        // A cart order code takes precedence; the single "orderCode" extra is used only when
        // "cartOrderCode" is absent.
        String orderNo = cartOrderCode != null ? cartOrderCode : getIntent().getStringExtra("orderCode");
        findViewById(R.id.button_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.paid_amount)).setText("￥" + getIntent().getStringExtra("totalPrice"));
        String phoneNum = getIntent().getStringExtra("phoneNum");
        // The top-up line is filled only when a phone number was passed, so ordinary orders keep
        // the layout's default text.
        if (phoneNum != null) {
            ((TextView) findViewById(R.id.tvPhoneNum)).setText("充值号码：" + phoneNum + " " + getIntent().getStringExtra("operator") + " " + getIntent().getStringExtra("faceValue") + "元");
        }
        findViewById(R.id.immediatePayBtn).setOnClickListener(v -> ApiClient.get("/bizOrder/getOrderStatus/" + orderNo, new RequestParams(), new WeakApiCallback(model) {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                // A false status is treated as 0. Then 0, 98 and 99 all mean not paid, and any
                // other value counts as paid. For example, data 3 leads to the success branch,
                // while data 98 shows "支付未完成".
                int status = response.getBoolean("status") ? response.optInt("data") : 0;
                if (status == 0 || status == 98 || status == 99) {
                    ToastHelper.showSystemToast(MerchantCashierActivity.this, "支付未完成");
                    return;
                }
                ToastHelper.showSystemToast(MerchantCashierActivity.this, "支付成功");
                // Subscribers on the default bus receive this before the cashier closes.
                EventBus.getDefault().post(new EventBus());
                finish();
            }
        }));
    }
}

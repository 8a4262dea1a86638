/*
 * Loads a shop's details by the "shopId" extra and shows its name. The chat button forwards the
 * shop's name, logo, client id and operator id to MultiEmotionActivity. The button only works
 * after the load has filled the shop field, which both steps share.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.chat.MultiEmotionActivity;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import app.api.ApiClient;
import app.api.WeakApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A shop's customer service: the shop's name and a button that opens the chat with it.
 */
public class ServiceMessagesActivity extends BaseActivity {
    private final BaseViewModel model = new BaseViewModel() {
        @Override
        public void onActivityAttached(Activity activity) {
            attachActivity(activity);
        }
    };
    /**
     * Null until the shop request succeeds; the chat button checks it.
     */
    private JSONObject shop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_messages);
        String shopId = getIntent().getStringExtra("shopId");
        findViewById(R.id.button_back).setOnClickListener(v -> finish());
        TextView shopName = findViewById(R.id.shop_name);
        model.onActivityAttached(this);
        RequestParams params = new RequestParams();
        params.put("shopId", shopId);
        ApiClient.get("/bizShop/queryShopInfo", params, new WeakApiCallback(model) {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    // Only the first entry of the returned list is used. An empty list throws
                    // JSONException inside the callback, and the shop stays null.
                    shop = response.getJSONObject("data").getJSONArray("list").getJSONObject(0).getJSONObject("shop");
                    shopName.setText(shop.optString("shopName"));
                }
            }
        });
        findViewById(R.id.btnCallMerchant).setOnClickListener(v -> {
            // Tapping before the shop has loaded, or after the load failed, does nothing.
            if (shop == null) return;
            Intent intent = new Intent(this, MultiEmotionActivity.class);
            // The shop id comes from the intent, while the other fields come from the loaded shop;
            // optString gives "" for any missing field.
            intent.putExtra("shopId", shopId);
            intent.putExtra("shopName", shop.optString("shopName"));
            intent.putExtra("shopLogoPic", shop.optString("shopLogoPic"));
            intent.putExtra("bizClientId", shop.optString("bizClientId"));
            intent.putExtra("operatorId", shop.optString("operatorId"));
            startActivity(intent);
        });
    }
}

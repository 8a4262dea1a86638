/*
 * Builds a new delivery address from the form and the region picker, then posts it to the server.
 * Clicking the region view opens the selector, whose callback fills the three region fields.
 * Confirm runs save(), which checks the inputs, builds the JSON body from the form and the
 * launching intent's "country" and "userId" extras, and closes with RESULT_OK once the server
 * reports success. The anonymous model only holds the activity for the request callback.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.address_selector.api.AdType;
import com.symera.hwsappandroid.address_selector.api.CYJAdSelector;
import com.symera.hwsappandroid.util.ToastHelper;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import app.api.ApiClient;
import app.api.WeakJsonApiCallback;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a delivery address (consignee, phone, province/city/district from the region picker,
 * street) and returns RESULT_OK once it is saved.
 */
public class EditShippingAddressActivity extends BaseActivity {
    private final BaseViewModel model = new BaseViewModel() {
        @Override
        public void onActivityAttached(Activity activity) {
            attachActivity(activity);
        }
    };
    /**
     * Empty strings mean no region has been picked yet; save() tests province for this. The
     * strings also feed the selector's initial position.
     */
    private String province = "", city = "", district = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_shipping_address);
        model.onActivityAttached(this);
        findViewById(R.id.button_back).setOnClickListener(v -> finish());
        findViewById(R.id.confirm).setOnClickListener(v -> save());
        TextView region = findViewById(R.id.region);
        // The selector opens on the currently chosen province, city and district, so a second pick
        // starts from the previous choice.
        region.setOnClickListener(v -> CYJAdSelector.showSelector(this, AdType.ADD, province, city, district, (p, c, d) -> {
            province = p;
            city = c;
            district = d;
            // The parts are joined with no separator; picking "A", "B" and "C" shows "ABC".
            region.setText(p + c + d);
        }));
    }

    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString().trim();
    }

    private void save() {
        // The phone must be exactly 11 digits with a leading 1. For example, "13800000000" passes,
        // while "+8613800000000" and "1380000000" fail. Only province is checked for the region,
        // so an empty city or district is still sent.
        if (text(R.id.client_Name).isEmpty() || !text(R.id.phone_Number).matches("1\\d{10}") || province.isEmpty() || text(R.id.client_Address).isEmpty()) {
            ToastHelper.showToast("请填写收货人、正确的手机号码、所在地区和详细地址");
            return;
        }
        JSONObject json = new JSONObject();
        // A JSONException here is only logged, and the request below still goes out with whatever
        // fields were put.
        try {
            json.put("country", getIntent().getStringExtra("country"));
            json.put("userId", getIntent().getStringExtra("userId"));
            json.put("consignee", text(R.id.client_Name));
            json.put("phone", text(R.id.phone_Number));
            json.put("province", province);
            json.put("city", city);
            json.put("district", district);
            json.put("address", text(R.id.client_Address));
            // The default flag is sent as the string "1" or "0", not as a boolean.
            json.put("addressDefault", ((CheckBox) findViewById(R.id.radioButton)).isChecked() ? "1" : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Because the callback is bound to model, the result reaches the activity it was attached
        // to in onCreate.
        ApiClient.postJsonObject("/appUserAddress/addAddress", json, new WeakJsonApiCallback(model) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A false status shows the server's msg and keeps the form open for another try. A
                // null response does nothing.
                if (response != null && response.optBoolean("status")) {
                    setResult(RESULT_OK);
                    finish();
                } else if (response != null) {
                    ToastHelper.showToast(response.optString("msg"));
                }
            }
        });
    }
}

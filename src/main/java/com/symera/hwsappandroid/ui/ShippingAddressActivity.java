/*
 * Lists the user's addresses from the server in a RecyclerView. The add button opens
 * EditShippingAddressActivity for result and reloads the list when it returns RESULT_OK. Tapping
 * an item marks it as the default and sends the whole address to the update endpoint. On success,
 * it saves the consignee, phone and joined address text to preferences and finishes with
 * RESULT_OK.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.shippingAdr;
import com.symera.hwsappandroid.ui.adapter.ShoppingAddressDialogAdapter;
import com.symera.hwsappandroid.util.UserInfoPrefs;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import app.api.ApiClient;
import app.api.WeakApiCallback;
import app.api.WeakJsonApiCallback;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * My delivery addresses. Tapping one makes it the default, stores it in the "user_info"
 * preferences (default_consignee, default_phone, default_adr) and returns.
 */
public class ShippingAddressActivity extends BaseActivity {
    private final BaseViewModel model = new BaseViewModel() {
        @Override
        public void onActivityAttached(Activity activity) {
            attachActivity(activity);
        }
    };
    private final ShoppingAddressDialogAdapter adapter = new ShoppingAddressDialogAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shipping_address);
        model.onActivityAttached(this);
        findViewById(R.id.button_back).setOnClickListener(v -> finish());
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        // Each item's bean is the shippingAdr that loadAddresses wrapped, so the cast holds for
        // every row the list was filled with.
        adapter.setOnItemClickListener((a, view, position) -> setDefault((shippingAdr) adapter.getItem(position).getBean()));
        findViewById(R.id.add_address).setOnClickListener(v -> {
            Intent intent = new Intent(this, EditShippingAddressActivity.class);
            intent.putExtra("country", "中国");
            // The edit screen's "userId" extra is filled from the "name" preference, with "" when
            // it is absent.
            intent.putExtra("userId", UserInfoPrefs.getStringOrDefault(this, "name", ""));
            intent.putExtra("addNew", true);
            // Request code 1 is the value onActivityResult checks before reloading.
            startActivityForResult(intent, 1);
        });
        loadAddresses();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed edit does not reload, so the list only changes after a confirmed
        // save.
        if (requestCode == 1 && resultCode == RESULT_OK) loadAddresses();
    }

    private void loadAddresses() {
        ApiClient.get("/appUserAddress/findUserAddress", new RequestParams(), new WeakApiCallback(model) {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                if (!response.getBoolean("status")) return;
                // A false status leaves the current list shown. A missing data array throws inside
                // the callback.
                ArrayList<shippingAdr> list = new Gson().fromJson(response.getJSONArray("data").toString(), new TypeToken<ArrayList<shippingAdr>>() {}.getType());
                ArrayList<MultipleItem> items = new ArrayList<>();
                for (shippingAdr adr : list) items.add(new MultipleItem<>(10, 3, adr));
                // Replaces the whole list, so a reload after adding shows the server's current
                // set.
                adapter.setList(items);
            }
        });
    }

    private void setDefault(shippingAdr adr) {
        // The flag is changed on the object held by the adapter before the request, so it stays
        // "1" even if the update fails.
        adr.addressDefault = "1";
        try {
            // The whole address is serialized, so the update sends every field of the tapped entry
            // along with the new flag.
            ApiClient.postJsonObject("/appUserAddress/updateAddress", new JSONObject(new Gson().toJson(adr)), new WeakJsonApiCallback(model) {
                @Override
                public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                    if (response == null || !response.optBoolean("status")) return;
                    // The joined address has no separators; for example, province "A", city "B",
                    // district "C" and address "D" are stored as "ABCD".
                    getSharedPreferences("user_info", MODE_PRIVATE).edit()
                            .putString("default_consignee", adr.consignee)
                            .putString("default_phone", adr.phone)
                            .putString("default_adr", adr.province + adr.city + adr.district + adr.address)
                            .apply();
                    // RESULT_OK lets the caller reread the new default from preferences.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

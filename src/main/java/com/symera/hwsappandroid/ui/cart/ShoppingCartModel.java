/*
 * loadCartList and updateSelected both end in setCartList, which works out the selection totals,
 * hands the list to CartDataManager and publishes everything. Addresses, recommended goods and the
 * version check each fill their own LiveData on a true status only. parse takes the answer's data
 * member. Every update uses setValue, so setCartList must be called on the main thread.
 */
package com.symera.hwsappandroid.ui.cart;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.symera.hwsappandroid.model.Good;
import com.symera.hwsappandroid.model.GoodOfShoppingCart;
import com.symera.hwsappandroid.model.UserCartItem;
import com.symera.hwsappandroid.model.Version;
import com.symera.hwsappandroid.model.shippingAdr;
import com.symera.hwsappandroid.util.CartDataManager;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import app.api.ApiClient;
import app.api.WeakApiCallback;
import app.api.WeakJsonApiCallback;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cart (one entry per shop), its selection totals, the delivery addresses, recommended goods
 * and the app version check. Selection changes go to the server, which answers with the cart.
 */
public class ShoppingCartModel extends BaseViewModel {
    private final MutableLiveData<ArrayList<UserCartItem>> cartList = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<shippingAdr>> shippingAddresses = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<Good>> recommendedGoods = new MutableLiveData<>();
    private final MutableLiveData<Integer> selectedCount = new MutableLiveData<>();
    private final MutableLiveData<Float> totalPrice = new MutableLiveData<>();
    private final MutableLiveData<Boolean> allSelected = new MutableLiveData<>();
    private final MutableLiveData<Version> version = new MutableLiveData<>();

    @Override
    public void onActivityAttached(Activity activity) {
        attachActivity(activity);
    }

    /**
     * Same effect as onActivityAttached.
     */
    public void setActivity(Activity activity) {
        attachActivity(activity);
    }

    public LiveData<ArrayList<UserCartItem>> getCartList() {
        return cartList;
    }

    public LiveData<ArrayList<shippingAdr>> getShippingAddresses() {
        return shippingAddresses;
    }

    public LiveData<ArrayList<Good>> getRecommendedGoods() {
        return recommendedGoods;
    }

    public LiveData<Integer> getSelectedCount() {
        return selectedCount;
    }

    public LiveData<Float> getTotalPrice() {
        return totalPrice;
    }

    public LiveData<Boolean> getAllSelected() {
        return allSelected;
    }

    public LiveData<Version> getVersion() {
        return version;
    }

    public void loadCartList() {
        ApiClient.get("/bizCart/queryCartList", new RequestParams(), new WeakApiCallback(this) {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    // The cart is the data member of the answer; a false status keeps the current
                    // cart.
                    setCartList(parse(response, new TypeToken<ArrayList<UserCartItem>>() {}.getType()));
                }
            }
        });
    }

    /**
     * Publishes the cart and works out the totals of the selected goods: count = sum of quantities.
     */
    public void setCartList(ArrayList<UserCartItem> items) {
        int count = 0;
        float price = 0;
        // any: at least one good is selected; missing: an unselected good is on sale (isOnSale 1)
        // and has a stock that is not empty and not "0".
        boolean any = false, missing = false;
        for (UserCartItem item : items) {
            for (GoodOfShoppingCart good : item.goods) {
                if (good.selected) {
                    count += good.goodsNum;
                    // Example: goodsPrice "12.50" with goodsNum 2 adds 2 to count and 25.0 to
                    // price; a price that is not a number makes parseFloat throw
                    // NumberFormatException.
                    price += Float.parseFloat(good.goodsPrice) * good.goodsNum;
                    any = true;
                } else if (good.isOnSale == 1 && good.stock != null && !good.stock.isEmpty() && !good.stock.equals("0")) {
                    missing = true;
                }
            }
        }
        // CartDataManager receives the same list before any observer is told.
        CartDataManager.getInstance().setCartItems(items);
        selectedCount.setValue(count);
        // Rounds to cents: 33.333 becomes 3333.3, rounds to 3333, and ends as 33.33.
        totalPrice.setValue(Math.round(price * 100) / 100f);
        // An empty cart or one with nothing selected gives false.
        allSelected.setValue(any && !missing);
        // The cart is set last, so its observers already find the new totals.
        cartList.setValue(items);
    }

    public void updateSelected(ArrayList<String> ids, Map<String, Boolean> selected) {
        JSONObject body = new JSONObject();
        try {
            for (String id : ids) {
                // Maps each id to its flag; an id missing from selected gives null, and org.json's
                // put with a null value removes that key.
                body.put(id, selected.get(id));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.postJsonObject("/bizCart/updateSelected", body, new WeakJsonApiCallback(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                if (response != null && response.optBoolean("status")) {
                    // The server answers with the whole cart, which replaces the local one.
                    setCartList(parse(response, new TypeToken<ArrayList<UserCartItem>>() {}.getType()));
                }
            }
        });
    }

    public void loadShippingAddresses() {
        ApiClient.get("/appUserAddress/findUserAddress", new RequestParams(), new WeakApiCallback(this) {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    shippingAddresses.setValue(parse(response, new TypeToken<ArrayList<shippingAdr>>() {}.getType()));
                }
            }
        });
    }

    public void loadRecommendedGoods(JSONObject page) {
        RequestParams params = new RequestParams();
        // Every key of page becomes a string query parameter, so {"pageNum":2,"pageSize":10} sends
        // pageNum=2 and pageSize=10.
        Iterator<String> keys = page.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, page.optString(key));
        }
        ApiClient.get("/home/getRecommendGoodsList", params, new WeakApiCallback(this) {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    // Each answer replaces the list; nothing is gathered across pages here.
                    recommendedGoods.setValue(parse(response, new TypeToken<ArrayList<Good>>() {}.getType()));
                }
            }
        });
    }

    public void checkVersion() {
        ApiClient.get("/sysAppVersion/getNewVersion", new RequestParams(), new WeakApiCallback(this) {
            @Override
            public void onSuccess(JSONObject response) throws JSONException {
                if (response.getBoolean("status")) {
                    // Unlike the other calls, the whole answer is parsed into Version, not just
                    // data.
                    version.setValue(new Gson().fromJson(response.toString(), Version.class));
                }
            }
        });
    }

    private static <T> T parse(JSONObject response, Type type) {
        // Takes the answer's data member and parses its JSON text into the requested type.
        return new Gson().fromJson(response.opt("data").toString(), type);
    }
}

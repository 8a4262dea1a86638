/*
 * Loads one page of the user's orders for the current tab and search keyword. The caller sets the
 * section, page index and keyword on the view model, then calls loadOrders. loadOrders posts them
 * as a JSON body, with the section mapped to an order-status filter. The listener gets the parsed
 * list, or null when the reply has no data or the request fails.
 */
package com.symera.hwsappandroid.ui.me.main;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symera.hwsappandroid.model.MyOrderModel;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import app.api.ApiClient;
import app.api.WeakJsonApiCallback;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * My orders, 10 a page, of one tab: section 1 all, 2 unpaid, 3 awaiting shipment, 4 awaiting
 * receipt, 5 completed; the keyword searches goods names.
 */
public class OrderViewModel extends BaseViewModel {
    /**
     * Indexed by section. Sections 0 and 1 send "", which is no status filter, and sections 2 to 5
     * send their own codes; for example, section 3 sends "3". A section outside 0 to 5 throws
     * ArrayIndexOutOfBoundsException before any request is made.
     */
    private static final String[] STATUS = {"", "", "0", "3", "4", "5"};
    private String keyword = "";
    /**
     * Not advanced here; the caller sets it before each load.
     */
    private int pageIndex = 1;
    private int section = 1;

    public interface OnOrdersLoadedListener {
        void onOrdersLoaded(ArrayList<MyOrderModel> orders);
    }

    @Override
    public void onActivityAttached(Activity activity) {
        attachActivity(activity);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public void loadOrders(OnOrdersLoadedListener listener) {
        JSONObject params = new JSONObject();
        try {
            params.put("pageNum", "" + pageIndex);
            params.put("pageSize", "10");
            params.put("isWeb", "0");
            params.put("orderStatus", STATUS[section]);
            params.put("orderCode", "");
            params.put("goodsName", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ApiClient.postJsonObject("/bizOrder/queryMyOrder", params, new WeakJsonApiCallback(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Needs both status true and a data object. The data's list is parsed into
                // MyOrderModel entries, and anything else yields null.
                if (response != null && response.optBoolean("status") && response.optJSONObject("data") != null) {
                    listener.onOrdersLoaded(new Gson().fromJson(response.optJSONObject("data").optJSONArray("list").toString(), new TypeToken<ArrayList<MyOrderModel>>() {}.getType()));
                } else {
                    listener.onOrdersLoaded(null);
                }
            }

            @Override
            public void onError(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                listener.onOrdersLoaded(null);
            }
        });
    }
}

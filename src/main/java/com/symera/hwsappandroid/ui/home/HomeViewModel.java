/*
 * Runs the paged goods search and turns each result row into a Good for the caller. searchGoods
 * builds a JSON body from the keyword, sort, source and the stored pageNum, then posts it. On
 * success it copies only the FIELDS keys of each row through Gson, and rebuilds goodsParam by hand
 * from a nested JSON string. Every outcome reaches the ResultCallback exactly once: a list, or
 * null on failure. Callers set pageNum through setPageNum before each search, because searchGoods
 * reads it and never advances it.
 */
package com.symera.hwsappandroid.ui.home;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.symera.hwsappandroid.model.Good;
import com.symera.hwsappandroid.model.Params;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import java.util.ArrayList;
import java.util.Iterator;

import app.api.ApiClient;
import app.api.WeakJsonApiCallback;
import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeViewModel extends BaseViewModel {
    /**
     * Only these keys are copied from a result row into the JSON that Gson reads, and keys missing
     * from the row are skipped. goodsParam is not among them, so Gson never sees it and the loop
     * below fills it.
     */
    private static final String[] FIELDS = {"pkId", "goodsName", "goodsPic", "goodsPicPreferred", "goodsSn", "goodsSpecId", "price",
            "salesNum", "isPreferred", "shopId", "shopName", "address", "goodsSpec", "operatorId", "bizClientId", "onSaleTime", "outSaleTime",
            "gmtCreate", "gmtModified", "goodsPaymentNum", "appraiseAllNum", "isExeFromPos", "isNew", "isSelfSupport", "recentAttentNum"};
    private final MutableLiveData<ArrayList<Good>> searchResults = new MutableLiveData<>();
    /**
     * Sent as a string in the body, starting at 1. Only setPageNum changes it.
     */
    private int pageNum = 1;

    public interface ResultCallback {
        void onResult(ArrayList<Good> results);
    }

    @Override
    public void onActivityAttached(Activity activity) {
        attachActivity(activity);
    }

    public void setContext(Context context) {
        attachActivity((Activity) context);
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public LiveData<ArrayList<Good>> getSearchResults() {
        return searchResults;
    }

    /** sort: "" all, "1" sales, "2" new, "3"/"4" price up/down; source: the special list searched in, null for all goods. */
    public void searchGoods(String keyword, String sort, String source, ResultCallback callback) {
        JSONObject body = new JSONObject();
        try {
            // org.json drops a key whose value is null, so a null source leaves categoryCode out
            // of the body. The page size is fixed at 10.
            body.put("searchKeyword", keyword).put("order", sort).put("categoryCode", source).put("pageNum", String.valueOf(pageNum)).put("pageSize", "10");
        } catch (JSONException ignored) {
        }
        ApiClient.postJsonObject("/bizGoods/getGoodsEsBeanByBody", body, new WeakJsonApiCallback(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                super.onSuccess(statusCode, headers, response);
                ArrayList<Good> goods = null;
                try {
                    // When status is false, goods stays null and the caller gets the same null as
                    // on a network error. If a JSONException is thrown partway through the rows,
                    // the callback gets the rows parsed before it.
                    if (response.getBoolean("status")) {
                        goods = new ArrayList<>();
                        JSONArray list = response.getJSONObject("data").getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            JSONObject row = list.getJSONObject(i);
                            Good good = new Gson().fromJson(new JSONObject(row, FIELDS).toString(), Good.class);
                            good.goodsParam = new ArrayList<>();
                            // goodsParam arrives as a JSON object encoded in a string, and a
                            // missing one reads as "{}", which gives an empty list. Each key
                            // becomes one Params, with its value as a string. For example,
                            // {"color":"red"} yields one Params with key color and value red.
                            JSONObject params = new JSONObject(row.optString("goodsParam", "{}"));
                            for (Iterator<String> keys = params.keys(); keys.hasNext(); ) {
                                Params p = new Params();
                                p.key = keys.next();
                                p.value = params.optString(p.key, "");
                                good.goodsParam.add(p);
                            }
                            goods.add(good);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onResult(goods);
            }

            @Override
            public void onError(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
                super.onError(statusCode, headers, e, errorResponse);
                callback.onResult(null);
            }
        });
    }
}

/*
 * Loads the data for a category and search screen: category filters, attribute levels, brand lists
 * and goods lists. Filter, level and brand results are published with postValue into LiveData
 * fields that observers read through the getters, and null stands for a failed or rejected
 * request. Goods lists are handed straight to a caller-supplied listener instead, as a list or as
 * null. Each loader defers its request by posting a Runnable to a Handler on the calling thread's
 * Looper. The callback then checks the reply's boolean status before parsing. The pageNum field is
 * shared state that searchGoods reads only when its Runnable runs.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.symera.hwsappandroid.model.Good;
import com.symera.hwsappandroid.model.Params;
import com.symera.hwsappandroid.model.home.CategoryBrandModel;
import com.symera.hwsappandroid.model.home.CategoryFilterLevelModel;
import com.symera.hwsappandroid.model.home.CategoryFilterModel;
import com.symera.hwsappandroid.viewmodel.BaseViewModel;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Iterator;

import app.api.ApiClient;
import app.api.WeakApiCallback;
import app.api.WeakJsonApiCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

import loading.LoadingDialog;

public class ChooseCategoryModel extends BaseViewModel {
    private final MutableLiveData<ArrayList<Good>> goodsList = new MutableLiveData<>();
    /**
     * Published by loadSysCategories. It is null after onError or a false status.
     */
    private final MutableLiveData<CategoryFilterModel> filterModel = new MutableLiveData<>();
    /**
     * Published by loadFilterLevels. It is null when that request fails or its status is false.
     */
    private final MutableLiveData<CategoryFilterLevelModel> filterLevelModel = new MutableLiveData<>();
    /**
     * These three fields are package-private rather than private so that BrandResponseHandler can
     * post into them directly. Level 1 lands in the first field, level 2 in the second, and every
     * other level value in the third.
     */
    final MutableLiveData<CategoryBrandModel> brandLevel1 = new MutableLiveData<>();
    final MutableLiveData<CategoryBrandModel> brandLevel2 = new MutableLiveData<>();
    final MutableLiveData<CategoryBrandModel> brandLevel3 = new MutableLiveData<>();
    /**
     * Page sent by searchGoods. It starts at 1 and changes only through setPageNum, and it is sent
     * as a decimal string, so 3 becomes "3".
     */
    private int pageNum = 1;
    private boolean loading = false;
    @Override
    public void onActivityAttached(Activity a) {
        attachActivity(a);
    }

    /**
     * Fetches the values under one attribute by appending attributeId to the path as is. For
     * example, 42 gives /sysAttributeInfo/findInfoList/42.
     */
    public void loadFilterLevels(String attributeId) {
        // new Handler() binds to the calling thread's Looper, so the caller must be on a thread
        // that has one, such as the main thread. The request starts on a later pass of that loop,
        // not inside this call.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ApiClient.get("/sysAttributeInfo/findInfoList/" + attributeId, new RequestParams(), new WeakApiCallback(ChooseCategoryModel.this) {
                    @Override
                    public void onSuccess(JSONObject response) throws JSONException {
                        super.onSuccess(response);
                        try {
                            boolean status = response.getBoolean("status");
                            if (status) {
                                Gson gson = new Gson();
                                // The entire response object, not a nested part of it, is mapped
                                // onto CategoryFilterLevelModel.
                                CategoryFilterLevelModel model = gson.fromJson(response.toString(), CategoryFilterLevelModel.class);
                                filterLevelModel.postValue(model);
                            } else {
                                filterLevelModel.postValue(null);
                            }
                        } catch (Exception e) {
                            // Reached when status is missing or not a boolean, or when Gson cannot
                            // map the reply. Observers get the same null as for a false status.
                            filterLevelModel.postValue(null);
                            e.getLocalizedMessage();
                        }
                    }

                    @Override
                    public void onError(int statusCode, Throwable e, JSONObject response) {
                        super.onError(statusCode, e, response);
                        filterLevelModel.postValue(null);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        filterLevelModel.postValue(null);
                    }
                });
            }
        });
    }

    /**
     * Exposed as LiveData so observers can read but not post. BrandResponseHandler writes to the
     * backing fields.
     */
    public LiveData<CategoryBrandModel> getBrandLevel1() {
        return brandLevel1;
    }
    public LiveData<CategoryBrandModel> getBrandLevel2() {
        return brandLevel2;
    }

    /**
     * Result of loadSysCategories.
     */
    public LiveData<CategoryFilterModel> getFilterModel() {
        return filterModel;
    }

    /**
     * Result of loadFilterLevels.
     */
    public LiveData<CategoryFilterLevelModel> getFilterLevelModel() {
        return filterLevelModel;
    }
    /**
     * Queues a BrandQueryTask that requests the brands under pid. level picks the target field: 1
     * gives brandLevel1, 2 gives brandLevel2, and any other value gives brandLevel3. The Looper
     * rule of loadFilterLevels applies here too.
     */
    public void loadBrands(String pid, int level) {
        new Handler().post(new BrandQueryTask(this, pid, level));
    }

    /**
     * Receives findGoodsByAttribute results. The listener gets null when the request fails, the
     * status is false, or the JSON cannot be read. An empty list means a successful reply with no
     * items.
     */
    public interface OnGoodsLoadedListener3 {
        public void onGoodsLoaded(ArrayList<Good> list);
    }

    /**
     * Posts body as JSON to /bizGoods/queryGoodsByAttribute and maps data.list into Good objects
     * for the listener. Unlike the other loaders, this one shows a LoadingDialog, which is created
     * here before the request is queued. The caller must therefore be on the main thread while an
     * activity is attached.
     */
    public void findGoodsByAttribute(JSONObject body, OnGoodsLoadedListener3 listener) {
        // This log, the one before parsing and the one after the loop together allow request time
        // to be separated from parsing time.
        Log.d("TAG", "findGoodsByAttribute+1: " + System.currentTimeMillis());
        final LoadingDialog dialog = LoadingDialog.show(activityRef.get(),
                "", true, false, null);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // body is sent as the request body without any paging or keys added here.
                ApiClient.postJsonObject("/bizGoods/queryGoodsByAttribute", body,
                        new WeakJsonApiCallback(ChooseCategoryModel.this) {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                try {
                                    // getBoolean throws JSONException when status is missing or
                                    // not a boolean, which sends control to the catch and a null
                                    // result.
                                    boolean status = response.getBoolean("status");
                                    if (status) {
                                        JSONObject data = response.optJSONObject("data");
                                        JSONArray list1 = data.optJSONArray("list");
                                        ArrayList<Good> goodArrayList = new ArrayList<>();
                                        Log.d("TAG", "findGoodsByAttribute+2: " + System.currentTimeMillis());
                                        Log.d("TAG", "分类列表数据list: " + list1.toString());
                                        for (int j = 0; j < list1.length(); j++) {
                                            // getJSONObject throws for an entry that is not an
                                            // object, which drops the whole list and reports null.
                                            JSONObject good = list1.getJSONObject(j);
                                            Good good2 = new Good();
                                            good2.pkId = good.optString("pkId", "");
                                            good2.goodsName = good.optString("goodsName", "");
                                            good2.goodsPic = good.optString("goodsPic", "");
                                            good2.goodsPicPreferred = good.optString("goodsPicPreferred", "");
                                            good2.goodsSn = good.optString("goodsSn", "");
                                            good2.goodsSpecId = good.optString("goodsSpecId", "");
                                            // Absent fields fall back to defaults: price "1.00",
                                            // salesNum 1 and isPreferred 1, while isExeFromPos,
                                            // isNew and isSelfSupport default to 0.
                                            good2.price = good.optString("price", "1.00");
                                            good2.salesNum = good.optInt("salesNum", 1);
                                            good2.isPreferred = good.optInt("isPreferred", 1);
                                            good2.shopId = good.optString("shopId", "");
                                            good2.shopName = good.optString("shopName", "");
                                            good2.address = good.optString("address", "");
                                            good2.goodsSpec = good.optString("goodsSpec", "");
                                            good2.operatorId = good.optString("operatorId", "");
                                            good2.bizClientId = good.optString("bizClientId", "");
                                            good2.onSaleTime = good.optString("onSaleTime", "");
                                            good2.outSaleTime = good.optString("outSaleTime", "");
                                            good2.gmtCreate = good.optString("gmtCreate", "");
                                            good2.gmtModified = good.optString("gmtModified", "");
                                            good2.goodsPaymentNum = good.optString("goodsPaymentNum", "");
                                            good2.appraiseAllNum = good.optString("appraiseAllNum", "");
                                            good2.shopName = good.optString("shopName", "");
                                            good2.isExeFromPos = good.optInt("isExeFromPos", 0);
                                            good2.isNew = good.optInt("isNew", 0);
                                            good2.isSelfSupport = good.optInt("isSelfSupport", 0);
                                            goodArrayList.add(good2);
                                        }
                                        Log.d("TAG", "findGoodsByAttribute+3: " + System.currentTimeMillis());
                                        // Called before finally runs, so the listener executes
                                        // while the dialog is still showing.
                                        listener.onGoodsLoaded(goodArrayList);
                                    } else {
                                        listener.onGoodsLoaded(null);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    listener.onGoodsLoaded(null);
                                }finally {
                                    // finally dismisses the dialog on every exit from onSuccess,
                                    // including the null results. onError is the one other path,
                                    // and it dismisses the dialog itself.
                                    dialog.dismiss();
                                }
                            }

                            @Override
                            public void onError(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                                // Network or HTTP failure: the listener gets null and the dialog
                                // is closed.
                                listener.onGoodsLoaded(null);
                                dialog.dismiss();
                            }
                        });
            }
        });
    }

    /**
     * Same contract as OnGoodsLoadedListener3, for findAppCategoryGoods.
     */
    public interface OnGoodsLoadedListener2 {
        public void onGoodsLoaded(ArrayList<Good> list);
    }

    /**
     * Posts body to /sysCategoryApp/findAppCategoryGoodsList and builds goods with the same field
     * mapping and defaults as findGoodsByAttribute. It shows no dialog and writes no timing logs,
     * so it does not use the attached activity.
     */
    public void findAppCategoryGoods(JSONObject body, OnGoodsLoadedListener2 listener) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ApiClient.postJsonObject("/sysCategoryApp/findAppCategoryGoodsList", body,
                        new WeakJsonApiCallback(ChooseCategoryModel.this) {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                try {
                                    // A false status or a JSONException gives the listener null,
                                    // as in findGoodsByAttribute.
                                    boolean status = response.getBoolean("status");
                                    if (status) {
                                        JSONObject data = response.optJSONObject("data");
                                        JSONArray list1 = data.optJSONArray("list");
                                        ArrayList<Good> goodArrayList = new ArrayList<>();
                                        for (int j = 0; j < list1.length(); j++) {
                                            JSONObject good = list1.optJSONObject(j);
                                            Good good2 = new Good();
                                            good2.pkId = good.optString("pkId", "");
                                            good2.goodsName = good.optString("goodsName", "");
                                            good2.goodsPic = good.optString("goodsPic", "");
                                            good2.goodsPicPreferred = good.optString("goodsPicPreferred", "");
                                            good2.goodsSn = good.optString("goodsSn", "");
                                            good2.goodsSpecId = good.optString("goodsSpecId", "");
                                            // As in findGoodsByAttribute, a missing price becomes
                                            // "1.00" and a missing salesNum becomes 1.
                                            good2.price = good.optString("price", "1.00");
                                            good2.salesNum = good.optInt("salesNum", 1);
                                            good2.isPreferred = good.optInt("isPreferred", 1);
                                            good2.shopId = good.optString("shopId", "");
                                            good2.shopName = good.optString("shopName", "");
                                            good2.address = good.optString("address", "");
                                            good2.goodsSpec = good.optString("goodsSpec", "");
                                            good2.operatorId = good.optString("operatorId", "");
                                            good2.bizClientId = good.optString("bizClientId", "");
                                            good2.onSaleTime = good.optString("onSaleTime", "");
                                            good2.outSaleTime = good.optString("outSaleTime", "");
                                            good2.gmtCreate = good.optString("gmtCreate", "");
                                            good2.gmtModified = good.optString("gmtModified", "");
                                            good2.goodsPaymentNum = good.optString("goodsPaymentNum", "");
                                            good2.appraiseAllNum = good.optString("appraiseAllNum", "");
                                            good2.shopName = good.optString("shopName", "");
                                            good2.isExeFromPos = good.optInt("isExeFromPos", 0);
                                            good2.isNew = good.optInt("isNew", 0);
                                            good2.isSelfSupport = good.optInt("isSelfSupport", 0);
                                            goodArrayList.add(good2);
                                        }
                                        listener.onGoodsLoaded(goodArrayList);
                                    } else {
                                        listener.onGoodsLoaded(null);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    listener.onGoodsLoaded(null);
                                }
                            }

                            @Override
                            public void onError(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                                listener.onGoodsLoaded(null);
                            }
                        });
            }
        });
    }

    /**
     * Posts params to /sysCategoryApp/findSysCategoryList. It publishes the whole response, mapped
     * by Gson onto CategoryFilterModel, through filterModel.
     */
    public void loadSysCategories(JSONObject params) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                ApiClient.postJsonObject("/sysCategoryApp/findSysCategoryList", params,
                        new WeakJsonApiCallback(ChooseCategoryModel.this) {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                                super.onSuccess(statusCode, headers, response);
                                try {
                                    // A false status posts null, so observers cannot tell a
                                    // rejected request apart from onError.
                                    boolean status = response.getBoolean("status");
                                    if (status) {
                                        Gson gson = new Gson();
                                        CategoryFilterModel model = gson.fromJson(response.toString(), CategoryFilterModel.class);
                                        filterModel.postValue(model);
                                    } else {
                                        filterModel.postValue(null);
                                    }
                                } catch (Exception e) {
                                    e.getLocalizedMessage();
                                }
                            }

                            @Override
                            public void onError(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                                super.onError(statusCode, headers, e, response);
                                filterModel.postValue(null);
                            }
                        });
            }
        });
    }

    /**
     * Receives searchGoods results. The listener gets null when the request or its parsing fails.
     */
    public interface OnGoodsLoadedListener {
        public void onGoodsLoaded(ArrayList<Good> list);
    }

    /**
     * Searches goods by keyword for the page held in pageNum, choosing the endpoint by whether
     * ApiClient holds an access token. Both branches build Good objects, expand goodsParam into
     * Params entries, and pass the list or null to the listener.
     */
    public void searchGoods(String searchKey, OnGoodsLoadedListener listener) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // The token is checked inside the Runnable, so its state is taken when the request
                // starts, not when searchGoods was called. getAccessToken must return non-null,
                // since length() is called on it.
                if (ApiClient.getAccessToken().length() > 0) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("searchKeyword", searchKey);
                        // pageNum is read here at run time, so a setPageNum made after searchGoods
                        // but before this Runnable runs still changes the requested page.
                        object.put("pageNum", "" + pageNum);
                        // The token branch asks for 10 items per page.
                        object.put("pageSize", "10");
                    } catch (Exception e) {
                        e.getMessage();
                    }
                    ApiClient.postJsonObject("/bizGoods/getGoodsEsBeanByBody", object, new WeakJsonApiCallback(ChooseCategoryModel.this) {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            try {
                                boolean status = response.getBoolean("status");
                                if (status) {
                                    // getJSONObject and getJSONArray throw when data or list is
                                    // missing. The catch then reports null.
                                    JSONArray productList = response.getJSONObject("data").getJSONArray("list");
                                    ArrayList<Good> goodArrayList = new ArrayList<>();
                                    for (int i = 0; i < productList.length(); i++) {
                                        JSONObject good = productList.getJSONObject(i);
                                        Good good2 = new Good();
                                        good2.pkId = good.optString("pkId", "");
                                        good2.goodsName = good.optString("goodsName", "");
                                        good2.goodsPic = good.optString("goodsPic", "");
                                        good2.goodsPicPreferred = good.optString("goodsPicPreferred", "");
                                        good2.goodsSn = good.optString("goodsSn", "");
                                        good2.goodsSpecId = good.optString("goodsSpecId", "");
                                        // Unlike the category loaders, this loader defaults a
                                        // missing price to an empty string rather than "1.00".
                                        good2.price = good.optString("price", "");
                                        good2.salesNum = good.optInt("salesNum", 1);
                                        good2.isPreferred = good.optInt("isPreferred", 1);
                                        good2.shopId = good.optString("shopId", "");
                                        good2.shopName = good.optString("shopName", "");
                                        good2.operatorId = good.optString("operatorId", "");
                                        good2.bizClientId = good.optString("bizClientId", "");
                                        good2.onSaleTime = good.optString("onSaleTime", "");
                                        good2.outSaleTime = good.optString("outSaleTime", "");
                                        good2.gmtCreate = good.optString("gmtCreate", "");
                                        good2.gmtModified = good.optString("gmtModified", "");
                                        good2.goodsSpec = good.optString("goodsSpec", "");
                                        good2.goodsPaymentNum = good.optString("goodsPaymentNum", "");
                                        good2.appraiseAllNum = good.optString("appraiseAllNum", "");
                                        good2.shopName = good.optString("shopName", "");
                                        good2.isExeFromPos = good.optInt("isExeFromPos", 0);
                                        good2.isNew = good.optInt("isNew", 0);
                                        good2.isSelfSupport = good.optInt("isSelfSupport", 0);
                                        ArrayList<Params> paramsArrayList = new ArrayList<>();
                                        JSONObject obj = new JSONObject();
                                        try {
                                            // goodsParam arrives as a string that holds JSON, so
                                            // it is parsed a second time. A missing field yields
                                            // "", which JSONObject rejects, leaving obj empty and
                                            // the parameter list empty instead of failing the
                                            // item.
                                            final String paramsStr = good.optString("goodsParam", "");
                                            obj = new JSONObject(paramsStr);
                                        } catch (Throwable t) {
                                            // Throwable is caught so that any parse failure only
                                            // logs the raw item and keeps the empty obj.
                                            Log.e("My App", "Could not parse malformed JSON: \"" + good + "\"");
                                        }
                                        // goodsParam holds a JSON object mapping parameter names to values
                                        Iterator keys = obj.keys();
                                        // Each key becomes one Params entry in the JSONObject's
                                        // key order. For example, {"color":"red","size":"L"}
                                        // yields color with red and size with L, and optString
                                        // turns a non-string value into its string form.
                                        while (keys.hasNext()) {
                                            String key = (String) keys.next();
                                            Params params = new Params();
                                            params.key = key;
                                            String value = obj.optString(key, "");
                                            params.value = value;
                                            paramsArrayList.add(params);
                                        }

                                        good2.goodsParam = paramsArrayList;
                                        goodArrayList.add(good2);
                                    }
                                    listener.onGoodsLoaded(goodArrayList);
                                } else {
                                    Log.d("Home request", response.toString());
                                    listener.onGoodsLoaded(null);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                listener.onGoodsLoaded(null);
                            }
                        }

                        @Override
                        public void onError(int statusCode, Header[] headers, Throwable e, JSONObject response) {
                            // String.valueOf keeps the log working when response is null.
                            Log.d("Home request", String.valueOf(response));
                            listener.onGoodsLoaded(null);
                            loading = false;
                        }
                    });
                } else {
                    // Without a token the search falls back to a GET on /bizGoods/likeGoodsName.
                    // It matches on goodsName and requests pageSize 1.
                    RequestParams params = new RequestParams();
                    // put replaces any earlier goodsName value while add appends. On this fresh
                    // RequestParams both leave one value per key.
                    params.put("goodsName", searchKey);
                    params.add("pageNum", "" + pageNum);
                    params.add("pageSize", "1");
                    ApiClient.get("/bizGoods/likeGoodsName", params, new WeakApiCallback(ChooseCategoryModel.this) {
                        @Override
                        public void onError(int statusCode, Throwable e, JSONObject response) {
                            super.onError(statusCode, e, response);
                            listener.onGoodsLoaded(null);
                        }

                        @Override
                        public void onSuccess(JSONObject response) throws JSONException {
                            super.onSuccess(response);
                            try {
                                boolean status = response.getBoolean("status");
                                if (status) {
                                    JSONArray productList = response.getJSONObject("data").getJSONArray("list");
                                    ArrayList<Good> goodArrayList = new ArrayList<>();
                                    // Same per-item mapping as the token branch, including the
                                    // empty-string price default and the goodsParam expansion.
                                    for (int i = 0; i < productList.length(); i++) {
                                        JSONObject good = productList.getJSONObject(i);
                                        Good good2 = new Good();
                                        good2.pkId = good.optString("pkId", "");
                                        good2.goodsName = good.optString("goodsName", "");
                                        good2.goodsPic = good.optString("goodsPic", "");
                                        good2.goodsPicPreferred = good.optString("goodsPicPreferred", "");
                                        good2.goodsSn = good.optString("goodsSn", "");
                                        good2.goodsSpecId = good.optString("goodsSpecId", "");
                                        good2.price = good.optString("price", "");
                                        good2.salesNum = good.optInt("salesNum", 1);
                                        good2.isPreferred = good.optInt("isPreferred", 1);
                                        good2.shopId = good.optString("shopId", "");
                                        good2.shopName = good.optString("shopName", "");
                                        good2.operatorId = good.optString("operatorId", "");
                                        good2.bizClientId = good.optString("bizClientId", "");
                                        good2.onSaleTime = good.optString("onSaleTime", "");
                                        good2.outSaleTime = good.optString("outSaleTime", "");
                                        good2.gmtCreate = good.optString("gmtCreate", "");
                                        good2.gmtModified = good.optString("gmtModified", "");
                                        good2.goodsPaymentNum = good.optString("goodsPaymentNum", "");
                                        good2.appraiseAllNum = good.optString("appraiseAllNum", "");
                                        good2.shopName = good.optString("shopName", "");
                                        good2.isExeFromPos = good.optInt("isExeFromPos", 0);
                                        good2.isNew = good.optInt("isNew", 0);
                                        good2.isSelfSupport = good.optInt("isSelfSupport", 0);
                                        ArrayList<Params> paramsArrayList = new ArrayList<>();
                                        JSONObject obj = new JSONObject();
                                        try {
                                            final String paramsStr = good.optString("goodsParam", "");
                                            obj = new JSONObject(paramsStr);
                                        } catch (Throwable t) {
                                            Log.e("My App", "Could not parse malformed JSON: \"" + good + "\"");
                                        }
                                        // goodsParam holds a JSON object mapping parameter names to values
                                        Iterator keys = obj.keys();
                                        while (keys.hasNext()) {
                                            String key = (String) keys.next();
                                            Params params = new Params();
                                            params.key = key;
                                            String value = obj.optString(key, "");
                                            params.value = value;
                                            paramsArrayList.add(params);
                                        }

                                        good2.goodsParam = paramsArrayList;
                                        goodArrayList.add(good2);
                                    }
                                    listener.onGoodsLoaded(goodArrayList);
                                } else {
                                    // A false status gives null, the same as a JSONException
                                    // below.
                                    listener.onGoodsLoaded(null);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                listener.onGoodsLoaded(null);
                            }
                            loading = false;
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            listener.onGoodsLoaded(null);
                        }
                    });
                }
            }
        });
    }

    /**
     * No range check is made, so 0 or a negative page is sent as given.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }
}

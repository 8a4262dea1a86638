/*
 * Shows a goods list for a category, a brand or a typed keyword, with a category tab popup, a
 * right-side filter drawer, a sort bar, paged loading and a local search history. onCreate binds
 * the views, reads the launch extras and asks the view model for category filter data. The filter
 * observer fills the popup, and the popup callbacks then load goods either by category
 * (findAppCategoryGoods into goodsCallbackAlt) or by attributes (findGoodsByAttribute into
 * goodsCallback). Keyword searches go through searchGoods into keywordCallback. All handlers share
 * the mutable requestParams JSON and pageNum, and the useCategoryLoader/usePriceLoader pair
 * decides which query the sort bar and load-more resend.
 */
package com.symera.hwsappandroid.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.Good;
import com.symera.hwsappandroid.model.home.CategoryBrandModel;
import com.symera.hwsappandroid.model.home.CategoryFilterConfirm;
import com.symera.hwsappandroid.model.home.CategoryFilterLevelModel;
import com.symera.hwsappandroid.model.home.CategoryFilterModel;
import com.symera.hwsappandroid.ui.home.HomeSearchActivity;
import com.symera.hwsappandroid.ui.widget.GoodsIntervalView;
import com.symera.hwsappandroid.util.ChatDatabase;
import com.symera.hwsappandroid.util.FlowLayout2;
import com.symera.hwsappandroid.util.LogUtil;
import com.symera.hwsappandroid.util.LogUtil2;
import com.symera.hwsappandroid.util.OnItemLongClickListener;
import com.symera.hwsappandroid.util.RecyclerViewAdapter;
import com.symera.hwsappandroid.util.TextViewWithDelete;
import com.symera.hwsappandroid.util.ToastHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import loading.LoadingDialog;

import app.home.filter.CategoryFilterPanel;
import app.home.filter.CategoryFilterPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Registered as the goods adapter's item listener, so taps on a product reach onItemLongClick,
 * which opens that product's detail page.
 */
public class ChooseCategoryActivity extends BaseActivity implements
        OnItemLongClickListener
{
    /**
     * Chip that shows the active keyword or category title; tapping its text or its delete icon
     * opens HomeSearchActivity instead of editing in place.
     */
    TextViewWithDelete searchTextView;
    RelativeLayout searchLayout;

    LinearLayout searchBarLayout;
    LinearLayout filterParentLayout;



    NestedScrollView contentScrollView;
    ImageButton displayModeButton;
    ImageView backToTopView;
    /**
     * Keywords read from the history database in reversed cursor order; performSearch checks it
     * for duplicates, and the tag views are built from it once after onCreate.
     */
    ArrayList<String> searchHistoryList = new ArrayList<>();
    Button searchCancelButton;
    LinearLayout historyContainer;
    FlowLayout2 searchHistoryFlow;
    GoodsIntervalView goodsIntervalView;
    private RecyclerView goodsRecyclerView;
    private SmartRefreshLayout goodsRefreshLayout;
    private SmartRefreshLayout refreshLayout;

    private LinearLayout notFoundLayout;
    EditText searchEditText;
    /**
     * True while the list shows one column on a white background, which is the starting layout;
     * the display toggle flips it each time it switches layouts.
     */
    boolean isGridMode = true;
    DrawerLayout filterDrawerLayout;

    /**
     * Local store for search keywords; it must be opened and its table created before any query,
     * insert or delete.
     */
    private ChatDatabase searchHistoryManager;
    private RecyclerViewAdapter goodsAdapter;
    private ChooseCategoryModel categoryViewModel;
    private StaggeredGridLayoutManager gridLayoutManager;
    /**
     * Replaced by the "searchWord" extra in initViewModelAndObservers, so it can become null;
     * showInitialSearchWord falls back to categoryName in that case.
     */
    private String searchWord = "";
    private String categoryId = "";
    /**
     * Read from the "level" extra, defaulting to 1 when the extra is absent.
     */
    private int level = 1;
    private String categoryName = "";
    private String goodsBrandId;
    private String category3Ids;
    /**
     * Brand id from the "selectBrandId" extra; when set it is merged into goodsBrandId on every
     * filtered request, so the launch brand stays applied.
     */
    private String selectedBrandId;


    private RelativeLayout horizontalRecyclerParent;
    private RelativeLayout parentLayout;
    /**
     * Popup that owns the category tabs, the brand list and the current selection, and builds the
     * filter JSON used by attribute queries.
     */
    private CategoryFilterPopup filterBinder;
    private View drawerChildView;
    /**
     * Attribute selections confirmed in the drawer, or the single attribute passed in the launch
     * extras; onLevelSelected and reset remove entries from it.
     */
    List<CategoryFilterConfirm> filterConfirms = new ArrayList<>();
    /**
     * True when the first-level filter list has more than one entry, meaning category tabs are
     * shown; it gates the title update in onDataLoaded.
     */
    private Boolean hasFilterLevels = Boolean.FALSE;
    /**
     * Page of the current query. Callbacks treat 1 as a fresh result that replaces the list and
     * anything higher as a page to append; load-more raises it before sending the request.
     */
    private int pageNum = 1;
    private int pageOffset = 0;
    Map<String, String> filterParams = new HashMap<>();
    /**
     * One JSON body shared by the category query and the attribute query. Sort, filter, paging and
     * reset handlers edit it in place, so keys left by one handler travel with the next request
     * unless removed.
     */
    private JSONObject requestParams = new JSONObject();
    /**
     * Sent as the string "10" by requestGoodsList but as the number 10 by loadGoodsOrShowHistory.
     */
    private int pageSize = 10;

    /**
     * Created on the first filter bar click, which is also when its callback gets registered;
     * until then it is null.
     */
    private CategoryFilterPanel filterPanelHelper;

    /**
     * Replaced by each new show call, so only the most recent dialog is reachable for dismissal.
     */
    private LoadingDialog loadingDialog;
    /**
     * From the "come_from" extra. "myself" marks an instance opened by this activity for a
     * subcategory, and the two trademark values change which views show.
     */
    private String comeFrom = "";

    /**
     * Set to "" in onCreate when the extra is missing, so later isEmpty checks never meet null;
     * passed to the popup, the drawer and child instances.
     */
    private String attributeId = "";
    private String attributeValueName = "";

    /**
     * Flipped by each price tap before the order is chosen. The sales and new-goods taps reset it
     * to true, so the next price tap sends order "4" (descending).
     */
    private boolean isPriceAscending = true;
    private boolean isSellNumSorted = true;
    private boolean isNewGoodSorted = true;

    /**
     * 显示键盘
     */
    private void showKeyboard(EditText editText, Window window) {

        // Makes the field focusable, focuses it, forces the window's soft input to stay visible
        // and then asks the input method to show; onStart calls this after a 500 ms delay.
        editText.setFocusable(true);
        //获取焦点
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // ALWAYS_VISIBLE asks the window to show the keyboard whenever it gains focus, not only
        // this once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 请求筛选后的商品列表（去掉 attributeInfoId 为 -1 的属性）
     */
    private void requestGoodsList() {
        // Switches to attribute mode, so later sort taps and load-more calls go to
        // findGoodsByAttribute and goodsCallback instead of the category query.
        int i = 0;
        useCategoryLoader = false;
        usePriceLoader = true;
        try {
            // Stored as a string here; a JSONException from put is only printed, and the request
            // still goes out.
            requestParams.put("pageSize", "" + pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Attribute entries whose attributeInfoId is "-1" are dropped before sending; a null array
        // means no attribute filter.
        JSONArray bizAttributeBeanList = requestParams.optJSONArray("bizAttributeBeanList");
        if (bizAttributeBeanList != null) {
            for (; i < bizAttributeBeanList.length(); i++) {
                JSONObject attribute = bizAttributeBeanList.optJSONObject(i);
                if (attribute != null && "-1".equals(attribute.optString("attributeInfoId"))) {
                    // Removal shifts later entries left, so i is stepped back to test the new
                    // occupant of this slot. Example: [a, -1, -1, b] removes index 1 twice and
                    // keeps [a, b].
                    bizAttributeBeanList.remove(i);
                    i--;
                }
            }
        }
        try {
            // Re-putting the array after removal keeps the key; when the array is null, org.json's
            // put with null leaves the key absent.
            requestParams.remove("bizAttributeBeanList");
            requestParams.put("bizAttributeBeanList", bizAttributeBeanList);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        LogUtil.logDebug(requestParams.toString(), "请求筛选数据+开始");
        // The result arrives in goodsCallback, which checks pageNum to decide between replacing
        // and appending.
        categoryViewModel.findGoodsByAttribute(requestParams, goodsCallback);
    }

    /**
     * 初始化 ViewModel 和所有 LiveData 观察者
     */
    private void initViewModelAndObservers() {
        // Reads the launch origin before the popup is built. The popup is constructed with views
        // from bindViews, so bindViews must run first.
        comeFrom = getIntent().getStringExtra("come_from");
        LogUtil.logDebug(attributeId, "qiuwdhiuqwdhiuqwdh");
        // 初始化筛选 Popup
        filterBinder = new CategoryFilterPopup(
                horizontalRecyclerParent,
                parentLayout, attributeId, attributeValueName,this);

        // 初始化 ViewModel
         categoryViewModel = new ViewModelProvider(this).get(ChooseCategoryModel.class);
        //调用onActivityAttached方法
        categoryViewModel.onActivityAttached(this);
        // 从 Intent 获取传入参数
        Intent intent = getIntent();
        // Any of these extras may be null; loadGoodsOrShowHistory and loadFilterData read null
        // categoryId and null selectedBrandId as "no category, no brand".
        searchWord = intent.getStringExtra("searchWord");
        categoryId = intent.getStringExtra("categoryId");
        categoryName = intent.getStringExtra("categoryName");
        level = intent.getIntExtra("level",1);
        goodsBrandId = getIntent().getStringExtra("goodsBrandId");
        category3Ids = getIntent().getStringExtra("category3Ids");
        selectedBrandId = getIntent().getStringExtra("selectBrandId");
        Log.i("TAG", "ini65654654645tData: "+selectedBrandId);
        // The popup receives the launch brand id through setSearchKeyword.
        filterBinder.setSearchKeyword(selectedBrandId);
        // 触发筛选数据加载
        loadFilterData();

        // 1. 观察筛选数据（一级分类）
        categoryViewModel.getFilterModel().observe(this, new Observer<CategoryFilterModel>() {
            // Fires on each filter model update, including a refresh, and drives both the tab
            // strip styling and the brand load.
            @Override
            public void onChanged(CategoryFilterModel model) {
                if (model != null && model.getData() != null) {
                    List<CategoryFilterModel.Data.ListBean> list = model.getData().getList();
                    // Example: 3 first-level entries show the tabs on a transparent strip over the
                    // rounded list background; 1 entry hides levels and rounds the strip instead.
                    // A null list leaves both backgrounds as they were.
                    if (list != null && list.size() > 1) {
                        // 有层级，显示筛选条
                        showCategoryTitle();
                        hasFilterLevels = true;
                        horizontalRecyclerParent.setBackground(null);
                        horizontalRecyclerParent.setBackgroundColor(activityContext.getResources().getColor(R.color.transparent));
                        goodsRefreshLayout.setBackground(activityContext.getResources().getDrawable(R.drawable.search_recycler_bg));
                    } else if (list != null) {
                        // 无层级，隐藏
                        hasFilterLevels = false;
                        horizontalRecyclerParent.setBackground(activityContext.getResources().getDrawable(R.drawable.search_hor_bg));
                        goodsRefreshLayout.setBackgroundColor(activityContext.getResources().getColor(R.color.white));
                    }
                }
                // Called even when the model or its data is null, so the popup must accept that.
                // The level-1 brand load that follows reports through getBrandLevel1, whose
                // observer passes the result to setBrandData.
                filterBinder.setFirstLevelData(model);
                // 加载品牌
                categoryViewModel.loadBrands(filterBinder.getSelectedPkId(), 1);
            }
        });

        // 设置 Popup 回调
        filterBinder.setCallback(new CategoryFilterPopup.CategoryFilterCallback() {
            // The popup reports a changed selection; the popup's own JSON is combined with brand
            // ids and re-queried from page 1.
            @Override
            public void onSelectionChanged(
                    Map<String, List<String>> checkedAttributes,
                    String categoryId,
                    List<String> checkedBrandIds,
                    String brandName,
                    String request)
            {
                loadingDialog = null;
                // Shown before building the request and dismissed in the finally block;
                // goodsCallback also dismisses it when results arrive.
                loadingDialog = LoadingDialog.show(ChooseCategoryActivity.this, "", true, false, null);
                // buildFilterJson receives the current JSON and the confirmed attributes and
                // returns the object that replaces requestParams.
                requestParams = filterBinder.buildFilterJson(
                        requestParams, checkedAttributes, categoryId,
                        checkedBrandIds, brandName, request,filterConfirms);
                Log.d("iii", "按类型搜索商品时需要的jsonobject+2: " + requestParams.toString());
                try {
                    pageNum=1;
                    // Every checked id is followed by a comma, e.g. ["a","b"] gives "a,b,".
                    StringBuilder goodsBrandIds = new StringBuilder();

                    for (int i = 0; i < checkedBrandIds.size(); i++) {
                        goodsBrandIds.append(checkedBrandIds.get(i));
                        goodsBrandIds.append(",");
                    }

                    // Cleared first so a brand from an earlier request never survives when no
                    // brand is chosen now.
                    requestParams.remove("goodsBrandId");
                    // Both inner branches append the launch brand after the checked ids. Example:
                    // "a,b," plus "s" gives "a,b,s"; with nothing checked it gives "s".
                    if (selectedBrandId!=null&&!selectedBrandId.isEmpty()){

                        if (goodsBrandIds.length() > 0) {
                            goodsBrandIds.append(selectedBrandId);
                        } else {
                            goodsBrandIds.append(selectedBrandId);
                        }
                        requestParams.put("goodsBrandId", goodsBrandIds.toString());
                    }
                    else {
                        // Without a launch brand the trailing comma is trimmed, "a,b," becomes
                        // "a,b"; with nothing checked the key stays removed.
                        if (goodsBrandIds.length() > 0) {
                            String ids = goodsBrandIds.toString();
                            if (ids.endsWith(",")) {
                                ids = ids.substring(0, ids.length() - 1);
                            }
                            requestParams.put("goodsBrandId", ids);
                        }

                    }
                    // Page 1 goes in as a number so the first result replaces the list.
                    requestParams.put("pageNum", pageNum);
                    requestGoodsList();
                } catch (Exception e) {
                    e.getMessage();
                }
                finally {
                    // The finally block dismisses the dialog whether or not building the request
                    // threw; exceptions above are caught here and the request is not sent.
                    loadingDialog.dismiss();
                }
            }

            // Part of the popup callback contract; this activity loads brands through the view
            // model instead, so the body is empty.
            @Override
            public void loadBrands(String categoryId) {
            }

            @Override
            public void onFilterBarClick() {
                // 首次打开时创建筛选抽屉
                if (filterPanelHelper == null) {
                    // The drawer panel and its callbacks are set up only on the first click and
                    // reused after that.
                    filterPanelHelper = new CategoryFilterPanel(drawerChildView, attributeId, attributeValueName,
                            ChooseCategoryActivity.this);
                    setupFilterDrawer();
                }
                // Opens at once when brand data is cached; otherwise it loads brands first.
                openFilterDrawer();
            }

            // isSearch true opens a child instance of this activity for the chosen subcategory;
            // otherwise a null item loads by category/brand and a non-null item loads its second
            // level.
            @Override
            public void onDataLoaded(CategoryFilterModel.Data.ListBean itemDataBean, boolean isSearch) {
                if (isSearch){
                        // The child gets "myself" as come_from, a joined title such as "A" plus
                        // "B" giving "A-B", the item's pkId as category3Ids, and the same brand
                        // and attribute extras.
                        Intent intent = new Intent(ChooseCategoryActivity.this, ChooseCategoryActivity.class);
                        intent.putExtra("come_from", "myself");
                        intent.putExtra("categoryName",categoryName+"-"+itemDataBean.getCategoryName());
                    intent.putExtra("category3Ids", itemDataBean.getPkId());
                    intent.putExtra("selectBrandId", selectedBrandId);
                    intent.putExtra("attributeId", attributeId);
                    intent.putExtra("attributeValueName", attributeValueName);
                    startActivity(intent);
                }
                else {
                    // A null item with a non-"myself" origin falls back to the plain category or
                    // brand query, or to the history screen when neither id is set.
                    if (itemDataBean == null){
                        if (!("myself".equals(comeFrom))){
                            loadGoodsOrShowHistory();
                        }

                    }
                    else {
                        // Only the two trademark origins rename the title, and only while tabs are
                        // shown.
                        if (("home_goods_classify_trademark".equals(comeFrom) || "classify_goods_trademark".equals(comeFrom))&& hasFilterLevels) {
                            searchTextView.setContent(categoryName+"-"+itemDataBean.getCategoryName());
                        }
                        // 获取二级分类
                        loadingDialog = null;
                        loadingDialog = LoadingDialog.show(ChooseCategoryActivity.this, "", true, false, null);
                        // Observers are removed before a new one is added, so repeated tab picks
                        // don't leave several observers each sending their own goods request.
                        categoryViewModel.loadFilterLevels(itemDataBean.getPkId());
                        categoryViewModel.getFilterLevelModel().removeObservers(ChooseCategoryActivity.this);
                        categoryViewModel.getFilterLevelModel().observe(ChooseCategoryActivity.this, new Observer<CategoryFilterLevelModel>() {
                            @Override
                            public void onChanged(CategoryFilterLevelModel filterLevelModel) {
                                // The dialog is dismissed once here on arrival and again in the
                                // finally block below.
                                loadingDialog.dismiss();
                                horizontalRecyclerParent.setBackground(activityContext.getResources().getDrawable(R.drawable.search_hor_bg));
                                goodsRefreshLayout.setBackgroundColor(activityContext.getResources().getColor(R.color.white));
                                filterBinder.setLevelData(filterLevelModel);
                                try {
                                    // Starts from a fresh object, so sorting, prices and older
                                    // attributes are dropped; the query becomes the popup's
                                    // selected category3Id, the launch brand, page 1 and the
                                    // launch attribute.
                                    requestParams = new JSONObject();
                                    pageNum = 1;
                                    String categId = filterBinder.getSelectedPkId();
                                    requestParams.put("category3Id", categId);
                                    if (selectedBrandId!=null){
                                        requestParams.put("goodsBrandId", selectedBrandId);

                                    }
                                    requestParams.put("pageNum", pageNum);
                                    // Only when both attribute extras are non-empty is one
                                    // attribute entry added, and it is also recorded in
                                    // filterConfirms so the drawer shows it as selected.
                                    if (!attributeId.isEmpty() && !attributeValueName.isEmpty()) {
                                        requestParams.remove("bizAttributeBeanList");
                                        JSONArray bizAttributeBeanList = new JSONArray();
                                        attributeValueName.split(",");
                                        JSONObject jsonObject2 = new JSONObject();
                                        // The whole attributeValueName string, commas included, is
                                        // sent as one value.
                                        jsonObject2.put("attributeInfoId", attributeId);
                                        jsonObject2.put("attributeValue",attributeValueName);
                                        bizAttributeBeanList.put(jsonObject2);
                                        requestParams.put("bizAttributeBeanList", bizAttributeBeanList);
                                        CategoryFilterConfirm categoryFilterConfirm = new CategoryFilterConfirm();
                                        categoryFilterConfirm.setAttributeInfoId(attributeId);
                                        categoryFilterConfirm.setAttributeValue(attributeValueName);
                                        filterConfirms.add(categoryFilterConfirm);
                                    }
                                    // requestGoodsList adds pageSize, drops "-1" attributes and
                                    // switches to attribute mode.
                                    requestGoodsList();

                                } catch (Exception e) {
                                    e.getMessage();
                                } finally {
                                    loadingDialog.dismiss();
                                }
                            }
                        });
                    }
                }
            }

            // Clears category, price, page, brand, pkId, pageSize, attribute and order keys and
            // drops confirm entries whose attributeInfoId equals the child's pkId; no request is
            // sent here.
            @Override
            public void onLevelSelected(CategoryFilterLevelModel.Data.ListBean childItem) {
                // 选择二级分类后，清空其他筛选
                requestParams.remove("category3Id");
                // requestGoodsList puts pageSize back, and the later level load rebuilds the other
                // keys.
                requestParams.remove("priceEnd");
                requestParams.remove("priceStart");
                requestParams.remove("pageNum");
                requestParams.remove("goodsBrandId");

                // 移除动态属性筛选
                JSONArray bizAttributeBeanList = (requestParams.optJSONArray("bizAttributeBeanList") == null)
                        ? new JSONArray() : requestParams.optJSONArray("bizAttributeBeanList");
                // Entries matching the child's pkId are removed from the array read out of
                // requestParams.
                for (int i = 0; i < bizAttributeBeanList.length(); i++) {
                    if (bizAttributeBeanList.optJSONObject(i).optString("attributeInfoId").equals(childItem.getPkId())) {
                        bizAttributeBeanList.remove(i);
                    }
                }
                requestParams.remove("category3Ids");
                requestParams.remove("pkId");
                requestParams.remove("pageSize");
                requestParams.remove("bizAttributeBeanList");
                // 清除筛选确认列表
                Iterator<CategoryFilterConfirm> it = filterConfirms.iterator();
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // list is being walked.
                while (it.hasNext()) {
                    if (it.next().getAttributeInfoId().equals(childItem.getPkId())) {
                        it.remove();
                    }
                }
                // 重置排序
                requestParams.remove("order");
                // Each setter returns the view, which lets the calls chain; this puts the sort bar
                // back to sales highlighted with price and new-goods neutral.
                goodsIntervalView.setSellNumArrowSelected().setSellNumTextHighlight().setNewGoodTextNormal().setNewGoodArrowDown()
                        .setPriceTextNormal().setPriceArrowNormal();
            }
        });

        // 观察品牌列表

        categoryViewModel.getBrandLevel1().observe(this, new Observer<CategoryBrandModel>() {
            // Results of the level-1 brand load started from the filter observer.
            @Override
            public void onChanged(CategoryBrandModel categoryBrandModel) {
                // 更新 Popup 品牌数据（实现细节在 Popup 类中）
                filterBinder.setBrandData(categoryBrandModel);
            }
        });

        // 设置筛选栏点击
        goodsIntervalView.setTotalLinClickListener(new Function0<Unit>() {
            // "All" tap: clears the order key so the server default applies, restarts at page 1
            // and resends the active query.
            @Override
            public Unit invoke() {
                // The JSONException from put is rethrown unchecked.
                try {
                    requestParams.remove("order");
                    pageNum = 1;
                    requestParams.remove("pageNum");
                    requestParams.put("pageNum", pageNum);
                    goodsIntervalView.setTotalTextHighlight().setTotalArrowSelected();
                    loadingDialog = null;
                    loadingDialog = LoadingDialog.show(ChooseCategoryActivity.this, "", true, false, null);
                    // The flags are set in pairs by requestGoodsList and loadGoodsOrShowHistory,
                    // so one query runs; before either has run both are false and no request is
                    // sent.
                    if (useCategoryLoader) {
                        categoryViewModel.findAppCategoryGoods(requestParams, goodsCallbackAlt);
                    }
                    if (usePriceLoader) {
                        categoryViewModel.findGoodsByAttribute(requestParams, goodsCallback);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                return null;
            }
        });

        // Sales tap: order "1" from page 1, with the price direction reset so the next price tap
        // sorts descending.
        goodsIntervalView.setSellNumLinClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                try {
                    isSellNumSorted = true;
                    isPriceAscending = true;
                    // 移除旧排序
                    requestParams.remove("order");
                    pageNum = 1;
                    requestParams.remove("pageNum");
                    requestParams.put("pageNum", pageNum);
                    // 更新排序 UI
                    goodsIntervalView.setSellNumTextHighlight().setSellNumArrowSelected();

                    // Put after the old order was removed, so only this sort key is sent.
                    requestParams.put("order", "1");

                    loadingDialog = null;
                    loadingDialog = LoadingDialog.show(ChooseCategoryActivity.this, "", true, false, null);
                    if (useCategoryLoader) {
                        categoryViewModel.findAppCategoryGoods(requestParams, goodsCallbackAlt);
                    }
                    if (usePriceLoader) {
                        categoryViewModel.findGoodsByAttribute(requestParams, goodsCallback);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                return null;
            }
        });
        // New-goods tap: order "2" from page 1, also resetting the price direction.
        goodsIntervalView.setNewGoodLinClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                try{
                    isNewGoodSorted = true;
                    isPriceAscending = true;
                    pageNum = 1;
                    requestParams.remove("pageNum");
                    requestParams.put("pageNum", pageNum);
                    requestParams.remove("order");
                    goodsIntervalView.setNewGoodTextHighlight().setNewGoodArrowSelected();
                    requestParams.put("order", "2");
                    loadingDialog = null;
                    loadingDialog = LoadingDialog.show(ChooseCategoryActivity.this, "", true, false, null);
                    if (useCategoryLoader) {
                        categoryViewModel.findAppCategoryGoods(requestParams, goodsCallbackAlt);
                    }
                    if (usePriceLoader) {
                        categoryViewModel.findGoodsByAttribute(requestParams, goodsCallback);
                    }
                }catch (JSONException e){
                    throw new RuntimeException(e);
                }
                return null;
            }
        });
        // Price tap toggles direction on each press. From the initial true, the first tap gives
        // false with order "4" and a down arrow, and the second gives true with order "3",
        // highlighted text and an up arrow.
        goodsIntervalView.setPriceLinClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                try {
                    isPriceAscending = !isPriceAscending;
                    isNewGoodSorted = true;
                    isSellNumSorted = true;
                    pageNum = 1;
                    requestParams.remove("pageNum");
                    requestParams.put("pageNum", pageNum);
                    requestParams.remove("order");
                    if (isPriceAscending) {
                        goodsIntervalView.setPriceTextHighlight().setPriceArrowUp();
                        requestParams.put("order", "3");
                    } else {
                        goodsIntervalView.setPriceTextNormal().setPriceArrowDown();
                        requestParams.put("order", "4");
                    }
                    loadingDialog = null;
                    loadingDialog = LoadingDialog.show(ChooseCategoryActivity.this, "", true, false, null);
                    if (useCategoryLoader) {
                        categoryViewModel.findAppCategoryGoods(requestParams, goodsCallbackAlt);
                    }
                    if (usePriceLoader) {
                        categoryViewModel.findGoodsByAttribute(requestParams, goodsCallback);
                    }
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                return null;
            }
        });
    }

    /**
     * 初始化搜索历史数据库
     */
    private void initSearchHistoryManager() {
        // Opens the store and creates its table before loading, so loadSearchHistory can query at
        // once; onCreate runs this before loadHistoryTags builds tags from the list.
        searchHistoryManager = new ChatDatabase(this);
        searchHistoryManager.open();
        searchHistoryManager.createTable();
        loadSearchHistory(); // 加载历史记录
    }

    /**
     * Looks up every view used later; it must run before initViewModelAndObservers, which hands
     * several of these views to the popup.
     */
    private void bindViews() {
        searchTextView = findViewById(R.id.twd);
        searchLayout = findViewById(R.id.search_layout);
        searchBarLayout = findViewById(R.id.searchbar_home);
        displayModeButton = findViewById(R.id.btn_display_mode);
        backToTopView = findViewById(R.id.ivBackToTop);
        searchCancelButton = findViewById(R.id.button_search_cancel);
        filterParentLayout = findViewById(R.id.filter_parent);
        contentScrollView = findViewById(R.id.nsv);
        horizontalRecyclerParent = findViewById(R.id.hor_recycler_parent);
        parentLayout = findViewById(R.id.parent);
        drawerChildView = findViewById(R.id.drawer_layout_child);
        filterDrawerLayout = findViewById(R.id.drawer_layout);
        // Locking closed blocks the edge swipe, so the drawer only opens through
        // openFilterDrawer's openDrawer calls.
        filterDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        searchEditText = findViewById(R.id.edit_text_home_collapsed);
        // Hidden until a history or no-category state shows it.
        searchEditText.setVisibility(View.INVISIBLE);
        notFoundLayout = findViewById(R.id.not_found);
        historyContainer = findViewById(R.id.history_ctr);
        searchHistoryFlow = findViewById(R.id.search_history_list);
        goodsIntervalView = findViewById(R.id.goods_interval_view);
        goodsRecyclerView = findViewById(R.id.recyclerView);
        // Stays hidden until a callback receives a non-empty first page.
        goodsRecyclerView.setVisibility(View.INVISIBLE);
        goodsRefreshLayout = findViewById(R.id.swipeToRefresh);
        refreshLayout = findViewById(R.id.refreshLayout);
    }
    /**
     * 滚动内容到顶部
     */
    private void scrollContentToTop(View view) {
        // The view argument is unused; the goods list sits inside this scroll view, so scrolling
        // it to 0,0 returns to the top of the list.
        contentScrollView.scrollTo(0, 0);
    }

    /**
     * 根据分类/品牌ID加载商品或显示搜索历史
     */
    private void loadGoodsOrShowHistory() {
        // With no category and no brand, the screen becomes the keyword-entry state; otherwise a
        // category/brand query is built from scratch.
        if (categoryId == null && selectedBrandId == null) {
            displayModeButton.setVisibility(View.GONE);
            adjustGoodsMargin();
            searchCancelButton.setVisibility(View.GONE);
            goodsRefreshLayout.setVisibility(View.GONE);
            notFoundLayout.setVisibility(View.GONE);
            searchEditText.setVisibility(View.VISIBLE);

            // A home trademark entry keeps the sort bar and title visible instead of showing
            // history.
            if ("home_goods_classify_trademark".equals(comeFrom)) {
                historyContainer.setVisibility(View.GONE);
                searchHistoryFlow.setVisibility(View.GONE);
                goodsIntervalView.setVisibility(View.VISIBLE);
                searchTextView.setVisibility(View.VISIBLE);
            } else {
                historyContainer.setVisibility(View.VISIBLE);
                searchHistoryFlow.setVisibility(View.VISIBLE);
                goodsIntervalView.setVisibility(View.GONE);
                searchTextView.setVisibility(View.GONE);
            }
        } else {
            // The current JSON is dropped and rebuilt, so this query carries no earlier filters,
            // sort or prices.
            needsReload = false;
            requestParams = null;
            requestParams = new JSONObject();

            try {
                // A launch brand sets the popup's filter type to 1 and sends goodsBrandId.
                if (this.selectedBrandId != null) {
                    filterBinder.setFilterType(1);
                    requestParams.put("goodsBrandId", selectedBrandId);
                }
                // category3Ids takes precedence: with both "c3" and "c" set, only category3Ids
                // "c3" is sent and pkId is left out.
                if (category3Ids != null) {
                    requestParams.put("category3Ids", category3Ids);
                } else if (categoryId != null) {
                    requestParams.put("pkId", categoryId);
                }

                pageNum = 1;
                requestParams.put("pageNum", pageNum);
                // An exception from the puts is caught, and the request below is still sent with
                // whatever keys made it in.
                requestParams.put("pageSize", pageSize);
            } catch (Exception e) {
                e.getMessage();
            }

            // The request above already asks for page 1. This reset only drives the first-page
            // check in goodsCallbackAlt.
            pageNum = 1;
            // Category mode: sort taps and load-more now resend to findAppCategoryGoods, whose
            // results go to goodsCallbackAlt.
            useCategoryLoader = true;
            usePriceLoader = false;
            categoryViewModel.findAppCategoryGoods(requestParams, goodsCallbackAlt);
        }
    }

    /**
     * 设置筛选抽屉（右侧面板）回调与初始化
     */
    private void setupFilterDrawer() {
        // Registers the drawer's confirm, reset and close actions; runs once, on the first filter
        // bar click.
        filterPanelHelper.setCallback(new CategoryFilterPanel.FilterCallback() {
            // Confirm turns the drawer's prices, attributes and brands into an attribute query
            // from page 1, then closes the drawer.
            @Override
            public void onConfirm(int maxPrice, int minPrice, List<CategoryFilterConfirm> confirmItems,
                                  Map<String, List<String>> selectedAttributes,
                                  List<String> selectedBrandIds, ArrayList<String> allBrandIds) {
                // 价格校验
                if (minPrice > maxPrice) {
                    // Example: min 100 with max 50 only shows the toast; nothing is sent and the
                    // drawer stays open.
                    ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("请输入正确价格区间");
                    return;
                }

                // Dismissed in the finally block below.
                loadingDialog = null;
                loadingDialog = LoadingDialog.show(ChooseCategoryActivity.this, "", true, false, null);

                // 构建动态属性列表
                requestParams.remove("bizAttributeBeanList");
                // Each confirmed item becomes {attributeInfoId, attributeValue}; an empty list
                // sends an empty array.
                JSONArray bizAttributeBeanList = new JSONArray();
                try {
                    for (int i = 0; i < confirmItems.size(); i++) {
                        JSONObject params = new JSONObject();
                        params.put("attributeInfoId", confirmItems.get(i).getAttributeInfoId());
                        params.put("attributeValue", confirmItems.get(i).getAttributeValue());
                        bizAttributeBeanList.put(params);
                    }
                    requestParams.put("bizAttributeBeanList", bizAttributeBeanList);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                // The old list is emptied and the field then points at the drawer's own list
                // object, so later clears and removals here act on that same list.
                filterConfirms.clear();

                // 赋值全局确认条件
                filterConfirms = confirmItems;

                try {
                    // The popup's selected category is used whatever category keys were there
                    // before.
                    requestParams.put("category3Id", filterBinder.getSelectedPkId());
                    // A negative bound leaves that price key out, e.g. max -1 and min 20 sends
                    // only priceStart 20.
                    if (maxPrice >= 0) requestParams.put("priceEnd", maxPrice);
                    if (minPrice >= 0) requestParams.put("priceStart", minPrice);
                    pageNum = 1;
                    requestParams.put("pageNum", pageNum);
                    // Built from allBrandIds, with the launch brand appended. Example: ["a","b"]
                    // and "s" give "a,b,s," trimmed to "a,b,s"; no ids and no launch brand send an
                    // empty string.
                    StringBuilder brandBuilder = new StringBuilder();
                    for (int i = 0; i < allBrandIds.size(); i++) {
                        brandBuilder.append(allBrandIds.get(i)).append(",");
                    }
                    if (selectedBrandId != null) {
                        brandBuilder.append(selectedBrandId).append(",");
                    }
                    requestParams.remove("goodsBrandId");
                    String finalIds = brandBuilder.toString().endsWith(",")
                            ? brandBuilder.toString().substring(0, brandBuilder.toString().length() - 1)
                            : brandBuilder.toString();
                    requestParams.put("goodsBrandId", finalIds);
                    Log.d("TAG", "coniiiiiwiwiwiwiwifirm: " + requestParams.toString());
                    // Copies the drawer's brand and attribute choice back into the popup so both
                    // show the same selection.
                    filterBinder.restoreSelection(selectedBrandIds, selectedAttributes, finalIds);
                    // The request is sent before the drawer closes; errors from the steps above
                    // skip both.
                    requestGoodsList();
                    filterDrawerLayout.closeDrawers();
                } catch (Exception e) {
                    e.getMessage();
                } finally {
                    loadingDialog.dismiss();
                }
            }

            // Reset removes every filter and sort key (pageSize is kept), clears confirms and
            // popup brands, restores the sales sort bar and scrolls to the top; it sends no
            // request.
            @Override
            public void reset() {
                // pageNum is removed as well, and the next confirm or sort puts it back.
                requestParams.remove("category3Id");
                requestParams.remove("priceEnd");
                requestParams.remove("priceStart");
                requestParams.remove("pageNum");
                requestParams.remove("goodsBrandId");
                requestParams.remove("bizAttributeBeanList");
                requestParams.remove("category3Ids");
                requestParams.remove("pkId");
                requestParams.remove("order");
                filterConfirms.clear();
                filterBinder.clearBrandSelection();
                // The cast holds because every layout manager set in this activity is a
                // StaggeredGridLayoutManager.
                goodsIntervalView.setSellNumArrowSelected().setSellNumTextHighlight().setNewGoodTextNormal().setNewGoodArrowDown()
                        .setPriceTextNormal().setPriceArrowNormal();
                ((StaggeredGridLayoutManager) goodsRecyclerView.getLayoutManager())
                        .scrollToPositionWithOffset(0, 0);
            }

            // Only closes the drawer; the current query and list are left unchanged.
            @Override
            public void close() {
                filterDrawerLayout.closeDrawers();
            }
        });
    }

    /**
     * 打开筛选抽屉，根据品牌/属性数据决定行为
     */
    private void openFilterDrawer() {
        // With cached brand data the panel is filled and opened at once; otherwise, with a
        // selected category, level-2 brands are loaded first; with neither, nothing opens.
        if (filterBinder.getBrandModel() != null) {
            filterPanelHelper.search(selectedBrandId);
            filterPanelHelper.setData(
                    filterBinder.getCheckedBrands(),
                    filterBinder.getCheckedAttributes(),
                    filterBinder.getBrandModel(),
                    filterBinder.getLevelModel(),
                    !filterBinder.categoryId.isEmpty()
            );
            // The last setData argument is true when the popup holds a non-empty category id.
            filterDrawerLayout.openDrawer(drawerChildView);
            // The status bar turns transparent while the drawer is open.
            BarUtils.transparentStatusBar(ChooseCategoryActivity.this);
        } else if (filterBinder.getSelectedPkId() != null) {
            // The dialog stays up until the level-2 brand result arrives in the observer below.
            loadingDialog = null;
            loadingDialog = LoadingDialog.show(ChooseCategoryActivity.this, "", true, false, null);
            categoryViewModel.loadBrands(filterBinder.getSelectedPkId(), 2);
            // The panel is filled from this brand result rather than the popup's cached model,
            // then the drawer opens.
            categoryViewModel.getBrandLevel2().observe(ChooseCategoryActivity.this,
                    new Observer<CategoryBrandModel>() {
                @Override
                public void onChanged(CategoryBrandModel brandModel) {
                    loadingDialog.dismiss();
                    filterPanelHelper.setData(
                            filterBinder.getCheckedBrands(),
                            filterBinder.getCheckedAttributes(),
                            brandModel,
                            filterBinder.getLevelModel(),
                            !filterBinder.categoryId.isEmpty()
                    );
                    filterDrawerLayout.openDrawer(drawerChildView);
                    BarUtils.transparentStatusBar(ChooseCategoryActivity.this);
                }
            });
        }
    }
    /**
     * 调整商品视图 margin（当显示展示模式按钮时）
     */
    private void adjustGoodsMargin() {
        // Leaves a 33 dp right margin for the sort bar while the display mode button shows, so the
        // two don't overlap; every visibility change of that button is followed by this call.
        if (displayModeButton.getVisibility() == View.VISIBLE) {
            ConstraintLayout.LayoutParams param =
                    (ConstraintLayout.LayoutParams) goodsIntervalView.findViewById(R.id.lin).getLayoutParams();
            // setMargins works in pixels, so top and bottom are 10 px while the right margin is
            // converted from dp.
            param.setMargins(0, 10, SizeUtils.dp2px(33), 10);
            goodsIntervalView.findViewById(R.id.lin).setLayoutParams(param);
        } else {
            ConstraintLayout.LayoutParams param =
                    (ConstraintLayout.LayoutParams) goodsIntervalView.findViewById(R.id.lin).getLayoutParams();
            param.setMargins(0, 10, 0, 10);
            goodsIntervalView.findViewById(R.id.lin).setLayoutParams(param);
        }
    }

    /**
     * 提取：显示分类标题/搜索关键词
     */
    private void showInitialSearchWord() {
        // A missing keyword falls back to the category name; if both are null or empty, the chip
        // is left as it was.
        if (searchWord == null) {
            searchWord = categoryName;
        }
        if (searchWord != null && !searchWord.isEmpty()) {
            searchTextView.setContent(searchWord);
            searchTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only for the two trademark origins; it shows categoryName but requires searchWord to be
     * non-empty first.
     */
    private void showCategoryTitle() {
        if ("classify_goods_trademark".equals(comeFrom) || "home_goods_classify_trademark".equals(comeFrom)) {
            if (searchWord != null && !searchWord.isEmpty()) {
                searchTextView.setContent(categoryName);
                searchTextView.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Keyword that load-more resends in search mode; set by performSearch and history taps, and
     * set to categoryName by goodsCallbackAlt's first page.
     */
    String currentKeyword;

    /**
     * 执行搜索动作
     */
    void performSearch() {
        // Only "" and a single space are rejected, so "  " (two spaces) is searched.
        String keyword = searchEditText.getText().toString();
        goodsIntervalView.showTotalLine();
        // A valid keyword closes the popup, clears and hides the input and shows it as the chip
        // before searching page 1.
        if (!keyword.equals("") && !keyword.equals(" ")) {
            filterBinder.dismiss();
            boolean shouldSaveHistory = true;
            pageNum = 1;

            searchEditText.setText("");
            searchEditText.setVisibility(View.INVISIBLE);
            this.currentKeyword = keyword;

            if (!keyword.isEmpty()) {
                searchTextView.setContent(keyword);
                searchTextView.setVisibility(View.VISIBLE);
            }

            historyContainer.setVisibility(View.GONE);
            searchHistoryFlow.setVisibility(View.GONE);
            goodsIntervalView.setVisibility(View.VISIBLE);

            // The page number is handed to the view model before searchGoods, and load-more does
            // the same for later pages.
            categoryViewModel.setPageNum(pageNum);
            categoryViewModel.searchGoods(keyword, keywordCallback);

            // 重复关键词处理：若已在历史中，不再存入
            for (int i = 0; i < searchHistoryList.size(); i++) {
                // The duplicate check only looks at the list loaded at startup; a keyword found
                // there is not inserted again.
                if (keyword.equals(searchHistoryList.get(i))) {
                    shouldSaveHistory = false;
                }
            }
            // Only the database gets the new keyword; the tags already shown are not rebuilt.
            if (shouldSaveHistory) {
                searchHistoryManager.insert(keyword);
            }
        } else {
            ToastHelper.showToast("请输入搜索内容");
        }
    }

    /**
     * 控制展示模式切换（单/双列）
     */
    private void setupDisplayModeToggle() {
        // Switches between one and two columns by building a new layout manager and adapter and
        // carrying the current goods over; it does nothing while the list is empty.
        displayModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<Good> currentGoods = goodsAdapter.getGoods();
                if (!currentGoods.isEmpty()) {
                    // True means one column now, so this branch goes to two columns on a
                    // transparent background with adapter type 2.
                    if (isGridMode) {
                        displayModeButton.setImageResource(R.mipmap.btn_display_sgl);
                        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        goodsRecyclerView.setLayoutManager(gridLayoutManager);
                        goodsRecyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));

                        // The application context is used for the new adapter, while onCreate's
                        // adapter got the activity.
                        goodsAdapter = new RecyclerViewAdapter(getApplicationContext(), true, 2, ChooseCategoryActivity.class);
                        goodsAdapter.setDisplayMode(1);
                        goodsRecyclerView.setAdapter(goodsAdapter);

                        isGridMode = false;
                    } else {
                        displayModeButton.setImageResource(R.mipmap.btn_display_dbl);
                        gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                        goodsRecyclerView.setLayoutManager(gridLayoutManager);
                        goodsRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));

                        // Back to one column on white with adapter type 6, the same setup onCreate
                        // starts with.
                        goodsAdapter = new RecyclerViewAdapter(getApplicationContext(), true, 6, ChooseCategoryActivity.class);
                        goodsAdapter.setDisplayMode(1);
                        goodsRecyclerView.setAdapter(goodsAdapter);

                        isGridMode = true;
                    }
                    // The new adapter needs the item listener and the goods set again, since
                    // nothing carries over from the old one.
                    goodsAdapter.setOnItemClickListener(ChooseCategoryActivity.this);
                    goodsAdapter.setGoods(currentGoods);
                }
            }
        });
    }
    /**
     * Posting through a Handler created on the main thread runs the tag building after onCreate
     * returns, so the history list is already filled by initSearchHistoryManager.
     */
    private void loadHistoryTags() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                List<TextView> tagViews = new ArrayList<>();
                for (int i = 0; i < searchHistoryList.size(); i++) {
                    String history = searchHistoryList.get(i);
                    TextView tag = new TextView(ChooseCategoryActivity.this);
                    tag.setText(history);
                    tag.setBackgroundResource(R.drawable.round_gray_solid_36);
                    tag.setTextColor(Color.parseColor("#FF222222"));
                    tag.setTextSize(12);
                    tag.setIncludeFontPadding(false);
                    // Padding and margins here are raw pixels, not dp.
                    tag.setPadding(50, 16, 50, 16);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    params.setMargins(0, 10, 10, 0);
                    tag.setLayoutParams(params);
                    // A tag tap searches that keyword from page 1 and moves it to the newest
                    // database row by deleting and reinserting; the tag order on screen stays the
                    // same.
                    tag.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            goodsIntervalView.showTotalLine();
                            pageNum = 1;
                            searchEditText.setVisibility(View.INVISIBLE);
                            currentKeyword = history;
                            searchTextView.setContent(currentKeyword);
                            searchTextView.setVisibility(View.VISIBLE);
                            historyContainer.setVisibility(View.GONE);
                            searchHistoryFlow.setVisibility(View.GONE);
                            goodsIntervalView.setVisibility(View.VISIBLE);
                            categoryViewModel.setPageNum(pageNum);
                            categoryViewModel.searchGoods(history, keywordCallback);
                            searchHistoryManager.delete(history);
                            searchHistoryManager.insert(history);
                        }
                    });
                    searchHistoryFlow.addView(tag);
                    tagViews.add(tag);
                }
            }
        });
    }
    /**
     * Column 1 of each row holds the keyword; the list is reversed after reading, so the last row
     * read comes first.
     */
    public void loadSearchHistory() {
        Cursor historyCursor = searchHistoryManager.queryAll();
        while (historyCursor.moveToNext()) {
            String q = historyCursor.getString(1);
            searchHistoryList.add(q);
        }
        Collections.reverse(searchHistoryList);
    }
    /**
     * Asks the view model for the category tree of the launch category; with no category it
     * switches to the keyword-entry state with the keyboard up.
     */
    public void loadFilterData() {
        try {
            // pkId is category3Ids when present, otherwise categoryId; with both null the object
            // stays empty.
            JSONObject jsonObject = new JSONObject();
            if (category3Ids != null) {
                jsonObject.put("pkId", category3Ids);
            } else if (categoryId != null) {
                jsonObject.put("pkId", categoryId);
            }
            // Only pkId is ever put in this object, so the check comes down to a non-empty pkId;
            // an empty string extra counts as no category.
            boolean hasCategoryFilter = !jsonObject.optString("category3Ids").isEmpty()
                    || !jsonObject.optString("pkId").isEmpty();
            if (hasCategoryFilter) {
                Log.d("TAG", "loadioqodoqdhoqdhqohdqodhqodhFilterData: " + jsonObject.optString("pkId"));
                // The result arrives through getFilterModel, whose observer fills the popup and
                // loads brands.
                categoryViewModel.loadSysCategories(jsonObject);
            } else {
                // No-category state: the list, the toggle and the not-found view are hidden and
                // the text field is shown for typing.
                displayModeButton.setVisibility(View.GONE);
                adjustGoodsMargin();
                searchCancelButton.setVisibility(View.GONE);
                goodsRefreshLayout.setVisibility(View.GONE);
                notFoundLayout.setVisibility(View.GONE);
                searchEditText.setVisibility(View.VISIBLE);
                searchTextView.setVisibility(View.GONE);
                if ("home_goods_classify_trademark".equals(comeFrom)) {
                    historyContainer.setVisibility(View.GONE);
                    searchHistoryFlow.setVisibility(View.GONE);
                    goodsIntervalView.setVisibility(View.VISIBLE);
                } else {
                    historyContainer.setVisibility(View.VISIBLE);
                    searchHistoryFlow.setVisibility(View.VISIBLE);
                    goodsIntervalView.setVisibility(View.GONE);
                }
                // Focus and the soft keyboard are requested so the user can type right away.
                searchEditText.requestFocus();
                KeyboardUtils.showSoftInput();
            }
        } catch (Exception e) {
            LogUtil2.log("zyz--" + e.getLocalizedMessage());
        }
    }
    /**
     * Opens the detail page for the good at the tapped position, passing its pkId.
     */
    @Override
    public void onItemLongClick(View view, int position) {
            Intent intent = new Intent(this, ProductDetailActivityNew.class);
            intent.putExtra("pkId", goodsAdapter.getGood(position).pkId);
            startActivity(intent);

    }

    /**
     * Set to false when a category query starts.
     */
    boolean needsReload;

    /**
     * Results of attribute queries. Page 1 replaces the list or shows not-found; later pages
     * append, and an empty later page steps pageNum back.
     */
    ChooseCategoryModel.OnGoodsLoadedListener3 goodsCallback = new ChooseCategoryModel.OnGoodsLoadedListener3() {
        @Override
        public void onGoodsLoaded(ArrayList<Good> goods) {
            if (loadingDialog!=null){
                loadingDialog.dismiss();
            }
            LogUtil.logDebug(requestParams.toString(),"请求筛选数据+完成");
            InputMethodManager inputMethodManager =
                    (InputMethodManager)getSystemService(
                            INPUT_METHOD_SERVICE);
            // The keyboard is hidden on every result so it no longer covers the list.
            inputMethodManager.hideSoftInputFromWindow(
                    searchEditText.getWindowToken(), 0);
            // 隐藏键盘
            if(pageNum == 1){
                //如果初始页码为1，说明为第一次加载商品数据
                if(goods != null && goods.size() > 0){
                    // Shows the tab strip and the toggle, whose margin is then adjusted, before
                    // the new list replaces the old one.
                    displayModeButton.setVisibility(View.VISIBLE);
                    adjustGoodsMargin();
                    horizontalRecyclerParent.setVisibility(View.VISIBLE);
                    searchCancelButton.setVisibility(View.GONE);
                    historyContainer.setVisibility(View.GONE);
                    searchHistoryFlow.setVisibility(View.GONE);
                    goodsIntervalView.setVisibility(View.VISIBLE);
                    notFoundLayout.setVisibility(View.GONE);
                    goodsRefreshLayout.setVisibility(View.VISIBLE);//显示刷新布局
                    goodsRecyclerView.setVisibility(View.VISIBLE);
                    goodsAdapter.setGoods(goods);
                }else {
                    displayModeButton.setVisibility(View.GONE);
                    adjustGoodsMargin();
                    searchCancelButton.setVisibility(View.GONE);
                    historyContainer.setVisibility(View.GONE);
                    horizontalRecyclerParent.setVisibility(View.VISIBLE);
                    searchHistoryFlow.setVisibility(View.GONE);
                    goodsIntervalView.setVisibility(View.VISIBLE);
                    goodsRefreshLayout.setVisibility(View.GONE);
                    notFoundLayout.setVisibility(View.VISIBLE);
                }
            }else {
                //如果不是第一次加载数据，直接把获取到的数据追加到列表中即可
                goodsRefreshLayout.finishLoadMore();
                // Goods are appended one at a time through the adapter.
                if (goods != null && goods.size() > 0) {
                    for (int i = 0, n = goods.size(); i < n; i++) {
                        Good good = goods.get(i);
                        goodsAdapter.addGood(good);
                    }
                } else {
                    // Example: page 3 comes back empty, pageNum returns to 2, so the next
                    // load-more asks for page 3 again.
                    pageNum--;
                }
            }
            LogUtil.logDebug(requestParams.toString(),"请求筛选数据+解析完毕");
        }
    };
    /**
     * Results of category/brand queries. Page 1 enters list mode and records categoryName as the
     * keyword; later pages append without changing pageNum.
     */
    ChooseCategoryModel.OnGoodsLoadedListener2 goodsCallbackAlt = new ChooseCategoryModel.OnGoodsLoadedListener2() {
        @Override
        public void onGoodsLoaded(ArrayList<Good> newGoods) {
            if (loadingDialog!=null){
                loadingDialog.dismiss();
            }
            InputMethodManager inputMethodManager =
                    (InputMethodManager)getSystemService(
                            INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    searchEditText.getWindowToken(), 0);
            // The request for page 1 always reaches this branch, since loadGoodsOrShowHistory
            // resets pageNum just before sending.
            if (pageNum == 1) {      //如果是第一次调用，表示进入了搜索商品模式
                // From here, load-more in search mode would search by the category name.
                currentKeyword= categoryName;
                displayModeButton.setVisibility(View.VISIBLE);
                adjustGoodsMargin();
                searchCancelButton.setVisibility(View.GONE);
                historyContainer.setVisibility(View.GONE);
                searchHistoryFlow.setVisibility(View.GONE);
                goodsIntervalView.setVisibility(View.VISIBLE);
                if (newGoods != null && newGoods.size() > 0) {    //如果有获取到商品数据，显示商品列表
                    notFoundLayout.setVisibility(View.GONE);
                    goodsRefreshLayout.setVisibility(View.VISIBLE);//显示刷新布局
                    goodsRecyclerView.setVisibility(View.VISIBLE);
                    goodsAdapter.setGoods(newGoods);
                } else {           //如果无数据，显示搜索失败页面
                    notFoundLayout.setVisibility(View.VISIBLE);
                    goodsRefreshLayout.setVisibility(View.GONE);
                }
            } else {                 //如果不是第一次调用，表示用户在下滑，是加载更多数据，直接把得到的数据追加到列表中
                // Stops the footer animation started by load-more before appending.
                goodsRefreshLayout.finishLoadMore();
                for (int i = 0, n = newGoods.size(); i < n; i++) {
                    goodsAdapter.addGood(newGoods.get(i));
                }
            }
        }
    };
    /**
     * Results of keyword searches. The tab strip is hidden, which sends later load-more calls down
     * the keyword branch.
     */
    ChooseCategoryModel.OnGoodsLoadedListener keywordCallback = new ChooseCategoryModel.OnGoodsLoadedListener() {
        @Override
        public void onGoodsLoaded(ArrayList<Good> newGoods) {
            if (loadingDialog!=null){
                loadingDialog.dismiss();
            }
            InputMethodManager inputMethodManager =
                    (InputMethodManager)getSystemService(
                            INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    searchEditText.getWindowToken(), 0);
            //隐藏键盘
            horizontalRecyclerParent.setVisibility(View.GONE);
            // In two-column layout the search area takes the window background color to match the
            // transparent list.
            if (!isGridMode) {
                searchLayout.setBackgroundColor(getResources().getColor(R.color.windowBackground));
            }
            // Page 1 replaces the list; an empty page shows not-found with the cancel button so
            // the user can return to history.
            if (pageNum == 1) {      //如果是第一次调用，表示进入了搜索商品模式
                if (newGoods != null && newGoods.size() > 0 ) {    //如果有获取到商品数据，显示商品列表
                    goodsAdapter.setGoods(newGoods);
                    goodsRefreshLayout.setVisibility(View.VISIBLE);
                    notFoundLayout.setVisibility(View.GONE);
                    displayModeButton.setVisibility(View.VISIBLE);
                    adjustGoodsMargin();

                    goodsRecyclerView.setVisibility(View.VISIBLE);
                    searchCancelButton.setVisibility(View.GONE);
                } else {           //如果无数据，显示搜索失败页面
                    goodsRefreshLayout.setVisibility(View.GONE);
                    notFoundLayout.setVisibility(View.VISIBLE);
                    displayModeButton.setVisibility(View.GONE);
                    adjustGoodsMargin();

                    searchCancelButton.setVisibility(View.VISIBLE);
                }
            } else {                 //如果不是第一次调用，表示用户在下滑，是加载更多数据，直接把得到的数据追加到列表中
                // Later pages append; an empty page leaves pageNum raised, unlike goodsCallback.
                goodsRefreshLayout.finishLoadMore();
                if (newGoods != null && newGoods.size() > 0) {
                    for (int i = 0, n = newGoods.size(); i < n; i++) {
                        goodsAdapter.addGood(newGoods.get(i));
                    }
                }
            }
        }
    };
    /**
     * True while the shown list came from findAppCategoryGoods; set only together with
     * usePriceLoader as its opposite.
     */
    private boolean useCategoryLoader;

    /**
     * True while the shown list came from findGoodsByAttribute; sort taps and load-more check both
     * flags.
     */
    private boolean usePriceLoader;
    /**
     * 加载数据流
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the attribute fields are set before initViewModelAndObservers hands them
        // to the popup, views are bound before use, and history loads before the tags are built.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_category);

        setStatusBarColorRes(R.color.color_F9F9F9);

        // A missing extra becomes "" so the isEmpty checks later never meet null.
        String attrId = getIntent().getStringExtra("attributeId");
        this.attributeId = (attrId == null) ? "" : attrId;

        String attrValue = getIntent().getStringExtra("attributeValueName");
        this.attributeValueName = (attrValue != null) ? attrValue : "";

        // 1. 初始化所有控件绑定
        bindViews();

        // 2. 初始化 ViewModel 和 LiveData 观察
        initViewModelAndObservers();

        // 3. 初始化搜索历史管理器（内部会调用 loadSearchHistory()）
        initSearchHistoryManager();

        // 4. 显示初始搜索词
        showInitialSearchWord();

        // 5. 设置 RefreshLayout 下拉刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // Pull-to-refresh restores the sales sort bar and ascending price, clears the popup
            // and reloads the category tree, which triggers the filter observer again.
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                goodsIntervalView.setSellNumTextHighlight();
                goodsIntervalView.setSellNumArrowSelected();
                goodsIntervalView.setNewGoodArrowDown();
                goodsIntervalView.setNewGoodTextNormal();
                goodsIntervalView.setPriceTextNormal();
                goodsIntervalView.setPriceArrowNormal();
                isPriceAscending = true;
                filterBinder.clearAll();
                loadFilterData();
                // The spinner is closed at once rather than when the new data arrives.
                layout.finishRefresh();
            }
        });

        // 6. 配置 SmartRefreshLayout（商品列表上拉加载）
        goodsRefreshLayout.setEnableRefresh(false);
        // Pull-down on the goods list is disabled, so this layout only loads more pages.
        goodsRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Spins the footer icon while the next page loads; the callbacks call
                // finishLoadMore.
                Animation animation = AnimationUtils.loadAnimation(
                        ChooseCategoryActivity.this, R.anim.anim_circle_rotate);
                animation.setInterpolator(new LinearInterpolator());
                View footerIcon = goodsRefreshLayout.getRefreshFooter().getView().findViewById(R.id.icon);
                footerIcon.startAnimation(animation);

                // The page is raised before sending, so the callbacks see a value above 1 and
                // append.
                pageNum++;
                // A visible tab strip means category or attribute mode, since goodsCallback shows
                // it and keywordCallback and the cancel button hide it.
                if (horizontalRecyclerParent.getVisibility() == View.VISIBLE) { // 当前为按分类或品牌模式
                    try {
                        if (useCategoryLoader) {
                            categoryViewModel.setPageNum(pageNum);
                            requestParams.put("pageNum", pageNum);
                            categoryViewModel.findAppCategoryGoods(requestParams, goodsCallbackAlt);
                        }
                        if (usePriceLoader) {
                            categoryViewModel.setPageNum(pageNum);
                            requestParams.put("pageNum", pageNum);
                            categoryViewModel.findGoodsByAttribute(requestParams, goodsCallback);
                        }
                    } catch (Exception e) {
                        e.getMessage();
                    }
                } else { // 当前为搜索结果模式
                    // Keyword mode resends currentKeyword with the new page number.
                    categoryViewModel.setPageNum(pageNum);
                    categoryViewModel.searchGoods(currentKeyword, keywordCallback);
                }
            }
        });

        // 7. 设置 searchLayout 触摸事件拦截
        searchLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes every touch on the search layout so it does not reach
                // the views underneath.
                return true;
            }
        });

        // 8. 设置取消搜索按钮
        searchCancelButton.setOnClickListener(new View.OnClickListener() {
            // Cancel puts the screen back into keyword entry with history shown and the keyboard
            // up.
            @Override
            public void onClick(View view) {
                searchEditText.setVisibility(View.VISIBLE);
                searchTextView.setVisibility(View.GONE);
                searchEditText.setText("");
                horizontalRecyclerParent.setVisibility(View.GONE);
                historyContainer.setVisibility(View.VISIBLE);
                searchHistoryFlow.setVisibility(View.VISIBLE);
                goodsIntervalView.setVisibility(View.GONE);
                goodsRefreshLayout.setVisibility(View.GONE);
                notFoundLayout.setVisibility(View.GONE);
                searchCancelButton.setVisibility(View.GONE);
                searchEditText.requestFocus();
                KeyboardUtils.showSoftInput();
            }
        });

        // 9. 设置返回按钮
        RelativeLayout backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // 10. 初始化商品列表 RecyclerView 与 Adapter
        gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        // Starts as one column with adapter type 6, matching isGridMode's initial true.
        goodsRecyclerView.setLayoutManager(gridLayoutManager);
        goodsAdapter = new RecyclerViewAdapter(this, true, 6, ChooseCategoryActivity.class);
        goodsAdapter.setOnItemClickListener(this);
        goodsRecyclerView.setAdapter(goodsAdapter);

        // 11. 设置 NestedScrollView 滚动监听（显示/隐藏回到顶部按钮）
        contentScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // The back-to-top button shows past a scroll threshold that depends on the column
            // count.
            @Override
            public void onScrollChange(@NonNull NestedScrollView nestedScrollView,
                                       int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (goodsRecyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    int spanCount = ((StaggeredGridLayoutManager) goodsRecyclerView.getLayoutManager()).getSpanCount();
                    // 2000 px for one column, 1000 px for two. Example: scrollY 1500 shows the
                    // button in two columns but hides it in one.
                    int threshold = (spanCount == 1) ? 2000 : 1000;
                    if (scrollY > threshold) {
                        backToTopView.setVisibility(View.VISIBLE);
                    } else {
                        backToTopView.setVisibility(View.GONE);
                    }
                }
            }
        });

        // 12. 回到顶部按钮点击
        backToTopView.setOnClickListener(view -> scrollContentToTop(view));

        // 13. 加载搜索历史标签
        loadHistoryTags();

        // 14. 清空历史按钮
        LinearLayout clearHistoryButton = findViewById(R.id.button_clear_history);
        // Clears the tag views, the in-memory list and the database together, so none of the three
        // lists an old keyword afterwards.
        clearHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchHistoryFlow.removeAllViews();
                searchHistoryList.clear();
                searchHistoryManager.clearAll();
            }
        });

        // 15. 搜索框回车事件
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other editor actions are left
                // to the system.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    return true;
                }
                return false;
            }
        });

        // 16. TextViewWithDelete 删除/点击事件
        searchTextView.setTextViewWithDeleteListener(new TextViewWithDelete.TextViewWithDeleteListener() {
            // Both actions open HomeSearchActivity, so the chip is never edited in place.
            @Override
            public void onDeleteClick() {
                Intent intent = new Intent(ChooseCategoryActivity.this, HomeSearchActivity.class);
                startActivity(intent);
            }

            @Override
            public void onTextClick() {
                Intent intent = new Intent(ChooseCategoryActivity.this, HomeSearchActivity.class);
                startActivity(intent);
            }
        });

        // 17. 搜索栏点击跳转
        searchBarLayout.setOnClickListener(new View.OnClickListener() {
            // The collapsed search bar also opens the full search screen.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChooseCategoryActivity.this, HomeSearchActivity.class);
                startActivity(intent);
            }
        });

        // 18. 初始化显示模式切换
        setupDisplayModeToggle();
    }

    /**
     * Runs on every start, including returning from another screen, so the keyboard is shown again
     * each time after 500 ms.
     */
    @Override
    protected void onStart() {
        super.onStart();

        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard(searchEditText, getWindow());
            }
        }, 500L);
    }

}

/*
 * Drives a category filter bar and a drop-down panel of choices. First-level categories or
 * attribute tabs fill a horizontal list, and clicking an attribute tab fills a two-column grid
 * from that tab's values (or from brands) and adds the panel view to the container. Taps in the
 * grid change row check flags and staged maps. The sure and reset buttons end in confirmSelection,
 * which turns checked rows into row-index lists in checkedAttributes and brand id lists in
 * checkedBrands, keyed by the tab's pkId, relabels the tab and reports through the callback.
 * buildFilterJson then merges such a selection into a request JSON. confirmSelection and
 * resetSelection dereference selectedItem and the callback without null checks, so a tab must be
 * chosen (or synthesized by setLevelData) and setCallback called first.
 */
package app.home.filter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.home.CategoryBrandModel;
import com.symera.hwsappandroid.model.home.CategoryFilterConfirm;
import com.symera.hwsappandroid.model.home.CategoryFilterLevelChildBean;
import com.symera.hwsappandroid.model.home.CategoryFilterLevelModel;
import com.symera.hwsappandroid.model.home.CategoryFilterModel;
import com.symera.hwsappandroid.ui.home_level.adapter.ChooseCategoryFilterAdapter;
import com.symera.hwsappandroid.util.LogUtil;
import com.symera.hwsappandroid.util.StringUtil;
import com.symera.hwsappandroid.util.DensityUtil2;
import com.symera.hwsappandroid.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分类筛选弹窗管理器
 * 管理筛选弹窗的显示、隐藏、选择等逻辑
 */
public class CategoryFilterPopup {

    /**
     * Used for dp-to-pixel conversion, the layout managers and inflating the panel layout.
     */
    private Context context;
    /**
     * Must contain the views hor_recycler and filter_parent, which initHorizontalViews looks up.
     */
    private View rootView;

    // 选中项信息
    private String selectedPkId;
    /**
     * Pre-selected tab pkId handed in at construction. Never null (coerced to ""). It is set back
     * to "" as soon as the user resets, clears or unchecks a row of that tab, so the pre-selection
     * stops applying.
     */
    public String categoryId;
    /**
     * Comma-separated attribute values pre-selected for categoryId, for example "Red,Blue". They
     * are split on "," in setLevelData and loadAttributeItems.
     */
    public String selectedAttributes;
    /**
     * Bar position of the last clicked attribute tab, used to refresh only that tab after a
     * confirm or reset.
     */
    private int selectedPosition;

    // Adapter
    private ChooseCategoryFilterAdapter horizontalAdapter;
    /**
     * Grid rows of the panel, each a MultipleItem of type 15 wrapping a
     * CategoryFilterLevelChildBean. A row's index in this adapter is the value stored, as a
     * string, in checkedAttributes.
     */
    public ChooseCategoryFilterAdapter detailsAdapter;

    // RecyclerView
    private RecyclerView horizontalRecycler;
    /**
     * Two-column grid inside the panel that shows detailsAdapter.
     */
    private RecyclerView gridRecycler;
    /**
     * Whole filter bar; its visibility is switched by setFirstLevelData (hidden) and setLevelData
     * (shown), and tapping it toggles the panel.
     */
    private LinearLayout filterParent;

    // 筛选数据
    private CategoryFilterModel firstLevelModel;
    /**
     * Attribute tabs from setLevelData, with a synthetic brand tab (pkId "-1") inserted at index 0
     * when there is no search keyword.
     */
    private CategoryFilterLevelModel levelModel;
    /**
     * Null until setBrandData accepts a model; while null, clicking the brand tab asks the
     * callback to load brands instead of opening the panel.
     */
    private CategoryBrandModel brandModel;
    /**
     * Starts as an empty model created in initGridView. setBrandData points it at the same object
     * as brandModel, so from then on both fields share one map.
     */
    private CategoryBrandModel tempBrandModel;

    // 已选属性
    private Map<String, List<String>> checkedAttributes = new HashMap<>();
    /**
     * Tab pkId to list of goodsBrandId values; the entry under "-1" holds the brands confirmed on
     * the brand tab.
     */
    private Map<String, List<String>> checkedBrands = new HashMap<>();
    /**
     * The tab whose rows the grid shows: set by a tab click, or synthesized in setLevelData when a
     * pre-selection exists.
     */
    private CategoryFilterLevelModel.Data.ListBean selectedItem;
    /**
     * Staging map (row index to checked flag) written by grid taps and copied into selectedItem on
     * sure. A tab click points it at the same bean as selectedItem.
     */
    private CategoryFilterLevelModel.Data.ListBean tempItem;

    // 装饰器
    private SpaceItemDecoration dividerDecoration;
    /**
     * Spacing for the grid, created in initGridView.
     */
    private SpaceItemDecoration gridDecoration;

    // 弹窗View
    private View popupView;
    /**
     * True from showPopup until dismiss; tab clicks and the bar click use it to decide whether to
     * close the panel first.
     */
    boolean isShowing;
    /**
     * Parent that the panel view is added to and removed from.
     */
    RelativeLayout container;
    /**
     * Root of the inflated panel; taps that reach it close the panel.
     */
    RelativeLayout parentLayout;
    private TextView sureButton;

    // 回调
    private CategoryFilterCallback callback;

    /**
     * When non-empty, setLevelData leaves out the brand tab.
     */
    private String searchKeyword;
    private int filterType;

    /**
     * 筛选操作回调
     */
    public interface CategoryFilterCallback {
        /**
         * 一级分类已选定或分类数据已加载
         *
         * @param item      第一级选中的分类项
         * @param fromClick 是否由点击触发
         */
        void onDataLoaded(CategoryFilterModel.Data.ListBean item, boolean fromClick);

        /**
         * 属性项已重置
         */
        void onLevelSelected(CategoryFilterLevelModel.Data.ListBean listBean);

        /**
         * 属性选中状态变化
         */
        void onSelectionChanged(Map<String, List<String>> checkedAttrs, String pkId,
                                List<String> checkedBrands, String selectedAttrs, String tradeId);

        /**
         * 加载品牌数据
         */
        void loadBrands(String id);

        /**
         * 点击筛选栏
         */
        void onFilterBarClick();
    }

    /**
     * 设置筛选类型
     */
    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    /**
     * 构造函数
     */
    public CategoryFilterPopup(View rootView, RelativeLayout container, String categoryId, String selectedAttributes, Context context) {
        // Null arguments become "" so that the later equals, isEmpty and split calls on these
        // fields work. Both adapters receive the values as they stand at this point.
        this.rootView = rootView;
        this.container = container;
        this.categoryId = categoryId == null ? "" : categoryId;
        this.selectedAttributes = selectedAttributes == null ? "" : selectedAttributes;
        this.context = context;
        // The bar is set up before the grid. The bar's click handler reaches detailsAdapter only
        // when a tab is tapped, which is after both calls have run.
        initHorizontalViews();
        initGridView();
    }

    /**
     * 获取当前选中项的属性列表
     */
    @Nullable
    private List<String> getSelectedAttributeList() {
        // Returns the stored row-index list for selectedItem's pkId, or null when nothing, or an
        // empty list, is stored for it. Requires selectedItem to be non-null.
        if (checkedAttributes.size() <= 0 || !checkedAttributes.containsKey(selectedItem.getPkId()) || checkedAttributes.get(selectedItem.getPkId()).size() <= 0) {
            return null;
        }

        return checkedAttributes.get(selectedItem.getPkId());
    }

    /**
     * 初始化水平分类列表
     */
    private void initHorizontalViews() {
        // Decoration spacing of 3 dp and 0 dp, converted to pixels.
        dividerDecoration = new SpaceItemDecoration(DensityUtil2.dp2px(context, 3), DensityUtil2.dp2px(context, 0));
        horizontalRecycler = rootView.findViewById(R.id.hor_recycler);
        filterParent = rootView.findViewById(R.id.filter_parent);
        horizontalAdapter = new ChooseCategoryFilterAdapter(categoryId, selectedAttributes);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        horizontalRecycler.setLayoutManager(linearLayoutManager);
        // Removing before adding keeps the same decoration instance from being attached twice.
        horizontalRecycler.removeItemDecoration(dividerDecoration);
        horizontalRecycler.addItemDecoration(dividerDecoration);
        horizontalRecycler.setAdapter(horizontalAdapter);

        // 水平列表点击
        horizontalAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int pos) {
                // The item type tells which bean the row wraps: 7 holds an attribute tab, while 8
                // and 10 hold first-level categories (see setFirstLevelData).
                MultipleItem item = (MultipleItem) adapter.getItem(pos);
                int type = item.getItemType();
                switch (type) {
                    // Attribute tab: the grid is emptied first so rows from the previously chosen
                    // tab are not shown while the new content loads.
                    case 7:
                        CategoryFilterLevelModel.Data.ListBean bean;
                        bean = (CategoryFilterLevelModel.Data.ListBean) item.getBean();
                        detailsAdapter.getData().clear();
                        detailsAdapter.notifyDataSetChanged();
                        selectedPosition = pos;
                        selectedItem = bean;
                        tempItem = bean;
                        // showPopup marks the tab at its position as open, so tapping the same tab
                        // again only closes the panel.
                        if (selectedItem.isOpen()) {
                            dismiss();
                            return;
                        }
                        // Another tab's panel is showing; close it before this tab's panel is
                        // built and opened.
                        if (isShowing) {
                            dismiss();
                        }
                        // Brand tab. On first use brands are requested through loadBrands with the
                        // chosen first-level id, and setBrandData fills the grid when they arrive;
                        // the panel itself opens only through openBrandPanel.
                        if (selectedItem.getName().equals("品牌")) {
                            if (brandModel == null) {
                                callback.loadBrands(selectedPkId);
                            } else {
                                openBrandPanel(pos);
                            }
                        } else {
                            // Fill the grid from selectedItem's attribute values, then open the
                            // panel under this tab.
                            loadAttributeItems();
                            showPopup(pos);
                        }
                        break;
                    // First-level category: its pkId becomes selectedPkId, which confirmSelection
                    // later reports as the tradeId, and the callback is told the choice came from
                    // a click.
                    case 8:
                    case 10:
                        CategoryFilterModel.Data.ListBean bean1;
                        bean1 = (CategoryFilterModel.Data.ListBean) item.getBean();
                        selectedPkId = bean1.getPkId();
                        String keyword = searchKeyword;
                        if (callback != null) {
                            callback.onDataLoaded(bean1, true);
                        }
                        break;
                }
            }
        });

        // 点击筛选栏
        filterParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bar acts as a toggle: it closes an open panel; otherwise the tap is reported
                // to the callback.
                if (isShowing) {
                    dismiss();
                } else {
                    if (callback != null) {
                        callback.onFilterBarClick();
                    }
                }
            }
        });
    }

    /**
     * 去重
     */
    private List<String> removeDuplicates(List<String> list) {
        // Keeps the first occurrence of each value in order and writes the result back into the
        // same list, which is also returned; for example, ["2","0","2"] becomes ["2","0"].
        List<String> newList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            if (!newList.contains(list.get(i))) {
                newList.add(list.get(i));
            }
        }
        list.clear();
        list.addAll(newList);

        return list;
    }

    /**
     * 添加品牌项数据
     */
    private void addBrandItems() {
        // Appends one row per brand; it does not remove rows already in the grid. Brand rows carry
        // pkId "-1" and show type 4, and a row is checked when its index is in the stored list of
        // selectedItem, so selectedItem is expected to be the brand tab here.
        List<String> selectedAttribute = getSelectedAttributeList();
        for (int i = 0; i < brandModel.getData().getList().size(); i++) {
            CategoryFilterLevelChildBean childBean = new CategoryFilterLevelChildBean();
            childBean.setName(brandModel.getData().getList().get(i).getBrandName());
            childBean.setGoodsBrandId(brandModel.getData().getList().get(i).getGoodsBrandId());
            childBean.setShowType(4);
            childBean.setPkId("-1");
            LogUtil.logDebug(categoryId, "******iuyuqgwduyg+1");
            // Indices are compared as strings, so brand 3 is checked when the list contains "3".
            if (selectedAttribute != null && selectedAttribute.contains("" + i)) {
                childBean.setCheck(true);
            } else {
                childBean.setCheck(false);
            }
            detailsAdapter.addData(new MultipleItem<>(15, 4, childBean));
        }
    }

    /**
     * 去掉已选属性
     */
    private void resetSelection() {
        // Clearing these strings stops the constructor's pre-selection from re-checking rows.
        categoryId = "";
        selectedAttributes = "";
        // The brand tab also drops every brand check flag held in the brand maps and all stored
        // brand ids.
        if (selectedItem.getPkId().equals("-1")) {
            if (brandModel != null && brandModel.getData() != null && brandModel.getData().getMap().size() > 0) {
                brandModel.getData().getMap().clear();
                tempBrandModel.getData().getMap().clear();
            }
            checkedBrands.clear();
        }
        int size = detailsAdapter.getData().size();
        // The emptied list stays in the map under the same key; the confirmSelection that follows
        // a reset removes such empty entries.
        if (checkedAttributes.containsKey(selectedItem.getPkId())) {
            List<String> list = checkedAttributes.get(selectedItem.getPkId());
            if (list != null) {
                list.clear();
                checkedAttributes.remove(selectedItem.getPkId());
                checkedAttributes.put(selectedItem.getPkId(), list);
            }
        }
        if (checkedBrands.containsKey(selectedItem.getPkId())) {
            if (checkedBrands.get(selectedItem.getPkId()) != null) {
                checkedBrands.remove(selectedItem.getPkId());
            }
        }
        selectedItem.setCheck(false);
        selectedItem.setSelectName("");
        if (selectedItem.getMap() != null && selectedItem.getMap().size() > 0) {
            selectedItem.getMap().clear();
        }
        // Rows are unchecked so that the following confirmSelection finds nothing checked and
        // reports an empty selection.
        for (int j = 0; j < size; j++) {
            ((CategoryFilterLevelChildBean) detailsAdapter.getData().get(j).getBean()).setCheck(false);
        }
        horizontalAdapter.notifyItemChanged(selectedPosition);
        detailsAdapter.notifyDataSetChanged();
        // Called without a null check, so setCallback must have run before a reset.
        callback.onLevelSelected(selectedItem);
    }

    /*更新品牌项*/
    private void refreshBrandItems() {
        addBrandItems();
    }

    /**
     * Ignores a null model, or one without data or list, leaving brandModel unchanged. An accepted
     * model's rows are appended to the grid at once.
     */
    public void setBrandData(CategoryBrandModel model) {
        if (model != null) {
            if (model.getData() != null) {
                if (model.getData().getList() != null) {
                    brandModel = model;
                    tempBrandModel = model;
                    refreshBrandItems();
                }
            }
        }
    }

    /**
     * 加载属性项数据
     */
    private void loadAttributeItems() {

        // Rebuilds the grid from selectedItem's attribute values. The tab's map is cleared, then
        // each row is checked when its index is in the stored list, and that true is recorded in
        // the map. When no list is stored, a row is checked when its value equals one of the
        // comma-separated pre-selected values. Example: pre-selection "Red,Blue", values [Blue,
        // Green]: row 0 is checked and the map becomes {0:true}. Nothing happens when selectedItem
        // is null or has no values.
        int size;

        // This local shadows the field of the same name; the field is reached through
        // this.selectedAttributes below.
        List<String> selectedAttributes;

        if (selectedItem != null && selectedItem.getAttributeValueList() != null && selectedItem.getAttributeValueList().size() > 0) {
            selectedAttributes = getSelectedAttributeList();
            selectedItem.getMap().clear();
            size = selectedItem.getAttributeValueList().size();
            // Replaces the grid data with an empty list before the rows are appended one by one.
            detailsAdapter.setNewData(new ArrayList<MultipleItem>());
            for (int i = 0; i < size; i++) {
                CategoryFilterLevelChildBean childBean;
                String attrName = selectedItem.getAttributeValueList().get(i);
                childBean = new CategoryFilterLevelChildBean();
                childBean.setCheck(false);
                LogUtil.logDebug(categoryId, "******iuyuqgwduyg+2");
                if (selectedItem.getMap().containsKey(i) && selectedItem.getMap().get(i) != null) {
                    childBean.setCheck(selectedItem.getMap().get(i));
                    LogUtil.logDebug(String.valueOf(childBean.isCheck()), "iuqwhdiuqwhdiuh+1");
                } else if (selectedAttributes != null && selectedAttributes.contains("" + i)) {
                    childBean.setCheck(true);
                    selectedItem.getMap().put(i, true);
                    LogUtil.logDebug(String.valueOf(childBean.isCheck()), "iuqwhdiuqwhdiuh+2");
                }
                String[] strings = this.selectedAttributes.split(",");
                for (int j = 0; j < strings.length; j++) {
                    if (selectedAttributes == null) {
                        if (attrName.equals(strings[j])) {
                            childBean.setCheck(true);
                            selectedItem.getMap().put(i, true);
                        }
                    }
                }
                childBean.setName(attrName);
                // Rows carry the tab's show type and pkId so the click handler knows whether the
                // tab is single-choice and which tab a row belongs to.
                childBean.setShowType(selectedItem.getShowType());
                childBean.setPkId(selectedItem.getPkId());
                detailsAdapter.addData(new MultipleItem<>(15, 4, childBean));
            }
        }
    }

    /**
     * JSON封装
     */
    private JSONObject appendConfirmJson(String attributeInfoId, String s, List<CategoryFilterConfirm> beanList, JSONObject jsonObject) throws JSONException {
        // Builds one confirm entry for attributeInfoId with a trailing comma trimmed: "Red,Blue,"
        // becomes "Red,Blue". An entry with the same id is replaced in place, and the new entry is
        // appended while other ids are passed, so the list can hold repeats; buildFilterJson later
        // collapses them.
        CategoryFilterConfirm confirm;
        confirm = new CategoryFilterConfirm();
        confirm.setAttributeInfoId(attributeInfoId);
        String substring;
        if (s.endsWith(",")) {
            substring = s.substring(0, s.length() - 1);
        } else {
            substring = s;
        }
        confirm.setAttributeValue(substring);
        if (beanList.size() > 0) {
            for (int i = 0; i < beanList.size(); i++) {
                if (beanList.get(i).getAttributeInfoId().equals(confirm.getAttributeInfoId())) {
                    beanList.set(i, confirm);
                } else {
                    beanList.add(confirm);
                }
            }
        } else {
            beanList.add(confirm);
        }

        jsonObject = putConfirmListJson(beanList, jsonObject);

        return jsonObject;
    }

    /**
     * Serializes the list with Gson and stores it under "bizAttributeBeanList", replacing any
     * earlier value. The same JSONObject is modified and returned.
     */
    private JSONObject putConfirmListJson(List<CategoryFilterConfirm> beanList, JSONObject jsonObject) throws JSONException {
        Gson gson = new Gson();
        String s = gson.toJson(beanList, new TypeToken<ArrayList<CategoryFilterConfirm>>() {
        }.getType());
        jsonObject.put("bizAttributeBeanList", new JSONArray(s));
        return jsonObject;
    }

    /**
     * 初始化网格视图（弹窗内容）
     */
    private void initGridView() {
        // The panel is inflated once here and reused; showPopup and dismiss only add it to, or
        // remove it from, the container.
        popupView = LinearLayout.inflate(context, R.layout.category_filter_item_choose_layout, null);
        gridRecycler = popupView.findViewById(R.id.recycler);
        parentLayout = popupView.findViewById(R.id.parent);
        TextView reset = popupView.findViewById(R.id.reset);
        sureButton = popupView.findViewById(R.id.sure);

        // 重置按钮
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset first clears this tab's state and unchecks its rows, then confirms the
                // now-empty selection, which also closes the panel.
                resetSelection();
                confirmSelection(true);
            }
        });


        // 确定按钮
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //临时属性项map
                if (selectedItem != null) {
                    selectedItem.getMap().clear();
                    for (Map.Entry<Integer, Boolean> entry : tempItem.getMap().entrySet()) {
                        selectedItem.getMap().put(entry.getKey(), entry.getValue());
                        Log.d("TAG", "onooooooooooooqoqClick: " + entry.getKey() + "-----" + entry.getValue());
                    }
                    tempItem.getMap().clear();


                }
                //临时品牌map
                if (brandModel != null) {
                    brandModel.getData().getMap().clear();
                    for (Map.Entry<String, Boolean> entry : tempBrandModel.getData().getMap().entrySet()) {
                        brandModel.getData().getMap().put(entry.getKey(), entry.getValue());
                        Log.d("TAG", "onooooooooooooqoqClick: " + entry.getKey() + "-----" + entry.getValue());
                    }
                    tempBrandModel.getData().getMap().clear();

                }
                confirmSelection(true);

            }
        });

        // 弹窗点击外部关闭
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Two columns, with spacing of 5 dp and 3 dp converted to pixels.
        gridDecoration = new SpaceItemDecoration(DensityUtil2.dp2px(context, 5), DensityUtil2.dp2px(context, 3));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        gridRecycler.setLayoutManager(gridLayoutManager);
        detailsAdapter = new ChooseCategoryFilterAdapter(categoryId, selectedAttributes);
        gridRecycler.setAdapter(detailsAdapter);
        gridRecycler.removeItemDecoration(gridDecoration);
        gridRecycler.addItemDecoration(gridDecoration);
        // Staging objects start with empty maps so the grid click handler can write into them
        // before any tab has been chosen.
        tempItem = new CategoryFilterLevelModel.Data.ListBean();
        tempItem.setMap(new HashMap<Integer, Boolean>());
        tempBrandModel = new CategoryBrandModel();
        CategoryBrandModel.Data data2 = new CategoryBrandModel.Data();
        data2.setMap(new HashMap<String, Boolean>());
        tempBrandModel.setData(data2);
        // 属性项点击
        detailsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int pos) {
                MultipleItem item = (MultipleItem) adapter.getItem(pos);
                CategoryFilterLevelChildBean bean = (CategoryFilterLevelChildBean) item.getBean();
                // Touching a row of the pre-selected tab drops the pre-selection strings.
                if (bean.getPkId().equals(categoryId)) {
                    categoryId = "";
                    selectedAttributes = "";
                }
                // 显示类型3为单选
                if (bean.getShowType() == 3) {
                    if (bean.isCheck()) {
                        bean.setCheck(false);
                        if (!bean.getPkId().equals("-1")) {
                            tempItem.getMap().put(pos, false);
                        } else {
                            // Brand rows are staged by goodsBrandId rather than by grid position.
                            tempBrandModel.getData().getMap().put(bean.getGoodsBrandId(), false);
                        }

                    } else {
                        uncheckAllItems();
                        bean.setCheck(true);
                        if (!bean.getPkId().equals("-1")) {
                            tempItem.getMap().clear();
                            tempItem.getMap().put(pos, true);
                        } else {
                            tempBrandModel.getData().getMap().put(bean.getGoodsBrandId(), true);
                        }

                    }
                } else {
                    // Multiple choice: the tapped row toggles. For attribute rows, staging is
                    // updated only for a position that already has an entry in the staging map.
                    if (bean.isCheck()) {
                        bean.setCheck(false);
                        categoryId = "";
                        selectedAttributes = "";
                        if (!bean.getPkId().equals("-1")) {
                            if (tempItem.getMap().get(pos) != null) {
                                tempItem.getMap().put(pos, false);
                            }
                        } else {
                            tempBrandModel.getData().getMap().put(bean.getGoodsBrandId(), false);
                        }
                    } else {
                        bean.setCheck(true);
                        if (!bean.getPkId().equals("-1")) {
                            if (tempItem.getMap().get(pos) != null) {
                                tempItem.getMap().put(pos, true);
                            }
                        } else {
                            tempBrandModel.getData().getMap().put(bean.getGoodsBrandId(), true);
                        }
                    }
                }
                // Redraws the whole grid because a single-choice tap can change several rows.
                detailsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 打开品牌面板
     */
    public void openBrandPanel(int position) {
        // Closes any open panel, appends the brand rows and opens the panel under the tab at
        // position.
        dismiss();
        addBrandItems();
        showPopup(position);
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        // Removing a view that is not a child leaves the container unchanged, so dismiss can be
        // called when nothing is shown. Each attribute tab's open flag is cleared so none is drawn
        // as open.
        container.removeView(popupView);
        for (int i = 0; i < horizontalAdapter.getData().size(); i++) {
            // The bar can hold first-level category beans, which have no open flag, so only
            // attribute tabs are touched.
            if (horizontalAdapter.getData().get(i).getBean() instanceof CategoryFilterLevelModel.Data.ListBean) {
                ((CategoryFilterLevelModel.Data.ListBean) horizontalAdapter.getData().get(i).getBean()).setOpen(false);
            }

        }
        horizontalAdapter.notifyDataSetChanged();
        isShowing = false;
    }

    /**
     * 清除所有已选属性
     */
    public void clearAll() {
        // Like resetSelection, but it empties the stored selections of every tab. Only
        // selectedItem's label and bar item are cleared and refreshed. It does nothing when no tab
        // has been chosen.
        categoryId = "";
        selectedAttributes = "";
        if (selectedItem != null) {
            if (selectedItem.getPkId().equals("-1")) {
                if (brandModel != null && brandModel.getData() != null && brandModel.getData().getMap().size() > 0) {
                    brandModel.getData().getMap().clear();
                    tempBrandModel.getData().getMap().clear();
                }
                checkedBrands.clear();
            }
            int size = detailsAdapter.getData().size();
            checkedAttributes.clear();
            checkedBrands.clear();
            selectedItem.setCheck(false);
            selectedItem.setSelectName("");
            if (selectedItem.getMap() != null && selectedItem.getMap().size() > 0) {
                selectedItem.getMap().clear();
            }
            for (int j = 0; j < size; j++) {
                ((CategoryFilterLevelChildBean) detailsAdapter.getData().get(j).getBean()).setCheck(false);
            }
            horizontalAdapter.notifyItemChanged(selectedPosition);
            detailsAdapter.notifyDataSetChanged();
            callback.onLevelSelected(selectedItem);
        }
    }

    /**
     * 取消所有属性项的选中状态
     */
    public void uncheckAllItems() {
        // Clears only the rows' check flags; staging maps and stored selections are left as they
        // are.
        int size = detailsAdapter.getData().size();
        for (int i = 0; i < size; i++) {
            ((CategoryFilterLevelChildBean) detailsAdapter.getData().get(i).getBean()).setCheck(false);
        }
    }

    /**
     * 清除品牌及各筛选项的已选状态
     */
    public void clearBrandSelection() {
        // Clears brand flags and every tab's label, check and map. It reads brandModel's list and
        // casts each bar item to an attribute tab, so it needs loaded brands and a bar filled by
        // setLevelData.
        categoryId = "";
        selectedAttributes = "";
        if (brandModel != null && brandModel.getData() != null && brandModel.getData().getMap().size() > 0) {
            brandModel.getData().getMap().clear();
            tempBrandModel.getData().getMap().clear();
        }
        for (int i = 0; i < brandModel.getData().getList().size(); i++) {
            brandModel.getData().getList().get(i).setCheck(false);
        }
        checkedBrands.clear();
        int size = horizontalAdapter.getData().size();
        for (int j = 0; j < size; j++) {
            CategoryFilterLevelModel.Data.ListBean bean = (CategoryFilterLevelModel.Data.ListBean) horizontalAdapter.getData().get(j).getBean();
            bean.setSelectName("");
            bean.setCheck(false);
            bean.getMap().clear();

        }
        horizontalAdapter.notifyDataSetChanged();
    }

    /**
     * 设置回调接口
     */
    public void setCallback(CategoryFilterCallback callback) {
        this.callback = callback;
    }

    /**
     * 设置首级分类数据
     */
    public void setFirstLevelData(CategoryFilterModel model) {
        // Fills the bar with first-level categories and hides it until setLevelData shows it
        // again. With more than one category, each is added to the bar and the callback gets null;
        // with exactly one, that category is chosen at once. An empty or missing list does nothing
        // beyond hiding the bar.
        LogUtil.logDebug("就这一次", "iiiiiididididiisisi");
        this.firstLevelModel = model;
        filterParent.setVisibility(View.GONE);

        if (model != null && model.getData() != null && model.getData().getList() != null) {
            int size = model.getData().getList().size();
            if (size > 1) {
                String categoryImg = "";
                for (int i = 0; i < size; i++) {
                    CategoryFilterModel.Data.ListBean bean = model.getData().getList().get(i);
                    if (bean != null) {
                        // categoryImg is taken from the first bean whose image is non-empty and
                        // then kept. If that first image is "a.png", every later bean becomes type
                        // 8, whatever its own image.
                        if (StringUtil.isNullOrEmpty(categoryImg)) {
                            categoryImg = bean.getCategoryImg();
                        }
                        // A missing image or "#" counts as no image and gives item type 10;
                        // otherwise type 8.
                        if (StringUtil.isNullOrEmpty(categoryImg) || "#".equals(categoryImg)) {
                            horizontalAdapter.addData(new MultipleItem<CategoryFilterModel.Data.ListBean>(10, 4, bean));
                        } else {
                            horizontalAdapter.addData(new MultipleItem<CategoryFilterModel.Data.ListBean>(8, 4, bean));
                        }
                    }
                }
                if (callback != null) {
                    callback.onDataLoaded(null, false);
                }
            } else {

                // A single category becomes selectedPkId and is reported with fromClick false.
                if (model.getData() != null && model.getData().getList() != null && model.getData().getList().size() > 0 && model.getData().getList().get(0) != null) {
                    selectedPkId = model.getData().getList().get(0).getPkId();
                    if (callback != null) {
                        callback.onDataLoaded(model.getData().getList().get(0), false);
                    }
                }

            }
        }
    }


    /**
     * 设置二级分类选择数据
     */
    public void setLevelData(CategoryFilterLevelModel model) {
        // Replaces the bar's content with attribute tabs and shows the bar. A leading "-1" tab is
        // removed before one is re-inserted, so repeated calls do not stack brand tabs. Only tabs
        // with isSearch 1 appear in the bar, so a bar position can differ from the tab's index in
        // levelModel.
        this.levelModel = model;
        filterParent.setVisibility(View.VISIBLE);
        if (levelModel != null && levelModel.getData() != null && levelModel.getData().getList() != null) {
            horizontalAdapter.getData().clear();
            if (!levelModel.getData().getList().isEmpty() && levelModel.getData().getList().get(0) != null && levelModel.getData().getList().get(0).getPkId() != null && levelModel.getData().getList().get(0).getPkId().equals("-1")) {
                levelModel.getData().getList().remove(0);
            }
            // True when the keyword is null or empty.
            if (searchKeyword == null || (searchKeyword != null && searchKeyword.isEmpty())) {
                CategoryFilterLevelModel.Data.ListBean bean = new CategoryFilterLevelModel.Data.ListBean();
                bean.setName("品牌");
                bean.setPkId("-1");
                bean.setIsSearch(1);
                levelModel.getData().getList().add(0, bean);
            }
            int size = levelModel.getData().getList().size();
            for (int i = 0; i < size; i++) {
                CategoryFilterLevelModel.Data.ListBean bean = levelModel.getData().getList().get(i);
                if (bean.getIsSearch() == 1) {
                    horizontalAdapter.addData(new MultipleItem<CategoryFilterLevelModel.Data.ListBean>(7, 4, bean));
                }

                // The pre-selected tab is marked checked; its label becomes the pre-selected
                // values when there are any, otherwise its own name.
                if (bean.getPkId().equals(categoryId)) {
                    bean.setCheck(true);
                    bean.setSelectName(bean.getName());
                }
                if (!selectedAttributes.isEmpty() && categoryId.equals(bean.getPkId())) {
                    bean.setSelectName(selectedAttributes);
                }
                // Maps pre-selected values to positions in this tab's value list. Example:
                // "Red,Blue" against [Blue, Green, Red] gives ["2","0"], which is stored only for
                // the tab whose pkId equals categoryId.
                List<String> selectedPositions = new ArrayList<>();

                String[] split = selectedAttributes.split(",");
                for (int j = 0; j < split.length; j++) {
                    if (levelModel.getData().getList().get(i).getAttributeValueList() != null && levelModel.getData().getList().get(i).getAttributeValueList().size() > 0) {
                        for (int y = 0; y < levelModel.getData().getList().get(i).getAttributeValueList().size(); y++) {
                            if (levelModel.getData().getList().get(i).getAttributeValueList().get(y).equals(split[j])) {
                                selectedPositions.add("" + y);
                            }
                        }
                    }

                }
                if (categoryId.equals(levelModel.getData().getList().get(i).getPkId())) {
                    checkedAttributes.put(categoryId, selectedPositions);
                }
            }
            List<String> selectedValues = new ArrayList<>();
            // With a pre-selection, selectedItem becomes a synthetic tab holding only the
            // pre-selected values under categoryId, with show type -1, and tempItem shares it.
            // loadAttributeItems then fills the grid from it.
            if (!selectedAttributes.isEmpty() && !categoryId.isEmpty()) {
                String[] split = selectedAttributes.split(",");
                for (int i = 0; i < split.length; i++) {
                    selectedValues.add(split[i]);
                }
                selectedItem = new CategoryFilterLevelModel.Data.ListBean();
                selectedItem.setAttributeValueList(selectedValues);
                selectedItem.setPkId(categoryId);
                selectedItem.setShowType(-1);
                tempItem = selectedItem;
            }

            loadAttributeItems();
        }
    }

    /**
     * 设置搜索关键词
     */
    public void setSearchKeyword(String searchKeyword) {
        // Affects only setLevelData calls made after it.
        this.searchKeyword = searchKeyword;
    }

    /**
     * 显示弹窗
     */
    public void showPopup(int pos) {
        // The panel fills the container below R.id.toolbar with a 90 dp top margin. The bar item
        // at pos is cast to an attribute tab and marked open.
        isShowing = true;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
        layoutParams.topMargin = DensityUtil2.dp2px(context, 90);
        popupView.setLayoutParams(layoutParams);
        container.addView(popupView);
        for (int i = 0; i < horizontalAdapter.getData().size(); i++) {
            if (pos == i) {
                ((CategoryFilterLevelModel.Data.ListBean) horizontalAdapter.getData().get(i).getBean()).setOpen(true);
            }
        }
        horizontalAdapter.notifyDataSetChanged();
    }

    /**
     * 恢复已选状态
     */
    public void restoreSelection(List<String> attrInfoIdList, Map<String, List<String>> brandMap, String selectedBrandNames) {
        // Restores tab labels and grid checks from a saved selection. brandMap maps tab pkIds to
        // row-index strings, and selectedBrandNames is a comma-separated list of goodsBrandId
        // values. The second loop ends the method early when levelModel is null. Afterwards
        // checkedAttributes is the caller's brandMap object itself.
        categoryId = "";
        selectedAttributes = "";
        for (Map.Entry<String, List<String>> entry : brandMap.entrySet()) {
            for (int i = 0; i < horizontalAdapter.getData().size(); i++) {
                if (((CategoryFilterLevelModel.Data.ListBean) horizontalAdapter.getData().get(i).getBean()).getPkId().equals(entry.getKey())) {
                    StringBuilder selectedNames = new StringBuilder();
                    CategoryFilterLevelModel.Data.ListBean bean = (CategoryFilterLevelModel.Data.ListBean) horizontalAdapter.getData().get(i).getBean();
                    bean.getMap().clear();
                    // For an attribute tab, each stored index is used only while the value list
                    // has more entries than the stored index list. Example: values [S, M, L] and
                    // ["0","2"]: 3 >= 3, so the label is "S,L" and the map {0:true, 2:true}.
                    for (int y = 0; y < entry.getValue().size(); y++) {
                        if (bean.getAttributeValueList() != null && bean.getAttributeValueList().size() > 0) {
                            if (bean.getAttributeValueList().size() >= entry.getValue().size() + 1) {
                                selectedNames.append(bean.getAttributeValueList().get(Integer.valueOf(entry.getValue().get(y)))).append(",");
                                bean.getMap().put(Integer.valueOf(entry.getValue().get(y)), true);
                            }
                        } else if (y == 0) {
                            String[] strings = selectedBrandNames.split(",");
                            if (brandModel != null) {
                                for (int j = 0; j < brandModel.getData().getList().size(); j++) {
                                    for (int k = 0; k < strings.length; k++) {
                                        if (brandModel.getData().getList().get(j).getGoodsBrandId().equals(strings[k])) {
                                            selectedNames.append(brandModel.getData().getList().get(j).getBrandName()).append(",");
                                        }
                                    }
                                }
                            }
                        }
                    }
                    String s = selectedNames.toString();
                    // The tab is checked when a label was built; the trailing comma is trimmed
                    // from the label.
                    bean.setCheck(!StringUtil.isNullOrEmpty(s));

                    bean.setSelectName(StringUtil.isNullOrEmpty(s) ? "" : selectedNames.toString()
                            .endsWith(",") ? selectedNames.toString().substring(0, selectedNames.toString().length() - 1) : selectedNames.toString());
                    horizontalAdapter.notifyItemChanged(i);
                }
            }
        }
        // For each non-brand id, the grid rows are re-checked only when the grid shows exactly
        // that tab's value set (same count and all names contained).
        for (int i = 0; i < attrInfoIdList.size(); i++) {
            if (!attrInfoIdList.get(i).equals("-1")) {
                if (levelModel == null) {
                    return;
                }
                int position = -1;
                // No break, so the last tab with a matching pkId wins.
                for (int k = 0; k < levelModel.getData().getList().size(); k++) {
                    CategoryFilterLevelModel.Data.ListBean bean = levelModel.getData().getList().get(k);
                    String s = bean.getPkId() == null ? "" : bean.getPkId();
                    if (s.equals(attrInfoIdList.get(i))) {
                        position = k;
                    }
                }
                if (position != -1 && levelModel.getData().getList().get(position).getIsSearch() == 1) {
                    if (levelModel.getData().getList().get(position).getAttributeValueList().size() == detailsAdapter.getData().size()) {
                        ArrayList<String> strings = new ArrayList<>();
                        for (int j = 0; j < detailsAdapter.getData().size(); j++) {
                            strings.add(((CategoryFilterLevelChildBean) detailsAdapter.getData().get(j).getBean()).getName());
                        }
                        Set<String> set1 = new HashSet<>(levelModel.getData().getList().get(position).getAttributeValueList());
                        if (set1.containsAll(strings)) {
                            for (int j = 0; j < detailsAdapter.getData().size(); j++) {
                                ((CategoryFilterLevelChildBean) detailsAdapter.getData().get(j).getBean()).setCheck(false);
                            }
                            List<String> strings1 = brandMap.get(attrInfoIdList.get(i));
                            if (strings1 != null) {
                                for (int k = 0; k < strings1.size(); k++) {
                                    ((CategoryFilterLevelChildBean) detailsAdapter.getData().get(Integer.parseInt(strings1.get(k))).getBean()).setCheck(true);
                                }
                            }
                        }
                    }
                    checkedAttributes = brandMap;
                    detailsAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 确认选择
     */
    public void confirmSelection(Boolean isDismiss) {

        // Reads the grid's check flags for selectedItem. Each checked row adds its name to the
        // label and its index to the list stored for the tab; unchecked rows are removed from that
        // list. The existing list object is reused when present. Example: rows [S, M, L] with M
        // and L checked give label "M,L" and indices ["1","2"].
        StringBuilder attrStringBuilder = new StringBuilder();
        List<String> attrValueList;
        if (checkedAttributes.containsKey(selectedItem.getPkId())) {
            attrValueList = checkedAttributes.get(selectedItem.getPkId());
        } else {
            attrValueList = new ArrayList<>();
        }
        List<String> brandList = new ArrayList<>();

        // A non-brand tab carries the brand ids already confirmed on the brand tab, so they are
        // reported with it.
        for (Map.Entry<String, List<String>> entry : checkedBrands.entrySet()) {
            if (entry.getKey().equals("-1")) {
                for (int j = 0; j < entry.getValue().size(); j++) {
                    if (!selectedItem.getPkId().equals("-1")) {
                        brandList.add(entry.getValue().get(j));
                    }
                }
            }
        }

        for (int i = 0; i < detailsAdapter.getData().size(); i++) {
            CategoryFilterLevelChildBean bean = (CategoryFilterLevelChildBean) detailsAdapter.getData().get(i).getBean();
            if (bean.isCheck()) {
                // A comma follows every name except the last row's. With S and M checked out of
                // [S, M, L] this builds "S,M,", and the trailing comma is trimmed when the label
                // is set.
                attrStringBuilder.append(i == detailsAdapter.getData().size() - 1 ? bean.getName() : bean.getName() + ",");
                if (!attrValueList.contains("" + i)) {
                    attrValueList.add("" + i);
                }
                // On the brand tab, checked rows also contribute their goodsBrandId.
                if (selectedItem.getPkId().equals("-1")) {
                    if (bean.getGoodsBrandId() != null && !bean.getGoodsBrandId().isEmpty()) {
                        brandList.add(bean.getGoodsBrandId());
                    }
                }
            } else {
                if (attrValueList.contains("" + i)) {
                    // Removes the string element "i", not a position.
                    attrValueList.remove("" + i);
                }
            }
        }

        attrValueList = removeDuplicates(attrValueList);
        brandList = removeDuplicates(brandList);
        // 保存已选数据
        checkedBrands.put(selectedItem.getPkId(), brandList);
        checkedAttributes.put(selectedItem.getPkId(), attrValueList);
        // 清理空选择
        Iterator<Map.Entry<String, List<String>>> iterator = checkedAttributes.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, List<String>> entry = iterator.next();
            if (entry.getValue().size() == 0) {
                iterator.remove();
            }
        }

        if (attrValueList.size() > 0) {
            selectedItem.setCheck(true);
            selectedItem.setSelectName(attrStringBuilder.toString().endsWith(",") ? attrStringBuilder.toString().substring(0, attrStringBuilder.length() - 1) : attrStringBuilder.toString());
        } else {
            selectedItem.setCheck(false);
            selectedItem.setSelectName("");
        }
        if (isDismiss) {
            dismiss();
        }
        horizontalAdapter.notifyItemChanged(selectedPosition);

        // The brand tab reports an empty attribute text; selectedPkId is passed as the tradeId.
        callback.onSelectionChanged(checkedAttributes, selectedItem.getPkId(), brandList, selectedItem.getPkId().equals("-1") ? "" : selectedItem.getSelectName(), selectedPkId);
    }

    /**
     * 获取品牌数据
     */
    public CategoryBrandModel getBrandModel() {
        // Returns the live object, so changes by the caller affect this filter.
        return brandModel;
    }

    /**
     * 获取已选一级ID
     */
    public String getSelectedPkId() {
        return selectedPkId;
    }

    /**
     * 获取已选品牌
     */
    public Map<String, List<String>> getCheckedBrands() {
        // Returns the live map, so changes by the caller affect later confirms.
        return checkedBrands;
    }

    /**
     * 构建筛选JSON参数
     *
     * @param jsonObject       原始JSON
     * @param checkedAttrs     所有已选属性
     * @param pkId             当前筛选项pkId
     * @param selectedAttrStr  已选属性值字符串
     * @param tradeId          写入category3Id的分类ID
     * @param bizAttributeList CategoryFilterConfirm列表
     */
    public JSONObject buildFilterJson(JSONObject jsonObject, Map<String, List<String>> checkedAttrs,
                                      String pkId, List<String> attributeList, String selectedAttrStr,
                                      String tradeId, List<CategoryFilterConfirm> bizAttributeList) {
        // First merges one tab's selection into the request: a non-empty selection for pkId
        // replaces or appends its entry, and otherwise the entry for pkId is dropped, with the key
        // removed once no entry remains. bizAttributeList is modified in place. Any exception in
        // this step is caught and building continues with what jsonObject then holds. The stored
        // array is then normalized.
        int index = 0;
        try {
            jsonObject = ConfirmJsonUtil.buildBaseJson(pkId, attributeList, jsonObject);
            jsonObject.put("category3Id", tradeId);
            if (checkedAttrs.containsKey(pkId) && checkedAttrs.get(pkId).size() > 0) {
                jsonObject = appendConfirmJson(pkId, selectedAttrStr, bizAttributeList, jsonObject);
            } else {
                if (bizAttributeList.size() > 0) {
                    int indexMax = bizAttributeList.size();
                    // Only the last entry with this id is removed.
                    int removeIndex = -1;
                    for (int i = 0; i < indexMax; i++) {
                        if (bizAttributeList.get(i).getAttributeInfoId().equals(pkId)) {
                            removeIndex = i;
                        }
                    }
                    if (removeIndex > -1) {
                        bizAttributeList.remove(removeIndex);
                    }
                }
                if (bizAttributeList.size() <= 0) {
                    jsonObject.remove("bizAttributeBeanList");
                } else {
                    jsonObject = putConfirmListJson(bizAttributeList, jsonObject);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
        List<CategoryFilterConfirm> groupedAttributes = new ArrayList<>();
        List<CategoryFilterConfirm> parsedAttributes = new ArrayList<>();
        // A missing array is treated as empty, so the normalization below is skipped.
        JSONArray array = jsonObject.optJSONArray("bizAttributeBeanList") == null ? new JSONArray() : jsonObject.optJSONArray("bizAttributeBeanList");

        for (int j = 0; j < array.length(); j++) {
            JSONObject object = array.optJSONObject(j);
            CategoryFilterConfirm confirmModel = new CategoryFilterConfirm();
            confirmModel.setAttributeInfoId(object.optString("attributeInfoId"));
            confirmModel.setAttributeValue(object.optString("attributeValue"));
            parsedAttributes.add(confirmModel);
        }

        if (parsedAttributes.size() > 0) {
            List<String> listId = new ArrayList<>();
            List<String> listValue = new ArrayList<>();
            for (int i = 0; i < parsedAttributes.size(); i++) {
                listId.add(parsedAttributes.get(i).getAttributeInfoId());
                listValue.add(parsedAttributes.get(i).getAttributeValue());
            }
            // Entries are grouped by id in first-seen order. Example: [{A,x}, {B,y}, {A,x}]
            // becomes [{A,x}, {A,x}, {B,y}].
            List<String> listID = new ArrayList<>();
            for (int i = 0; i < listId.size(); i++) {
                if (!listID.contains(listId.get(i))) {
                    listID.add(listId.get(i));
                }
            }
            for (int i = 0; i < listID.size(); i++) {
                for (int j = 0; j < parsedAttributes.size(); j++) {
                    if (listID.get(i).equals(parsedAttributes.get(j).getAttributeInfoId())) {
                        CategoryFilterConfirm listModel = new CategoryFilterConfirm();
                        listModel.setAttributeInfoId(listID.get(i));
                        listModel.setAttributeValue(parsedAttributes.get(j).getAttributeValue());
                        groupedAttributes.add(listModel);
                    }
                }
            }
            Iterator<Map.Entry<String, List<String>>> iterator = checkedAttrs.entrySet().iterator();
            ArrayList<String> checkedIds = new ArrayList<>();
            while (iterator.hasNext()) {
                checkedIds.add(iterator.next().getKey());
            }
            // Drops entries whose id has no key in checkedAttrs; i-- keeps the next element from
            // being skipped after a removal.
            for (int i = 0; i < groupedAttributes.size(); i++) {
                if (!checkedIds.contains(groupedAttributes.get(i).getAttributeInfoId())) {
                    groupedAttributes.remove(i);
                    i--;
                }
            }
            String previousId = "";
            String previousValue = "";
            // Grouping puts equal id and value pairs next to each other, so comparing with the
            // previous entry removes repeats: [{A,x}, {A,x}, {B,y}] becomes [{A,x}, {B,y}].
            for (int i = 0; i < groupedAttributes.size(); i++) {
                if (previousId.equals(groupedAttributes.get(i).getAttributeInfoId()) && previousValue.equals(groupedAttributes.get(i).getAttributeValue())) {
                    groupedAttributes.remove(i);
                    i--;
                } else {
                    previousId = groupedAttributes.get(i).getAttributeInfoId();
                    previousValue = groupedAttributes.get(i).getAttributeValue();
                }
            }
            // The normalized list replaces the old array under the same key.
            try {
                jsonObject.remove("bizAttributeBeanList");
                JSONArray jsonArray = new JSONArray();
                for (; index < groupedAttributes.size(); index++) {
                    JSONObject object = new JSONObject();
                    object.put("attributeInfoId", groupedAttributes.get(index).getAttributeInfoId());
                    object.put("attributeValue", groupedAttributes.get(index).getAttributeValue());
                    jsonArray.put(object);
                }
                jsonObject.put("bizAttributeBeanList", jsonArray);
            } catch (JSONException e) {
            }
        }
        return jsonObject;
    }

    /**
     * 获取二级分类数据
     */
    public CategoryFilterLevelModel getLevelModel() {
        return levelModel;
    }

    /**
     * 获取所有已选属性
     */
    public Map<String, List<String>> getCheckedAttributes() {
        // Returns the live map; after restoreSelection this is the map that was passed in.
        return checkedAttributes;
    }
}

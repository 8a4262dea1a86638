/*
 * Binds the rows of the category filter panel by item type: category names and cards, price
 * inputs, level chips, expandable levels and the option chips inside each level. convert
 * dispatches on the type numbers registered in the constructor. A type-3 row wraps its level bean
 * in a nested instance of this adapter that holds a single type-17 row, and passes on the
 * attribute values and the child click listener. convertLevel fills a 3-column
 * HomeCategoryLevelItemAdapter with type-15 options, taken from brandModel when the level's pkId
 * is "-1" and from the level's attribute values otherwise, and forwards option taps to
 * childClickListener.
 */
package com.symera.hwsappandroid.ui.home_level.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.common.BaseMultiItemAdapter;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.home.CategoryBrandModel;
import com.symera.hwsappandroid.model.home.CategoryFilterLevelChildBean;
import com.symera.hwsappandroid.model.home.CategoryFilterLevelModel;
import com.symera.hwsappandroid.model.home.CategoryFilterModel;
import com.symera.hwsappandroid.util.ImageLoaderHelper;
import com.symera.hwsappandroid.util.LogUtil;

import java.util.ArrayList;

import org.json.JSONException;

import adapter.helper.ViewHolderHelper;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/**
 * 分类筛选
 **/
public class ChooseCategoryFilterAdapter extends BaseMultiItemAdapter {

    /**
     * Receives option taps from every level grid built here; while null, taps are ignored. Type-3
     * rows hand it to their nested adapter when they are bound, so it has to be set before binding
     * starts.
     */
    private ChildClickListener childClickListener;
    /**
     * Brand options are added to a grid only when this is null or empty; with any text set, the
     * loops skip every brand and the brand grid stays empty.
     */
    String filterText;
    /**
     * Source of the options for the level whose pkId is "-1". It is read on bind and again on each
     * expand or collapse tap, so it must be set before such a level is bound.
     */
    private CategoryBrandModel brandModel;
    /**
     * Taken from the holder of the most recently bound type-2 row; null until one is bound.
     */
    private EditText priceStartView;
    private EditText priceEndView;

    /**
     * Copied onto each type-3 bean and into every nested adapter, so deeper rows carry the same
     * attribute.
     */
    private String attributeId;
    private String attributeValueName;

    /**
     * Registers one layout per item type. convert switches on the same numbers, so a type added
     * here also needs a case there.
     */
    public ChooseCategoryFilterAdapter(String attributeId, String attributeValueName) {
        this.attributeId = attributeId;
        this.attributeValueName = attributeValueName;
        LogUtil.logDebug(attributeId, "88888888888yqhdw8");
        addItemType(10, R.layout.category_filter_item);
        addItemType(7, R.layout.category_filter_hor);
        addItemType(8, R.layout.category_filter_card);
        addItemType(15, R.layout.category_filter_level_item);
        addItemType(2, R.layout.category_draw_head);
        addItemType(17, R.layout.category_draw_comment);
        addItemType(3, R.layout.category_draw_comment1);
    }


    /**
     * Type 8: a category card showing the name and the image, with the image loaded through the
     * helper that falls back to a default.
     */
    private void convertCategory(ViewHolderHelper holder, MultipleItem item) {
        CategoryFilterModel.Data.ListBean bean = (CategoryFilterModel.Data.ListBean) item.getBean();
        holder.setText(R.id.text, bean.getCategoryName());
        ImageView imageView = holder.getView(R.id.icon);
        ImageLoaderHelper.loadImageWithDefault(bean.getCategoryImg(), imageView);
    }

    /**
     * Type 17: a level title over a 3-column option grid. A new item adapter is built on every
     * bind, so the checked states come from the beans and not from grids built earlier.
     */
    private void convertLevel(ViewHolderHelper holder, MultipleItem item) {
        CategoryFilterLevelModel.Data.ListBean bean = (CategoryFilterLevelModel.Data.ListBean) item.getBean();
        holder.setText(R.id.title, bean.getName());
        RelativeLayout titleParent = holder.getView(R.id.title_parent);
        RelativeLayout arrowParent = holder.getView(R.id.arrow_parent);
        ImageView arrow = holder.getView(R.id.arrow);
        View line = holder.getView(R.id.line);
        TextView zhankaiText = holder.getView(R.id.zhankaiText);
        RecyclerView recyclerView = holder.getView(R.id.recycler);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        HomeCategoryLevelItemAdapter itemAdapter = new HomeCategoryLevelItemAdapter(new ArrayList<>());
        recyclerView.setAdapter(itemAdapter);
        if (bean.getPkId().equals("-1")) {
            //品牌列表
            recyclerView.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            // When collapsed, the level shows at most three brands: with 5 brands count is 3, and
            // with 2 brands count is 2.
            int brandCount = brandModel.getData().getList().size();
            int count = 3;
            if(brandCount <= count) {
                count = brandCount;
            }
            // A one-element array lets the click listener flip the expanded state. It starts
            // collapsed and lasts only as long as this bind.
            boolean[] flag = new boolean[]{false};
            if(brandCount == 0) {
                holder.getView(R.id.recycler).setVisibility(View.GONE);
            }else {
                for (int i = 0; i < count; i ++) {
                    CategoryFilterLevelChildBean child = new CategoryFilterLevelChildBean();
                    if(filterText == null || filterText.isEmpty()){
                        child.setName(brandModel.getData().getList().get(i).getBrandName());
                        child.setGoodsBrandId(brandModel.getData().getList().get(i).getGoodsBrandId());
                        child.setShowType(4);
                        child.setPkId("-1");
                        child.setCheck(brandModel.getData().getList().get(i).isCheck());
                        itemAdapter.addData(new MultipleItem(15, 4, child));
                    }
                }
            }
            // The listener captures this copy because count is reassigned above and so cannot be
            // used inside the anonymous class.
            int finalCount = count;
            titleParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap toggles the state. Expanding rebuilds the grid with all brands and
                    // collapsing rebuilds it with the first finalCount, so 5 brands go 3, then 5,
                    // then 3.
                    flag[0] = !flag[0];
                    if(flag[0]) {//展开
                        arrow.setImageResource(R.mipmap.home_category_up_arrow);
                        // With no brands only the arrow changes, because the grid was already
                        // hidden at bind time.
                        if(brandCount == 0) {
                            return;
                        }
                        // Empties the grid before refilling it, so brands are not appended a
                        // second time.
                        itemAdapter.setList(new ArrayList<>());
                        for (int i = 0; i < brandCount; i ++) {
                            CategoryFilterLevelChildBean child = new CategoryFilterLevelChildBean();
                            if(filterText == null || filterText.isEmpty()){
                                child.setName(brandModel.getData().getList().get(i).getBrandName());
                                child.setGoodsBrandId(brandModel.getData().getList().get(i).getGoodsBrandId());
                                child.setShowType(4);
                                child.setPkId("-1");
                                child.setCheck(brandModel.getData().getList().get(i).isCheck());
                                itemAdapter.addData(new MultipleItem(15, 4, child));
                            }
                        }
                    }else {
                        arrow.setImageResource(R.mipmap.home_category_down_arrow);
                        if(brandCount == 0) {
                            return;
                        }
                        itemAdapter.setList(new ArrayList<>());
                        for (int i = 0; i < finalCount; i ++) {
                            CategoryFilterLevelChildBean child = new CategoryFilterLevelChildBean();
                            if(filterText == null || filterText.isEmpty()){
                                child.setName(brandModel.getData().getList().get(i).getBrandName());
                                child.setGoodsBrandId(brandModel.getData().getList().get(i).getGoodsBrandId());
                                child.setShowType(4);
                                child.setPkId("-1");
                                child.setCheck(brandModel.getData().getList().get(i).isCheck());
                                itemAdapter.addData(new MultipleItem(15, 4, child));
                            }
                        }
                    }
                }
            });
        }else {
            //非品牌列表
            line.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            arrow.setVisibility(View.VISIBLE);
            // Non-brand levels toggle the visibility of the grid instead of rebuilding it.
            titleParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(recyclerView.getVisibility() == View.VISIBLE) {
                        arrow.setImageResource(R.mipmap.home_category_down_arrow);
                        recyclerView.setVisibility(View.GONE);
                    }else {
                        arrow.setImageResource(R.mipmap.home_category_up_arrow);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            });
            //默认收起
            boolean exist = false;
            // The map goes from an attribute value's index to its checked state; the level starts
            // open if any value is checked.
            for (Integer key : bean.getMap().keySet()) {
                if(bean.getMap().get(key)) {
                    exist = true;
                }
            }
            if(exist) {
                //展开
                arrow.setImageResource(R.mipmap.home_category_up_arrow);
                recyclerView.setVisibility(View.VISIBLE);
            }else {
                //收缩
                arrow.setImageResource(R.mipmap.home_category_down_arrow);
                recyclerView.setVisibility(View.GONE);
            }
            // Builds one option per attribute value. Each carries the level's showType and pkId so
            // the listener can tell which level it came from. The checked state is copied only
            // when the map has a non-null entry for that index.
            int count = bean.getAttributeValueList().size();
            for (int i = 0; i < count; i ++) {
                CategoryFilterLevelChildBean child = new CategoryFilterLevelChildBean();
                child.setName(bean.getAttributeValueList().get(i));
                child.setShowType(bean.getShowType());
                child.setPkId(bean.getPkId());
                if(bean.getMap().containsKey(i) && bean.getMap().get(i) != null) {
                    child.setCheck(bean.getMap().get(i));
                }
                itemAdapter.addData(new MultipleItem(15, 4, child));
            }
        }
        // Hands the tapped option, its position, this grid's adapter and the level bean to
        // childClickListener, which can then change check states and refresh that adapter.
        itemAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MultipleItem<CategoryFilterLevelChildBean> item = (MultipleItem<CategoryFilterLevelChildBean>) adapter.getItem(position);
                CategoryFilterLevelChildBean child = item.getBean();
                if (childClickListener != null) {
                    childClickListener.onChildClick(child, position, itemAdapter, bean);
                }
            }
        });
    }

    /**
     * Type 10: shows only the category name.
     */
    private void convertCategoryName(ViewHolderHelper holder, MultipleItem item) {
        CategoryFilterModel.Data.ListBean bean = (CategoryFilterModel.Data.ListBean) item.getBean();
        holder.setText(R.id.name, bean.getCategoryName());
    }

    /**
     * Runs the base binding first and then dispatches by item type; a type with no case here gets
     * only the base binding.
     */
    @Override
    protected void convert(ViewHolderHelper holder, MultipleItem item) throws JSONException {
        super.convert(holder, item);
        switch (item.getItemType()){
            case 10 :
                convertCategoryName(holder, item);
                break;
            case 15 :
                convertChild(holder, item);
                break;
            case 2 :
                bindPriceInputs(holder);
                break;
            case 7 :
                convertFilterLevel(holder, item);
                break;
            case 8 :
                convertCategory(holder, item);
                break;
            case 17:
                //二级
                convertLevel(holder, item);
                break;
            case 3:
                //二级
                CategoryFilterLevelModel.Data.ListBean bean = (CategoryFilterLevelModel.Data.ListBean) item.getBean();
                // Stamps this adapter's attribute id and value name onto the level bean before the
                // nested adapter receives it.
                bean.setAttributeId(attributeId);
                bean.setAttributeValueName(attributeValueName);
                RecyclerView recyclerView = holder.getView(R.id.recycler);
                LinearLayoutManager manager = new LinearLayoutManager(context);
                recyclerView.setLayoutManager(manager);
                // Builds a new nested adapter on every bind of this row; it shows the level as a
                // single type-17 row in a vertical list and shares the attribute values and the
                // click listener.
                ChooseCategoryFilterAdapter levelAdapter = new ChooseCategoryFilterAdapter(attributeId, attributeValueName);
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(levelAdapter);
                levelAdapter.addData(new MultipleItem(17, 4, bean));
                levelAdapter.setChildClickListener(childClickListener);
                break;
        }
    }

    /**
     * Type 2: keeps the price inputs so the getters can read what the user typed; binding another
     * type-2 row replaces them.
     */
    private void bindPriceInputs(ViewHolderHelper holder) {
        priceStartView = (EditText) holder.getView(R.id.price_start);
        priceEndView = (EditText) holder.getView(R.id.price_end);
    }

    /**
     * Type 15: a single option. When checked it shows purple_500 text and the tick icon; otherwise
     * it shows text_5555 and hides the tick.
     */
    private void convertChild(ViewHolderHelper holder, MultipleItem item) {
        CategoryFilterLevelChildBean bean = (CategoryFilterLevelChildBean) item.getBean();
        RelativeLayout parent = holder.getView(R.id.parent);
        TextView name = holder.getView(R.id.name);
        name.setText(bean.getName());
        name.setTextColor(bean.isCheck() ? context.getResources().getColor(R.color.purple_500) : context.getResources().getColor(R.color.text_5555));
        boolean select = bean.isCheck();
        holder.getView(R.id.correctIcon).setVisibility(select ?  View.VISIBLE : View.GONE);
        LogUtil.logDebug(bean.getParent().toString() + "***********" + attributeId, "oiquhwdiuqwhiduh+1");
    }

    /**
     * Type 7: a level chip whose label becomes selectName once checked. The brand level (pkId
     * "-1") hides its arrow icon.
     */
    private void convertFilterLevel(ViewHolderHelper holder, MultipleItem item) {
        CategoryFilterLevelModel.Data.ListBean bean = (CategoryFilterLevelModel.Data.ListBean) item.getBean();
        TextView name = holder.getView(R.id.name);
        ConstraintLayout parent = holder.getView(R.id.parent);
        name.setText(bean.isCheck() ?  bean.getSelectName() : bean.getName());
        if(bean.getPkId().equals("-1")) {
            holder.getView(R.id.icon).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.icon).setVisibility(View.VISIBLE);
        }
        // Picks one of four images from open and checked: both give category_filter_leve_up, open
        // only gives filter_up_normal, checked only gives filter_down_select, and neither gives
        // filter_down_normal.
        holder.setImageResource(R.id.icon, (bean.isOpen() && bean.isCheck()) ? R.mipmap.category_filter_leve_up : ((bean.isOpen() && !bean.isCheck()) ? R.mipmap.filter_up_normal : ((!bean.isOpen() && bean.isCheck()) ? R.mipmap.filter_down_select : R.mipmap.filter_down_normal)));
        name.setTextColor(bean.isCheck() ? context.getResources().getColor(R.color.purple_500) : context.getResources().getColor(R.color.text_5555));
        parent.setBackground(bean.isCheck() ? context.getDrawable(R.drawable.category_level_select_shape_enable) : context.getDrawable(R.drawable.category_level_select_shape));
        LogUtil.logDebug(bean.toString() + "***********" + attributeId, "oiquhwdiuqwhiduh+2");
    }

    /**
     * Option-tap callback. adapter is the grid that holds the option, and level is the bean of the
     * level that built that grid.
     */
    public interface ChildClickListener {
        void onChildClick(CategoryFilterLevelChildBean bean, int position, HomeCategoryLevelItemAdapter adapter, CategoryFilterLevelModel.Data.ListBean level);
    }

    /**
     * Returns the input set by the last type-2 bind, or null if none has been bound yet.
     */
    public EditText getPriceEndView() {
        return priceEndView;
    }

    public EditText getPriceStartView() {
        return priceStartView;
    }

    public void setBrandModel(CategoryBrandModel brandModel) {
        this.brandModel = brandModel;
    }

    public void setChildClickListener(ChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public void setFilterText(String filterText) {
        this.filterText = filterText;
    }
}

/*
 * Binds the home second-level category page, where each item carries a list that fills an inner
 * grid. convert dispatches on three item types: 10 fills a 5-column grid of second categories, 7 a
 * 4-column grid of brands, and 8 a 2-column staggered list of recommended goods. Category and
 * brand taps open ChooseCategoryActivity with ids and a come_from tag, and goods taps open
 * ProductDetailActivityNew with the goods pkId. The category and brand grids get a new item
 * adapter on each bind, while the recommend list reuses the adapter already attached to its view
 * and refills it.
 */
package com.symera.hwsappandroid.ui.home_level.adapter;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.common.BaseMultiItemAdapter;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.home.CategoryLevelModel;
import com.symera.hwsappandroid.ui.ChooseCategoryActivity;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.util.DensityUtil2;
import com.symera.hwsappandroid.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.json.JSONException;

import adapter.helper.ViewHolderHelper;

/**
 * 首页二级分类
 **/
public class HomeCategoryLevelAdapter extends BaseMultiItemAdapter {
    /**
     * The adapter of the recommend list bound most recently; each recommend view keeps its own
     * adapter, which later binds of that view refill.
     */
    private HomeCategoryLevelItemAdapter recommendAdapter;
    /**
     * Recycler of the most recently bound recommend row; every type-8 bind overwrites it.
     */
    private RecyclerView recommendRecycler;

    /**
     * Registers the layouts for types 10, 7 and 8, the only types convert handles, and then loads
     * the given list.
     */
    public HomeCategoryLevelAdapter(List<MultipleItem> data) {
        addItemLayout(10, R.layout.home_category_level_1);
        addItemLayout(7, R.layout.home_category_level_2);
        addItemLayout(8, R.layout.home_category_level_recommend);
        setList(data);
    }

    /**
     * Type 10: hides the brand header and adds each SecondCategoryList as a type-7 child to a new
     * grid, so rebinding never appends to an older list.
     */
    private void convertCategoryLevel1(ViewHolderHelper holder, MultipleItem item) {
        holder.getView(R.id.brand).setVisibility(View.GONE);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        HomeCategoryLevelItemAdapter adapter = new HomeCategoryLevelItemAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        recyclerView.setAdapter(adapter);
        List<CategoryLevelModel.Data.SecondCategoryList> list = item.getBeanList();
        for (int i = 0, size = list.size(); i < size; i ++) {
            CategoryLevelModel.Data.SecondCategoryList child = list.get(i);
            adapter.addData(new MultipleItem(7, 4, child));
        }
        // Opens the category picker for the tapped entry with its third-level ids, its pkId as
        // categoryId and its title as categoryName; come_from marks the tap as coming from a
        // category.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MultipleItem<CategoryLevelModel.Data.SecondCategoryList> item = (MultipleItem<CategoryLevelModel.Data.SecondCategoryList>) adapter.getItem(position);
                CategoryLevelModel.Data.SecondCategoryList listBean = item.getBean();
                Intent intent = new Intent(context, ChooseCategoryActivity.class);
                intent.putExtra("category3Ids", listBean.getCategory3Id());
                intent.putExtra("categoryId", listBean.getPkId());
                intent.putExtra("categoryName", listBean.getTitle());
                intent.putExtra("come_from", "home_goods_classify");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Type 7: shows the brand header and the banner, and adds each SecondBrandList as a type-8
     * child to a new 4-column grid.
     */
    private void convertBrandLevel(ViewHolderHelper holder, MultipleItem item) {
        holder.getView(R.id.brand).setVisibility(View.VISIBLE);
        holder.getView(R.id.banner).setVisibility(View.VISIBLE);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        HomeCategoryLevelItemAdapter adapter = new HomeCategoryLevelItemAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        recyclerView.setAdapter(adapter);
        List<CategoryLevelModel.Data.SecondBrandList> list = item.getBeanList();
        for (int i = 0, size = list.size(); i < size; i ++) {
            CategoryLevelModel.Data.SecondBrandList child = list.get(i);
            adapter.addData(new MultipleItem(8, 4, child));
        }
        // Brand taps send the brand's category ids, brandId and name, but no categoryId, unlike
        // category taps.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MultipleItem<CategoryLevelModel.Data.SecondBrandList> item = (MultipleItem<CategoryLevelModel.Data.SecondBrandList>) adapter.getItem(position);
                CategoryLevelModel.Data.SecondBrandList listBean = item.getBean();
                Intent intent = new Intent(context, ChooseCategoryActivity.class);
                intent.putExtra("category3Ids", listBean.getCategoryIds());//三级分类
                intent.putExtra("selectBrandId", listBean.getBrandId());//品牌id
                intent.putExtra("categoryName", listBean.getBrandName());//品牌名称
                intent.putExtra("come_from", "home_goods_classify_trademark");//来源
                context.startActivity(intent);
            }
        });
    }

    /**
     * Type 8: reuses the adapter already attached to the view, so the layout manager and the 4dp
     * spacing decoration are set up once per view and do not stack up on rebinds.
     */
    private void convertRecommend(ViewHolderHelper holder, MultipleItem item) {
        // R.id.recommend_recycler is read from every holder that binds type 8 and set up the
        // first time that view is bound.
        recommendRecycler = holder.getView(R.id.recommend_recycler);
        if(recommendRecycler.getAdapter() == null) {
            recommendAdapter = new HomeCategoryLevelItemAdapter(new ArrayList<>());
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recommendRecycler.setLayoutManager(layoutManager);
            recommendRecycler.setAdapter(recommendAdapter);
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(DensityUtil2.dpToPx(context, 4.0F), DensityUtil2.dpToPx(context, 4.0F));

            recommendRecycler.removeItemDecoration(itemDecoration);
            recommendRecycler.addItemDecoration(itemDecoration);
        } else {
            recommendAdapter = (HomeCategoryLevelItemAdapter) recommendRecycler.getAdapter();
        }
        // Clears and notifies before refilling, so a reused view shows only the current item's
        // goods and none left over from the item it showed before.
        recommendAdapter.getData().clear();
        recommendAdapter.notifyDataSetChanged();
        List<CategoryLevelModel.Data.SecondGoodsList> list = item.getBeanList();
        for (int i = 0, size = list.size(); i < size; i ++) {
            CategoryLevelModel.Data.SecondGoodsList child = list.get(i);
            // Goods enter the recommend list as type-11 children.
            recommendAdapter.addData(new MultipleItem(11, 4, child));
        }
        // The listener is set again on each bind. It reads the goods from the adapter at tap time,
        // so it follows the refilled data.
        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MultipleItem<CategoryLevelModel.Data.SecondGoodsList> item = (MultipleItem<CategoryLevelModel.Data.SecondGoodsList>) adapter.getItem(position);
                CategoryLevelModel.Data.SecondGoodsList listBean = item.getBean();
                Intent intent = new Intent(context, ProductDetailActivityNew.class);
                intent.putExtra("pkId", listBean.getPkId());
                context.startActivity(intent);
            }
        });
    }


    /**
     * Runs the base binding and then dispatches by item type; any type other than 10, 7 or 8 gets
     * nothing more here.
     */
    @Override
    protected void convert(ViewHolderHelper holder, MultipleItem item) throws JSONException {
        super.convert(holder, item);
        switch (item.getItemType()) {
            case 10:
                convertCategoryLevel1(holder, item);
                break;
            case 7:
                convertBrandLevel(holder, item);
                break;
            case 8:
                convertRecommend(holder, item);
                break;
        }
    }


}

/*
 * Binds the rows of a result screen for three item types: type 10 is a header whose title and
 * button text depend on paySuccess, type 7 is a "maybe you like" block holding a nested two-column
 * staggered grid of recommended goods, and type 26 is a hint with a colored text range. The nested
 * grid and its adapter are cached in fields and reused while type-7 rows bind to the same view.
 * Tapping a recommended good opens the product detail screen with its pkId and closes the hosting
 * activity.
 */
package com.symera.hwsappandroid.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.common.BaseMultiItemAdapter;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.RecommendGoodsModel;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.util.SpanUtils;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemClickListener;

import org.json.JSONException;

import adapter.helper.ViewHolderHelper;

public class WaitEvaluateSuccessAdapter extends BaseMultiItemAdapter {
    private RecyclerView recommendRecycler;
    private MyOrderFragmentItemAdapter recommendAdapter;

    /**
     * Read at bind time, so setPaySuccess must be called before the header row is bound, or be
     * followed by a rebind, to change the texts shown.
     */
    boolean paySuccess;

    public WaitEvaluateSuccessAdapter(List<MultipleItem> data) {
        // The two child ids are registered for child-click handling on the header row, so taps on
        // those buttons go to the adapter's child click listener.
        addItemTypeWithChildren(10, R.layout.wait_evaluate_success_layout, R.id.go_home, R.id.see_evaluates);
        addItemType(7, R.layout.evaluated_recommend);
        addItemType(26, R.layout.wait_evaluate_success_recharge_phone_layout);
        setList(data);
    }



    @Override
    protected void convert(ViewHolderHelper holder, MultipleItem item) throws JSONException {
        super.convert(holder, item);
        switch (item.getItemType()) {
            case 26:
                TextView tvSuccessHint = (TextView) holder.getView(R.id.tvSuccessHint);
                // Colors the part of the hint text bounded by character offsets 2 and 6 with the
                // ff5000 color resource.
                SpanUtils.setTextColorSpan(tvSuccessHint, R.color.ff5000, 2,
                        6, context);
                break;
            case 10:
                // With paySuccess the button and title use fixed literal strings; otherwise they
                // come from string resources.
                holder.setText(R.id.see_evaluates, paySuccess?"查看订单":context.getResources().getString(R.string.see_evaluates));
                holder.setText(R.id.title, paySuccess?"支付成功":context.getResources().getString(R.string.evaluate_success));
                break;
            case 7:

                holder.setText(R.id.title, context.getResources().getString(R.string.maybe_you_like));

                // The bean list is raw, and every element is cast to RecommendGoodsModel.Data in
                // the loop below, so any other element type throws ClassCastException.
                List beans = item.getBeanList();
                int recommendSize = beans.size();
                // The inner grid and its adapter are built whenever a type-7 row is bound to a
                // new view. Later binds to the same view reuse them and only refill the data.
                RecyclerView boundRecycler = (RecyclerView) holder.getView(R.id.recycler_recommend);
                if (recommendRecycler != boundRecycler) {
                    recommendRecycler = boundRecycler;
                    recommendAdapter = new MyOrderFragmentItemAdapter(new ArrayList<>());
                    StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                    recommendRecycler.setLayoutManager(layoutManager);
                    recommendRecycler.setAdapter(recommendAdapter);
                }
                // Clearing and notifying before refilling keeps goods from an earlier bind from
                // piling up in the reused adapter.
                recommendAdapter.getData().clear();
                recommendAdapter.notifyDataSetChanged();
                for (int i = 0; i < recommendSize; i++) {
                    RecommendGoodsModel.Data data = (RecommendGoodsModel.Data) beans.get(i);
                    recommendAdapter.addData(new MultipleItem(8, 4, data));
                }
                // A new listener is set on each bind and replaces the previous one, so only one
                // handler is active.
                recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                        RecommendGoodsModel.Data data = (RecommendGoodsModel.Data) ((MultipleItem) baseQuickAdapter.getItem(position)).getBean();
                        Intent intent = new Intent(context, ProductDetailActivityNew.class);
                        intent.putExtra("pkId",data.getPkId());
                        // The context is cast to Activity and finished after the start, so this
                        // adapter must be created with an Activity context.
                        context.startActivity(intent);
                        ((Activity)context).finish();
                    }
                });
                break;
        }
    }

    public void setPaySuccess(boolean paySuccess){
        this.paySuccess = paySuccess;
    }
}

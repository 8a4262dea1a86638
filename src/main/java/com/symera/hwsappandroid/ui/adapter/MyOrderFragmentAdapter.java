/*
 * Binds the rows of the my-orders list by item type. The constructor registers one layout per
 * type, and convert fills the order card (7) or builds the recommended grid (8), while type 9 only
 * shows its layout. The confirm-receipt tap is reported through OnOrderActionListener with an
 * action id and the order's pkId.
 */
package com.symera.hwsappandroid.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.common.BaseMultiItemAdapter;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.MyOrderModel;
import com.symera.hwsappandroid.model.RecommendGoodsModel;
import com.symera.hwsappandroid.util.MyOrderItemListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import adapter.helper.ViewHolderHelper;

/**
 * My orders list: type 7 one order card, 8 the recommended goods grid, 9 the "no orders" row.
 */
public class MyOrderFragmentAdapter extends BaseMultiItemAdapter {
    /**
     * Indexed by orderStatus, so statuses 1 and 2 get an empty label.
     */
    private static final String[] STATUS_TEXT = {"待付款", "", "", "待发货", "待收货", "已完成"};
    private LoadMoreListener loadMoreListener;
    private OnOrderActionListener orderActionListener;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface OnOrderActionListener {
        void onAction(String actionId, String content);
    }

    public MyOrderFragmentAdapter(ArrayList<MultipleItem> data) {
        // These type ids must match the item types of the MultipleItem data.
        addItemType(7, R.layout.section_order_per_store);
        addItemType(8, R.layout.order_section_card);
        addItemType(9, R.layout.empty_view);
        setList(data);
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnOrderActionListener(OnOrderActionListener listener) {
        orderActionListener = listener;
    }

    @Override
    protected void convert(ViewHolderHelper helper, MultipleItem item) throws JSONException {
        super.convert(helper, item);
        if (item.getItemType() == 7) {
            MyOrderModel order = (MyOrderModel) item.getBean();
            helper.setText(R.id.shop_name, order.shopName);
            // Example: 98 or 99 gives the closed text, 4 gives STATUS_TEXT[4], and 7 gives ""
            // because it lies past the array.
            helper.setText(R.id.order_status, order.orderStatus == 99 || order.orderStatus == 98 ? "交易关闭" : order.orderStatus < STATUS_TEXT.length ? STATUS_TEXT[order.orderStatus] : "");
            helper.setText(R.id.sum_price, "￥" + order.totalMoney);
            RecyclerView goods = helper.getView(R.id.item_recycler_view);
            // Rows are recycled, so each bind gives the nested list a new layout manager and an
            // adapter for this order.
            goods.setLayoutManager(new LinearLayoutManager(context));
            goods.setAdapter(new MyOrderItemListAdapter(context, order, order.pkId));
            View confirm = helper.getView(R.id.confirm_receiptBtn);
            // Only status 4 shows the confirm button; other statuses hide it without keeping its
            // space.
            confirm.setVisibility(order.orderStatus == 4 ? View.VISIBLE : View.GONE);
            confirm.setOnClickListener(v -> {
                // The listener gets this exact id string together with the order's pkId; nothing
                // happens when no listener is set.
                if (orderActionListener != null) orderActionListener.onAction("comfirm_receving", order.pkId);
            });
        } else if (item.getItemType() == 8) {
            RecyclerView grid = helper.getView(R.id.recycler);
            // Two vertical staggered columns.
            grid.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            MyOrderFragmentItemAdapter adapter = new MyOrderFragmentItemAdapter(new ArrayList<>());
            // Unchecked cast: the beans of a type 8 item must be RecommendGoodsModel.Data.
            for (RecommendGoodsModel.Data goods : (List<RecommendGoodsModel.Data>) item.getBeanList()) {
                // Type 7 here belongs to MyOrderFragmentItemAdapter, not to this adapter's order
                // card.
                adapter.addData(new MultipleItem<>(7, 1, goods));
            }
            grid.setAdapter(adapter);
        }
    }
}

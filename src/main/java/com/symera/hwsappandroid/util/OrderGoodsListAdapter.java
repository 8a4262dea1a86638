/*
 * Lists the goods of one order detail in order_complete_item rows. setOrderDetail supplies both
 * the goods and the order itself, whose id and total go into the after-sales request, so it must
 * run before any row is clicked. Whether a row is a phone top-up is decided per good by a
 * non-empty denomination, and the completed flag, fixed at construction, decides whether the
 * after-sales button shows.
 */
package com.symera.hwsappandroid.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.OrderDetailModel;
import com.symera.hwsappandroid.ui.RequestRefundV2Activity;

import java.util.ArrayList;

/**
 * The goods of one order on its detail screens, in the order_complete_item row; a phone top-up
 * shows its face value and number instead of a spec. On a completed order each row offers after-sales.
 */
public class OrderGoodsListAdapter extends RecyclerView.Adapter<OrderGoodsListAdapter.ViewHolder> {
    private final Context context;
    /**
     * Final, so the after-sales button's visibility cannot change without a new adapter.
     */
    private final boolean completed;
    private OrderDetailModel order;
    private ArrayList<OrderDetailModel.GoodsInfo> goods = new ArrayList<>();

    public OrderGoodsListAdapter(Context context, boolean completed) {
        this.context = context;
        this.completed = completed;
    }

    public void setOrderDetail(OrderDetailModel order) {
        this.order = order;
        // A null goods list becomes an empty one, which getItemCount relies on since it does not
        // check for null.
        goods = order.goodsInfoList == null ? new ArrayList<>() : order.goodsInfoList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.order_complete_item, parent, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderDetailModel.GoodsInfo good = goods.get(position);
        // E.g. a denomination of "50" makes the row show it in place of the spec and reveals the
        // phone number line.
        boolean recharge = !StringUtil.isNullOrEmpty(good.denomination);
        ImageLoaderHelper.loadImage(good.goodsPic, R.mipmap.home_recommend_default, holder.image);
        holder.name.setText(good.goodsName);
        holder.spec.setText(recharge ? "充值面额：" + good.denomination + "元" : good.goodsSpec);
        holder.price.setText("￥" + good.goodsPrice);
        holder.amount.setText("x" + good.goodsNum);
        holder.phone.setVisibility(recharge ? View.VISIBLE : View.GONE);
        // Set on every bind even when hidden, so a recycled row never keeps another good's number.
        holder.phone.setText("充值号码：" + good.consignee);
        holder.afterSales.setVisibility(completed ? View.VISIBLE : View.GONE);
        holder.afterSales.setText("申请售后");
        // The listener is set even when the button is hidden; the extras copy the good's fields
        // plus the order's pkId and totalMoney for RequestRefundV2Activity.
        holder.afterSales.setOnClickListener(v -> context.startActivity(new Intent(context, RequestRefundV2Activity.class)
                .putExtra("goodsId", good.goodsId).putExtra("goodsSpecId", good.goodsSpecId).putExtra("goodsPic", good.goodsPic)
                .putExtra("goodsName", good.goodsName).putExtra("goodsSpec", good.goodsSpec).putExtra("goodsPrice", good.goodsPrice)
                .putExtra("goodsNum", good.goodsNum).putExtra("orderId", order.pkId).putExtra("totalMoney", order.totalMoney)));
    }

    @Override
    public int getItemCount() {
        // Never null after construction or setOrderDetail.
        return goods.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name, spec, price, amount, phone, afterSales;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image_product);
            name = view.findViewById(R.id.text_product_info);
            spec = view.findViewById(R.id.product_option);
            price = view.findViewById(R.id.text_price);
            amount = view.findViewById(R.id.text_amount);
            phone = view.findViewById(R.id.tvPhoneNum);
            afterSales = view.findViewById(R.id.refund_status);
        }
    }
}

/*
 * Shows the goods of one order as RecyclerView rows, each with an image, name, spec, price,
 * quantity, an optional refund label and, for recharge goods, the recharge number and face value.
 * The constructor reads the goods list and the order status from one order model, so every row
 * shares that status. Clicking a row opens a detail screen chosen by that status and by whether
 * the row's good has a denomination. The order travels as an extra, and most screens are started
 * for a result through the host activity, which must be a MyOrderActivity.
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
import com.symera.hwsappandroid.model.GoodOfShoppingCart;
import com.symera.hwsappandroid.model.MyOrderModel;
import com.symera.hwsappandroid.ui.OrderCompletedActivity;
import com.symera.hwsappandroid.ui.OrderCompletedWaitForAmomentRechargeActivity;
import com.symera.hwsappandroid.ui.PendingReceiptActivity;
import com.symera.hwsappandroid.ui.PendingShipmentActivity;
import com.symera.hwsappandroid.ui.TransactionClosedActivity;
import com.symera.hwsappandroid.ui.WaitingPaymentActivity;
import com.symera.hwsappandroid.ui.me.main.MyOrderActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public  class MyOrderItemListAdapter extends RecyclerView.Adapter<MyOrderItemListAdapter.ItemViewHolder>{
    public Context context;
    public ArrayList<GoodOfShoppingCart> goodsList;

    public String orderId;
    public MyOrderModel order;
    public int orderStatus; // selects the detail screen opened when an item is clicked


    /**
     * goodsList is the model's own list, not a copy, so later edits to myGoodsList show up here.
     * orderStatus is read only once, so a later change to the model's status does not alter where
     * clicks lead.
     */
    public MyOrderItemListAdapter(Context context, MyOrderModel myOrderModel, String orderId) {
        this.context = context;
        this.goodsList = myOrderModel.myGoodsList;
        this.orderId = orderId;
        this.order = myOrderModel;
        this.orderStatus = myOrderModel.orderStatus;
    }
    /**
     * Looks up the views of one order_complete_item row once per holder, so binding a recycled row
     * does not search the layout again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView productImage;
        private TextView productInfo;
        private TextView productOption;
        private TextView price;
        private TextView amount;
        private TextView refundStatus;
        private TextView phoneNum;

        public ItemViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.image_product);
            productInfo = itemView.findViewById(R.id.text_product_info);
            productOption = itemView.findViewById(R.id.product_option);
            price = itemView.findViewById(R.id.text_price);
            amount = itemView.findViewById(R.id.text_amount);
            refundStatus = itemView.findViewById(R.id.refund_status);
            phoneNum = itemView.findViewById(R.id.tvPhoneNum);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showRechargeNumber(boolean isShow, TextView phoneNum, String value){
        if (isShow){
            phoneNum.setVisibility(View.VISIBLE);
            phoneNum.setText("充值号码："+value);
        }else{
            phoneNum.setVisibility(View.GONE);
        }
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // 获取对应位置的数据项
        final GoodOfShoppingCart good = goodsList.get(position);

        String productImageUrl = goodsList.get(position).goodsPic;
        String productInfoText = goodsList.get(position).goodsName; // 产品信息文本
        String productOptionText = "";
        if (!"null".equals(goodsList.get(position).specValue1)) {
            productOptionText =   goodsList.get(position).specValue1;
            if (!"null".equals(goodsList.get(position).specValue2)) {
                productOptionText = productOptionText + ";" + goodsList.get(position).specValue2;
            }
        }else{
            if (!"null".equals(goodsList.get(position).specValue2)) {
                productOptionText =   goodsList.get(position).specValue2;
            }
        }
        // For goods without a denomination, the option line shows goodsSpec.
        productOptionText = goodsList.get(position).goodsSpec;

        String priceText = goodsList.get(position).goodsPrice;
        // goodsNum is an int and is shown with an "x" prefix, so a quantity of 2 displays as "x2".
        int amountText = goodsList.get(position).goodsNum;
        // goodsStatus 1 to 7 each pick a refund label and show it. Any other value clears and
        // hides the label.
        switch (goodsList.get(position).goodsStatus) {
            case 1:
                holder.refundStatus.setText(R.string.refund_application_pending);
                holder.refundStatus.setVisibility(View.VISIBLE);
                break;

            case 2:
                holder.refundStatus.setText(R.string.wait_for_buyer_to_return);
                holder.refundStatus.setVisibility(View.VISIBLE);
                break;

            case 3:
                holder.refundStatus.setText(R.string.refund_succeeded);
                holder.refundStatus.setVisibility(View.VISIBLE);
                break;

            case 4:
                holder.refundStatus.setText(R.string.merchant_refuses_refund);
                holder.refundStatus.setVisibility(View.VISIBLE);
                break;

            case 5:
                holder.refundStatus.setText(R.string.buyer_cancellation_application);
                holder.refundStatus.setVisibility(View.VISIBLE);
                break;

            case 6:
                holder.refundStatus.setText(R.string.wait_for_the_merchant_to_receive_the_goods);
                holder.refundStatus.setVisibility(View.VISIBLE);
                break;

            case 7:
                holder.refundStatus.setText(R.string.merchant_agrees_to_refund);
                holder.refundStatus.setVisibility(View.VISIBLE);
                break;

            default:
                // Clearing the text and hiding the label both matter, because a recycled holder
                // may still carry a refund label from an earlier row.
                holder.refundStatus.setText("");
                holder.refundStatus.setVisibility(View.GONE);
                break;
        }

        // Any exception here is swallowed, so views after the failing call keep what the recycled
        // row last showed, and the click listener below is still attached.
        try {
            // Picasso loads the picture asynchronously and scales it to 600 by 600 pixels before
            // putting it in the image view.
            Picasso.get().load(productImageUrl).resize(600, 600).into(holder.productImage);
            holder.productInfo.setText(productInfoText);
            // A non-empty denomination marks a recharge good. The consignee is shown as the
            // recharge number, and the option line shows the denomination with a label and a
            // currency suffix. Otherwise the number is hidden and the spec text is used.
            if (!StringUtil.isNullOrEmpty(goodsList.get(position).denomination)){
                showRechargeNumber(true,holder.phoneNum, goodsList.get(position).consignee);
                holder.productOption.setText("充值面额："+goodsList.get(position).denomination +"元");
            }else{
                showRechargeNumber(false, holder.phoneNum, goodsList.get(position).consignee);
                holder.productOption.setText(productOptionText);
            }
            holder.price.setText(priceText);
            holder.amount.setText("x"+ String.valueOf(amountText));

        } catch (Exception Exception) {

        }

        // The listener captures the bound position and reads goodsList at click time, so a row
        // whose good has a denomination opens the recharge screen for statuses 0, 3, 4, 5 and 99.
        // For any other status, a click does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(@NonNull View itemView) {
                // Status 0 opens the waiting-payment screen. The cast to MyOrderActivity means
                // this adapter's context must be that activity, or the click throws
                // ClassCastException. The result comes back to it with request code 0.
                if (orderStatus == 0) {
                    Intent intent;
                    if (!StringUtil.isNullOrEmpty(goodsList.get(position).denomination)){
                        intent = new Intent(itemView.getContext(), OrderCompletedWaitForAmomentRechargeActivity.class);
                    }else{
                        intent = new Intent(itemView.getContext(), WaitingPaymentActivity.class);
                    }
                    // The "orderId" extra carries order.pkId. The whole order model is passed as
                    // well, which putExtra only accepts because MyOrderModel is Serializable or
                    // Parcelable.
                    intent.putExtra("orderId", order.pkId);
                    intent.putExtra("myOrderModel",order);
                    ((MyOrderActivity)context).startActivityForResult(intent, 0);
                }

                // Status 3 opens the pending-shipment screen. Like statuses 0 and 4, it starts for
                // a result, so MyOrderActivity can react when the screen closes.
                if (orderStatus == 3) {
                    Intent intent;
                    if (!StringUtil.isNullOrEmpty(goodsList.get(position).denomination)){
                        intent = new Intent(itemView.getContext(), OrderCompletedWaitForAmomentRechargeActivity.class);
                    }else{
                        intent = new Intent(itemView.getContext(), PendingShipmentActivity.class);
                    }
                    intent.putExtra("orderId", order.pkId);
                    intent.putExtra("myOrderModel",order);
                    ((MyOrderActivity)context).startActivityForResult(intent, 0);
                }

                // Status 4 opens the pending-receipt screen. It uses the same extras and request
                // code as the other result-returning branches.
                if (orderStatus == 4) {
                    Intent intent;
                    if (!StringUtil.isNullOrEmpty(goodsList.get(position).denomination)){
                        intent = new Intent(itemView.getContext(), OrderCompletedWaitForAmomentRechargeActivity.class);
                    }else{
                        intent = new Intent(itemView.getContext(), PendingReceiptActivity.class);
                    }
                    intent.putExtra("orderId", order.pkId);
                    intent.putExtra("myOrderModel",order);
                    ((MyOrderActivity)context).startActivityForResult(intent, 0);
                }

                // Status 5 opens the completed-order screen for ordinary goods. That screen is
                // started with plain startActivity, so no result returns to MyOrderActivity,
                // unlike the recharge branch.
                if (orderStatus == 5) {

                    if (!StringUtil.isNullOrEmpty(goodsList.get(position).denomination)){
                        Intent intent = new Intent(itemView.getContext(), OrderCompletedWaitForAmomentRechargeActivity.class);
                        intent.putExtra("orderId", order.pkId);
                        intent.putExtra("myOrderModel",order);
                        ((MyOrderActivity)context).startActivityForResult(intent, 0);

                    }else{
                        Intent intent = new Intent(itemView.getContext(), OrderCompletedActivity.class);
                        intent.putExtra("orderId", order.pkId);
                        intent.putExtra("myOrderModel", order);
                        itemView.getContext().startActivity(intent);
                    }
                }

                // Status 99 opens the transaction-closed screen. Ordinary goods again use
                // startActivity without a result.
                if (orderStatus == 99) {

                    if (!StringUtil.isNullOrEmpty(goodsList.get(position).denomination)){
                        Intent intent = new Intent(itemView.getContext(), OrderCompletedWaitForAmomentRechargeActivity.class);
                        intent.putExtra("orderId", order.pkId);
                        intent.putExtra("myOrderModel",order);
                        ((MyOrderActivity)context).startActivityForResult(intent, 0);

                    }else{
                        Intent intent = new Intent(itemView.getContext(), TransactionClosedActivity.class);
                        intent.putExtra("orderId", order.pkId);
                        intent.putExtra("myOrderModel", order);
                        itemView.getContext().startActivity(intent);
                    }
                }
            }
        });

    }

    /**
     * Inflates with the parent but without attaching, so the row takes the parent's layout params
     * and RecyclerView itself adds the view to the list.
     */
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 创建视图并返回ViewHolder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_complete_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * The row count is the size of the model's goods list, so a null myGoodsList would throw here.
     */
    @Override
    public int getItemCount() {
        // 返回数据项的总数量
        return goodsList.size();
    }
}

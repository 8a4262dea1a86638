/*
 * Shows after-sales refund records as cards in a RecyclerView, one per RefundModel in the public
 * refunds list, which is filled through setRefunds or addRefund. onBindViewHolder fills each card,
 * picks both status labels from refundApplyStatus, and wires three taps: the shop area opens the
 * store page, the detail button opens the refund detail page by pkId, and the delete button opens
 * a confirmation dialog. Confirming posts a DeleteRefundTask on a Handler, and its response
 * handler later removes the row from this same refunds list and calls setRefunds to redraw.
 */
package com.symera.hwsappandroid.util;

import android.text.TextUtils;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.RefundModel;
import com.symera.hwsappandroid.ui.AfterSalesDetailActivityV2;
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AfterSalesListAdapter extends RecyclerView.Adapter<AfterSalesListAdapter.ViewHolder> {

    Context context;
    /**
     * Public because DeleteResponseHandler removes entries from it directly; getItemCount reports
     * its size.
     */
    public ArrayList<RefundModel> refunds;
    /**
     * Indexed directly by refundApplyStatus, so valid statuses are 0 to 7 (eight entries); for
     * example 2 shows passed, and 6 and 7 both show processing.
     */
    int[] statusTexts = {R.string.not_pass,R.string.processing, R.string.passed,R.string.completed ,R.string.merchant_refuses,R.string.after_sales_shutdown,
            R.string.processing,R.string.processing};

    /**
     * Starts with an empty list so getItemCount returns 0 before any data is set.
     */
    public AfterSalesListAdapter(Context context) {
        this.context = context;
        refunds = new ArrayList<>();
    }


    /**
     * Looks up each view of the product_list_item_mode4 row once, so binding only sets values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView productImage;
        TextView shopName;
        LinearLayout shopArea;
        ImageButton gotoButton;
        TextView productStatus;
        TextView productInfo;
        TextView productOption;
        TextView priceText;
        TextView amountText;
        TextView refundAmount;
        TextView refundStatus;
        Button deleteButton;
        Button detailButton;

        public ViewHolder(View view) {
            super(view);
            shopArea = view.findViewById(R.id.shop_area);
            productImage = view.findViewById(R.id.image_product);
            gotoButton = view.findViewById(R.id.goto_Btn);
            shopName = view.findViewById(R.id.shop_name);
            productStatus = view.findViewById(R.id.product_status);
            productInfo = view.findViewById(R.id.text_product_info);
            productOption = view.findViewById(R.id.product_option);
            priceText = view.findViewById(R.id.text_price);
            amountText = view.findViewById(R.id.text_amount);
            deleteButton = view.findViewById(R.id.delete_rec);
            detailButton = view.findViewById(R.id.show_detail);
            refundStatus = view.findViewById(R.id.refund_status);
            refundAmount = view.findViewById(R.id.refund_amount);
            view.setOnClickListener(this);
        }



        @Override
        public void onClick(View view) {
            // Clicks are ignored until setListener has been called; a plain click on the row is
            // reported through onItemLongClick with the holder's position.
            if (listener != null) {
                listener.onItemLongClick(view, getPosition());
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.shopName.setText(refunds.get(position).shopName);
        holder.productStatus.setText(statusTexts[refunds.get(position).refundApplyStatus]);
        // An empty goodsPic is passed to Picasso as null rather than as an empty string, and the
        // image is scaled to 600x600 pixels.
        Picasso.get().load(TextUtils.isEmpty(refunds.get(position).goodsPic) ? null : refunds.get(position).goodsPic)
                .resize(600, 600)
                .into(holder.productImage);
        holder.productInfo.setText(refunds.get(position).goodsName);
        holder.productOption.setText(refunds.get(position).goodsSpec);
        holder.priceText.setText(refunds.get(position).goodsPrice);
        // Quantity is prefixed with "x", so goodsNum 2 shows as "x2".
        holder.amountText.setText("x" + refunds.get(position).goodsNum);
        String num= context.getResources().getString(R.string.refund_amount_num);
        // The refund_amount_num resource text is concatenated with refundMoney.
        holder.refundAmount.setText(num+refunds.get(position).refundMoney);
        // Status 0, and any value outside 1..7, matches no case and leaves refundStatus empty.
        holder.refundStatus.setText("");
        // Because holders are recycled, the clear above keeps a row with no matching case from
        // showing the previous row's text; cases 5 to 7 set literal strings rather than resources.
        switch (refunds.get(position).refundApplyStatus) {
            case 1:
                holder.refundStatus.setText(R.string.refund_application_pending);
                break;
            case 2:
                holder.refundStatus.setText(R.string.wait_for_buyer_to_return);
                break;
            case 3:
                holder.refundStatus.setText(R.string.refund_succeeded);
                break;
            case 4:
                holder.refundStatus.setText(R.string.merchant_refuses);
                break;
            case 5:
                holder.refundStatus.setText("买家取消申请");
                break;
            case 6:
                holder.refundStatus.setText("等待商家收货");
                break;
            case 7:
                holder.refundStatus.setText("商家同意,退款中");
        }


        // Each listener captures the position this bind was given and reads refunds at that index
        // when tapped.
        holder.shopArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, StoreDetailsNewActivity.class);
                intent.putExtra("shopId", refunds.get(position).shopId);

                // The store page opens only for a non-empty shopId; otherwise the intent built
                // above is dropped.
                if (!refunds.get(position).shopId.equals("")) {
                    context.startActivity(intent);
                }
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Type 3 is passed on to ConfirmDialogView to choose the dialog's content.
                showConfirmDialog(3, position);
            }
        });

        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AfterSalesDetailActivityV2.class);
                intent.putExtra("pkId", refunds.get(position).pkId);
                context.startActivity(intent);
            }
        });

    }

    /**
     * 删除弹窗
     */
    private void showConfirmDialog(int type, int position) {

        // Cancel only dismisses; confirm starts the deletion for the row at position and then
        // dismisses.
        Dialog dialog = new Dialog(context);
        View dialogView = new ConfirmDialogView(context, type);
        TextView btnCancel = dialogView.findViewById(R.id.cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        TextView btnConfirm = dialogView.findViewById(R.id.confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pkId is read from refunds at confirm time, using the position captured when
                // the dialog was opened.
                deleteRefund(refunds.get(position).pkId, position);
                dialog.dismiss();
            }
        });
        // A window feature must be requested before setContentView, so this call has to stay
        // first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);

        // A transparent window background leaves only the dialog view's own drawing visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Rect outRect1 = new Rect();
        dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
        // Width is fixed at 316dp converted to pixels; height follows the content.
        dialog.getWindow().setLayout(LoginUtils.dpToPx(context, 316), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

    }

    /**
     * new Handler() binds to the calling thread's Looper, so the request starts on a later turn of
     * that thread's message loop instead of inside the dialog callback.
     */
    public void deleteRefund(String pkId, int position) {
        Handler handler = new Handler();
        handler.post(new DeleteRefundTask(this, pkId, position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for layout params, but not attached; RecyclerView attaches the
        // row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_item_mode4, parent, false);
        return new ViewHolder(view);
    }

    private OnItemLongClickListener listener;

    public void setListener(OnItemLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return refunds.size();
    }

    /**
     * Keeps the given list itself, not a copy, and redraws every row; DeleteResponseHandler passes
     * back the same list after removing an entry.
     */
    public void setRefunds(ArrayList<RefundModel> refunds) {
        this.refunds = refunds;
        notifyDataSetChanged();
    }

    /**
     * Only the new last index is announced, so a list that reaches size 4 calls
     * notifyItemInserted(3).
     */
    public void addRefund(RefundModel refund) {
        refunds.add(refund);
        notifyItemInserted(refunds.size() - 1);
    }

}

/*
 * Fills the swipeable rows of the favourites list from favoriteGoods. Each row shows the product
 * image, name, split price, badges, payment and review counts, and whether the item is still on
 * sale. The shared openedLayout field tracks the open row, so opening another row closes it.
 * Releasing a touch on a row opens the product page, and the store button opens the shop once the
 * user is logged in. The delete area hands the position to MyCollectionActivity, so the adapter's
 * context must be that activity.
 */
package com.symera.hwsappandroid.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.FavoriteGood;
import com.symera.hwsappandroid.ui.MyCollectionActivity;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity;
import com.symera.hwsappandroid.util.ali.AliOneKeyManager;
import com.symera.hwsappandroid.view.LabelView1;
import com.symera.hwsappandroid.view.LabelView2;
import com.symera.hwsappandroid.view.SwipeRevealLayout;

import java.util.ArrayList;

public class MyCollectionListAdapter extends RecyclerView.Adapter<MyCollectionListAdapter.ViewHolder> {

    /**
     * Also cast to Activity for the login page and to MyCollectionActivity for deletion, so it
     * must be that activity.
     */
    private Context context;
    private OnItemLongClickListener itemLongClickListener;
    /**
     * The row last reported open; one field for all rows, replaced on each open.
     */
    SwipeRevealLayout openedLayout;
    public ArrayList<FavoriteGood> favoriteGoods;

    /**
     * Starts with an empty list, so no rows show until setFavoriteGoods is called.
     */
    public MyCollectionListAdapter(Context context) {
        this.context = context;
        favoriteGoods=new ArrayList<>();
    }

    @Override
    public void onBindViewHolder(@NonNull MyCollectionListAdapter.ViewHolder holder, int position) {
        // Kept in its own try so a failed image load does not stop the text fields from being
        // filled.
        try {
            GlideProvider.withContext(context.getApplicationContext())
                    .loadString(favoriteGoods.get(position).goodsSpecImg)
                    .centerCrop()
                    .into(holder.productImage);
        } catch (Exception ignore) {}
        // Any exception in this block stops the remaining fields for this item from being filled;
        // the swipe, delete and touch listeners below are set regardless.
        try {
            holder.productInfo.setText(favoriteGoods.get(position).goodsName);
            holder.shopName.setText(favoriteGoods.get(position).shopName);
            String currentPrice = "";
            // A null price is treated as empty, which clears both price views below.
            if (favoriteGoods.get(position).price == null) {
                currentPrice = "";
            } else {
                currentPrice = favoriteGoods.get(position).price;
            }
            // Splits the price at the first dot, so "12.50" shows "12." and "50". A price without
            // a dot is shown whole and the decimal view is cleared.
            if (!currentPrice.equals("")) { //处理价格
                int dotIndex = currentPrice.indexOf(".");
                if (dotIndex>=0){
                    String firstHalf = currentPrice.substring(0, dotIndex) + ".";
                    String secondHalf = currentPrice.substring(dotIndex + 1);
                    holder.priceText.setText(firstHalf);
                    holder.priceDecimal.setText(secondHalf);
                } else {
                    holder.priceText.setText(currentPrice);
                    holder.priceDecimal.setText("");
                }
            } else {
                holder.priceText.setText("");
                holder.priceDecimal.setText("");
            }

            // A recent-follower count of zero shows the badges and payment counts and hides the
            // follower line; any other count does the reverse. The on-sale check further down runs
            // later and sets the badge and count layouts again.
            if (favoriteGoods.get(position).recentAttentNum == 0) {
                holder.labelLayout.setVisibility(View.VISIBLE);
                holder.payAndEvaLayout.setVisibility(View.VISIBLE);
                holder.attentionNum.setVisibility(View.GONE);
            } else {
                holder.labelLayout.setVisibility(View.GONE);
                holder.payAndEvaLayout.setVisibility(View.GONE);
                holder.attentionNum.setVisibility(View.VISIBLE);
            }
            // For example a count of 5 gives 近期5+人关注.
            holder.attentionNum.setText("近期"+ favoriteGoods.get(position).recentAttentNum + "+人关注");
            // Recycled rows keep badges from earlier items, so the layout is emptied before this
            // item's badges are added.
            holder.labelLayout.removeAllViews();
            holder.storeNameText.setText(favoriteGoods.get(position).shopName);
            holder.productOption.setText(favoriteGoods.get(position).goodsSpec);
            // A null count shows 0, as in 0人付款; the review count below works the same way.
            holder.payManNum.setText(favoriteGoods.get(position).goodsPaymentNum == null ? "0人付款" : favoriteGoods.get(position).goodsPaymentNum + "人付款");
            holder.evaNum.setText(favoriteGoods.get(position).appraiseAllNum == null ? "0条评价" : favoriteGoods.get(position).appraiseAllNum + "条评价");
            // Badges are added in this order, each only when its flag equals 1; an item with both
            // isSelfSupport and isNew set shows two badges.
            if (favoriteGoods.get(position).isSelfSupport == 1) {
                LabelView1 labelView1 = new LabelView1(context);
                String label1 = "自营";
                labelView1.setData(label1);
                holder.labelLayout.addView(labelView1);
            }
            if (favoriteGoods.get(position).isNew == 1) {
                LabelView2 labelView2 = new LabelView2(context);
                String label2 = "新品";
                labelView2.setData(label2);
                holder.labelLayout.addView(labelView2);
            }
            if (favoriteGoods.get(position).isExeFromPos == 1){
                LabelView2 labelView2 = new LabelView2(context);
                String label2 = "包邮";
                labelView2.setData(label2);
                holder.labelLayout.addView(labelView2);
            }
            // Uses the position from this bind. A logged-out user gets the login page instead. A
            // null shopId does nothing, and an empty one builds the intent but never starts it.
            holder.goIntoStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginUtils.isLoggedIn()) {
                        new AliOneKeyManager().showPage((Activity) context, 3000);
                        return;
                    }
                    if (favoriteGoods.get(position).shopId == null) {
                        return;
                    }
                    Intent intent = new Intent(context, StoreDetailsNewActivity.class);
                    intent.putExtra("shopId", favoriteGoods.get(position).shopId);
                    if (!favoriteGoods.get(position).shopId.equals("")) {
                        context.startActivity(intent);
                    }
                }
            });

            // On-sale items show the price, counts, store button and badges. Other items get the
            // text_hard colour on their name and the invalid tag, and lose the price, counts,
            // store button and badges.
            if (favoriteGoods.get(position).isOnSale == 1) {
                holder.invalidText.setVisibility(View.GONE); //失效标签不显示
                holder.priceLayout.setVisibility(View.VISIBLE);
                holder.payAndEvaLayout.setVisibility(View.VISIBLE);
                holder.goIntoStore.setVisibility(View.VISIBLE);
                holder.labelLayout.setVisibility(View.VISIBLE);
            } else {
                holder.productInfo.setTextColor(context.getResources().getColor(R.color.text_hard));
                holder.invalidText.setVisibility(View.VISIBLE); //失效标签显示
                holder.priceLayout.setVisibility(View.GONE);
                holder.payAndEvaLayout.setVisibility(View.GONE);
                holder.goIntoStore.setVisibility(View.GONE);
                holder.labelLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
           e.getMessage();
        }

        holder.slideLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onClosed(SwipeRevealLayout layout) {

            }

            // Closes the previously recorded row if it is a different row and still open, then
            // records this one, so only one row tracked here stays open.
            @Override
            public void onOpened(SwipeRevealLayout layout) {
                if (openedLayout != null && openedLayout != layout && openedLayout.isOpened()){
                    openedLayout.close(true);
                }
                openedLayout = layout;
            }

            @Override
            public void onSlide(SwipeRevealLayout layout, float visibilityOffset) {

            }
        });

        // Deletion is left to the activity, which gets the position from this bind.
        holder.cancelParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyCollectionActivity) context).deleteItem(position);
            }
        });


        // Any touch on the row that ends in ACTION_UP opens the product page, with goodsId passed
        // as "pkId".
        holder.slideLayout.setCallBack(new SwipeRevealLayout.TouchCallback() {
            @Override
            public void onTouch(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP){
                    Intent intent = new Intent(context, ProductDetailActivityNew.class);
                    intent.putExtra("pkId", favoriteGoods.get(position).goodsId);
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Inflates item_my_collection without attaching it, because RecyclerView adds the view itself.
     */
    @Override
    public MyCollectionListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_collection, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Keeps the given list itself and rebinds every row.
     */
    public void setFavoriteGoods(ArrayList<FavoriteGood> list){
        this.favoriteGoods = list;
        this.notifyDataSetChanged();
    }

    /**
     * Zero until a list is set.
     */
    @Override
    public int getItemCount() {
        return favoriteGoods.size();
    }

    /**
     * Holds the row's views, looked up by id once when the holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        SwipeRevealLayout slideLayout;
        ImageView productImage;
        TextView productInfo;
        TextView priceText;
        TextView priceDecimal;
        TextView productOption;
        TextView address;
        RelativeLayout shopInvalidParent;
        LinearLayout priceParent;
        LinearLayout cancelParent;
        TextView shopName;
        TextView invalidText;
        LinearLayout goIntoStore;
        LinearLayout storeNameLayout;
        TextView storeNameText;
        TextView payManNum;
        TextView evaNum;
        LinearLayout labelLayout;
        TextView attentionNum;
        LinearLayout payAndEvaLayout;
        LinearLayout priceLayout;
         public ViewHolder(View itemView) {
             super(itemView);
             slideLayout = (SwipeRevealLayout)itemView.findViewById(R.id.slide);
             productImage = itemView.findViewById(R.id.image_product);
             productInfo = itemView.findViewById(R.id.text_product_info);
             shopName = itemView.findViewById(R.id.shop_name);
             priceText = itemView.findViewById(R.id.text_price);
             priceDecimal = itemView.findViewById(R.id.price_decimal_places);
             productOption = itemView.findViewById(R.id.text_product_option);
             address = itemView.findViewById(R.id.text_address);
             invalidText = itemView.findViewById(R.id.invalid_tv);
             shopInvalidParent = itemView.findViewById(R.id.shop_invalid_parent);
             priceParent = itemView.findViewById(R.id.price_parent);
             cancelParent = itemView.findViewById(R.id.cancel_parent);
             goIntoStore = itemView.findViewById(R.id.go_into_store);
             storeNameLayout = itemView.findViewById(R.id.storeName);
             storeNameText = itemView.findViewById(R.id.tvStoreName);
             productOption = itemView.findViewById(R.id.text_product_option);
             payManNum = itemView.findViewById(R.id.pay_man_num);
             evaNum = itemView.findViewById(R.id.eva_num);
             labelLayout = itemView.findViewById(R.id.label_lin);
             attentionNum = itemView.findViewById(R.id.attention_num);
             payAndEvaLayout = itemView.findViewById(R.id.pay_and_eva_num);
             priceLayout = itemView.findViewById(R.id.price_lin);
        }


        /**
         * Passes the clicked view and this holder's position to itemLongClickListener when one is
         * set.
         */
        @Override
        public void onClick(View view) {
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(view, this.getPosition());
            }
        }
    }
}

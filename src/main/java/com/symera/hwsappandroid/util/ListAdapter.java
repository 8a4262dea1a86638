/*
 * Feeds one RecyclerView in several layouts chosen by cardMode and mode. In card mode every row is
 * a ViewHolder whose layout mode picks: 1 logistics info, 2 logistics progress, 3 single
 * settlement goods item, 4 per-shop settlement group, any other value a shipping address card.
 * Without card mode the list has a header row, one row per address and a footer row. Mode 4 binds
 * cartItems, building a nested list of selected goods for each shop and keeping remarks by shop
 * id. Mode 3 binds goods, whose plus and minus buttons write the quantity both here and into
 * CartSettlementActivity.instance.goodsList, then call onGoodsNumChanged.
 */
package com.symera.hwsappandroid.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.GoodOfShoppingCart;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.UserCartItem;
import com.symera.hwsappandroid.model.shippingAdr;
import com.symera.hwsappandroid.ui.CartSettlementActivity;
import com.symera.hwsappandroid.ui.adapter.CarSettlementListItemAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Map;

@SuppressLint("NotifyDataSetChanged")
public class ListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids; because they are final with constant values, they can serve as case labels in
     * onCreateViewHolder.
     */
    private final int headerType = 0;
    private final int itemType = 1;
    private final int footerType = 2;
    public ArrayList<UserCartItem> cartItems;
    boolean cardMode;
    int mode;
    /**
     * Scratch value shared by every row's plus and minus handlers; each click reloads it from
     * goods before changing it.
     */
    int quantity;
    /**
     * Shop id to remark text, filled and pruned while mode 4 rows are bound.
     */
    private Map<String,String> remarks = new ArrayMap<>();
    public ArrayList<shippingAdr> addresses;
    public ArrayList<GoodOfShoppingCart> goods;
    Context context;
    private OnItemLongClickListener listener;
    /**
     * Shop id to fee text; null until setMailingFees is called.
     */
    private Map<String,String> mailingFees;

    /**
     * Returns the live map, not a copy, and it holds only shops whose rows have been bound so far.
     */
    public Map<String, String> getRemarks(){
        return remarks;
    }

    public void setMailingFees(Map<String,String> fees){
        mailingFees = fees;
    }

    /**
     * Once cartItems is non-null, it alone sets the row count and makes every row an item row.
     */
    public void setCartItems(ArrayList<UserCartItem> cartItems) {
        this.cartItems = cartItems;
        notifyDataSetChanged();
    }

    /**
     * addresses and goods start empty and cartItems starts null, so a new adapter counts only
     * addresses until setCartItems is called.
     */
    public ListAdapter(Context context, boolean cardMode, int mode) {

        this.context = context;
        this.addresses = new ArrayList<>();
        this.goods = new ArrayList<>();
        this.cardMode = cardMode;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        if(cartItems != null){
            return cartItems.size();
        }
        else if(cardMode){
            if(mode == 3){
                return goods.size();
            }
            else {
                return addresses.size();
            }
        }
        // Adds a header and a footer row: with 3 addresses there are 5 rows, where 0 is the
        // header, 1 to 3 are addresses and 4 is the footer.
        return addresses.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {

        if(cartItems != null){
            return itemType;
        }
        if(cardMode){
            return itemType;
        }
        if(position == 0){
            return headerType;
        }
        else if(position == addresses.size()+1){
            return footerType;
        }
        else {
            return itemType;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Mode 4 reads cartItems and mode 3 reads goods; other card modes bind nothing. Mode 4 therefore needs
        // setCartItems first, and mode 3 needs goods filled.
        if (cardMode){
            // The cast holds because, in card mode, onCreateViewHolder only creates ViewHolder.
            ViewHolder viewHolder = (ViewHolder)holder;
            if(mode == 4){
                viewHolder.shopName.setText(cartItems.get(position).shopName);
                // A fee is shown only when the map has an entry for this shop. A positive value
                // shows the raw string, while zero or a negative value shows the mailing_fee text
                // instead. For example "12.5" shows "12.5", while "0" shows the resource text. A
                // shop with no entry also gets the resource text.
                if(mailingFees != null && mailingFees.size() > 0 && mailingFees.containsKey(cartItems.get(position).shopId)){
                    String s = mailingFees.get(cartItems.get(position).shopId);
                    try {
                        double value = Double.valueOf(s);
                        viewHolder.billText.setText(value > 0 ? mailingFees.get(cartItems.get(position).shopId) : context.getResources().getString(R.string.mailing_fee));
                    } catch (Exception e) {

                    }

                }
                else {
                    viewHolder.billText.setText(context.getResources().getString(R.string.mailing_fee));
                }

                // The map mirrors the cart item's remark: a non-null remark is stored under the
                // shop id, and a null one removes any earlier entry so that getRemarks tracks the
                // current data.
                if(cartItems.get(position).remarks != null){
                    remarks.put(cartItems.get(position).shopId,cartItems.get(position).remarks);
                    viewHolder.remarksText.setText(cartItems.get(position).remarks);
                }
                else {
                    viewHolder.remarksText.setText("");
                    if(remarks.containsKey(cartItems.get(position).shopId)){
                        remarks.remove(cartItems.get(position).shopId);
                    }
                }

                RecyclerView recyclerView = viewHolder.itemRecyclerView;
                // set verticalLayoutmanager
                BaseQuickAdapter<MultipleItem, BaseViewHolder> adapter = new CarSettlementListItemAdapter(new ArrayList<>());
                LinearLayoutManager manager = new LinearLayoutManager(context) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                recyclerView.setLayoutManager(manager);
                recyclerView.setAdapter(adapter);
                // Only goods whose selected flag is true are added to the nested list, in cart
                // order.
                int itemCount = cartItems.get(position).goods.size();
                if(itemCount > 0){
                    for(int i= 0; i < itemCount; i++){
                        GoodOfShoppingCart good = cartItems.get(position).goods.get(i);
                        if(good.selected){
                            adapter.addData(new MultipleItem(7, 4,good));
                        }

                    }

                }

                // Delegates to CartSettlementActivity.instance, which must be a
                // CartSettlementActivity at click time; the activity gets the cart item, the
                // remarks view and the row position.
                viewHolder.remarksParent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((CartSettlementActivity)CartSettlementActivity.instance).onRemarksClick(cartItems.get(position),viewHolder.remarksText,position);
                    }
                });

            }
            else if(mode == 3){
                try {
                    // The image is resized to 500 by 500 pixels before it is shown.
                    Picasso.get().load(goods.get(position).goodsPic).resize(500,500).into(viewHolder.goodsImage);
                } catch (Exception e) {
                    String errMsg = e.getMessage();
                }

                viewHolder.shopName.setText(goods.get(position).shopName);
                viewHolder.goodsName.setText(goods.get(position).goodsName);
                viewHolder.goodsSpec.setText(goods.get(position).goodsSpec);
                viewHolder.goodsPrice.setText(goods.get(position).goodsPrice);
                viewHolder.goodsAmount.setText(""+goods.get(position).goodsNum);
                // goodsPrice must parse as a float, or a NumberFormatException is thrown here; for
                // example "12.50" times 3 gives 37.5, which is shown as "37.50".
                float sumPrice = Float.parseFloat(goods.get(position).goodsPrice) * goods.get(position).goodsNum;
                viewHolder.sumPrice.setText(String.format("%.2f",sumPrice));
                // A quantity of 1 or less shows the minus button in the soft color, matching the
                // minus handler, which ignores clicks at 1.
                if(goods.get(position).goodsNum <= 1)
                    viewHolder.minusButton.setTextColor(context.getResources().getColor(R.color.text_soft));
                else
                    viewHolder.minusButton.setTextColor(context.getResources().getColor(R.color.text_main));
                viewHolder.plusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Starting from the stored count each click keeps the shared quantity
                        // field from carrying another row's value.
                        quantity = goods.get(position).goodsNum;
                        quantity += 1;
                        viewHolder.goodsAmount.setText(""+quantity);
                        if(quantity > 1){
                            viewHolder.minusButton.setTextColor(context.getResources().getColor(R.color.text_main));
                        }
                        // The same index is written in both the adapter's goods and the activity's
                        // goodsList, so the two lists must hold the same items in the same order;
                        // the activity is then told to recompute.
                        goods.get(position).goodsNum = quantity;
                        ((CartSettlementActivity)CartSettlementActivity.instance).goodsList.get(position).goodsNum = quantity;
                        ((CartSettlementActivity)CartSettlementActivity.instance).onGoodsNumChanged();

                    }
                });

                viewHolder.minusButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        quantity = goods.get(position).goodsNum;
                        // The count never goes below 1, so a click at 1 changes nothing and does
                        // not notify the activity.
                        if(quantity > 1){
                            quantity -= 1;
                            viewHolder.goodsAmount.setText(""+quantity);
                            if(quantity == 1){
                                viewHolder.minusButton.setTextColor(context.getResources().getColor(R.color.text_soft));
                            }
                            goods.get(position).goodsNum = quantity;
                            ((CartSettlementActivity)CartSettlementActivity.instance).goodsList.get(position).goodsNum = quantity;
                            ((CartSettlementActivity)CartSettlementActivity.instance).onGoodsNumChanged();
                        }
                    }
                });
            }




        }
        else if(holder instanceof HeaderViewHolder){
            HeaderViewHolder viewholder = (HeaderViewHolder) holder;
        }
        else if(holder instanceof FooterViewHolder){
            FooterViewHolder viewholder = (FooterViewHolder) holder;
        }
        else {
            ViewHolder viewHolder = (ViewHolder) holder;

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each creation replaces the constructor's context with the parent's context, which later
        // binds use for resources and for starting screens.
        context = parent.getContext();
        if (cardMode){
            // shipping_address_card is the default layout, replaced when mode is between 1 and 4.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shipping_address_card,parent,false);
            if(mode == 1){
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logistics_info_card,parent,false);
            }
            else if(mode == 2){
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logistics_progress_card,parent,false);
            }
            else if(mode == 3){
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settlement_list_item,parent,false);
            }
            else if(mode == 4){
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settlement_list_item_multiple,parent,false);
            }
            return new ViewHolder(view);
        }
        else {
            switch (viewType){
                case headerType:
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.header,parent,false);
                    // The parent must use a StaggeredGridLayoutManager, or this cast throws; full
                    // span makes the header stretch across all columns.
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    layoutParams.setFullSpan(true);
                    return new HeaderViewHolder(view);
                case footerType:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.footer,parent,false);
                    layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    // The footer also stretches across all columns, under the same layout manager
                    // requirement.
                    layoutParams.setFullSpan(true);
                    return new FooterViewHolder(view);
                default:
                    view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shipping_address_card,parent,false);
                    if(mode == 1){
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logistics_info_card,parent,false);
                    }
                    else if(mode == 2){
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.logistics_progress_card,parent,false);
                    }
                    else if(mode == 3){
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settlement_list_item,parent,false);
                    }
                    else if(mode == 4){
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.settlement_list_item_multiple,parent,false);
                    }
                    return new ViewHolder(view);
            }
        }
    }


    /**
     * Which fields are set depends on mode; the rest stay null, so binding code must only touch
     * the fields of its own mode.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView shopName;
        TextView goodsName;
        TextView goodsSpec;
        TextView goodsPrice;
        TextView goodsAmount;
        ImageView goodsImage;
        TextView minusButton;
        TextView plusButton;
        TextView billText;
        LinearLayout billParent;
        LinearLayout remarksParent;
        TextView remarksText;
        TextView sumPrice;
        RecyclerView itemRecyclerView;

        public ViewHolder(View v){
            super(v);
            // item click
            v.setOnClickListener(this);

            // initialize UI
            if(mode == 3){
                shopName = v.findViewById(R.id.shop_name);
                goodsName = v.findViewById(R.id.text_product_info);
                goodsSpec = v.findViewById(R.id.product_option);
                goodsPrice = v.findViewById(R.id.text_price);
                goodsAmount = v.findViewById(R.id.text_amount);
                sumPrice = v.findViewById(R.id.sum_price);
                goodsImage = v.findViewById(R.id.image_product);
                minusButton = v.findViewById(R.id.minus_btn);
                plusButton = v.findViewById(R.id.plus_btn);
            }
            else if(mode == 4){
                itemRecyclerView = v.findViewById(R.id.item_recycler_view);
                shopName = v.findViewById(R.id.shop_name);
            }
            else {
                return;
            }

            // The bill and remarks views are looked up for both modes 3 and 4.
            billParent = v.findViewById(R.id.order_bill_parent);
            remarksParent = v.findViewById(R.id.order_remarks_parent);
            billText = v.findViewById(R.id.order_bill);
            remarksText = v.findViewById(R.id.order_remarks);

        }

        @Override
        public void onClick(View view) {
            // A plain click on the row is passed to the listener's onItemLongClick with the
            // holder's position, and only when a listener is set.
            if(listener != null){
                listener.onItemLongClick(view,getPosition());
            }
        }
    }

    /**
     * Header and footer holders keep no child view references.
     */
    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View v){
            super(v);
        }
    }
    public class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View v){
            super(v);
        }
    }
}

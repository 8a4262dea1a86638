/*
 * Shows one section per shop in the cart: a header with the shop name and a shop checkbox, and a
 * nested RecyclerView of that shop's goods driven by ItemRecyclerViewSwipeAdapter. The nested
 * adapter reports cursor positions and item check changes through a CartItemListener built in
 * onBindViewHolder. That listener updates the goods in cartItems, redraws, and passes the
 * selection on to ShoppingCartModel and to the outer listener. The shop checkbox selects or clears
 * a whole shop, then either hands the change to the model or, when no model is set, works out the
 * totals itself into CartDataManager. On each bind cartItems is replaced by CartDataManager's
 * list. The item callbacks dereference cartModel, so setCartModel has to be called before they
 * fire.
 */
package com.symera.hwsappandroid.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.UserCartItem;
import com.symera.hwsappandroid.ui.cart.ShoppingCartModel;
import com.symera.hwsappandroid.ui.store.StoreDetailsNewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShoppingCartListAdapter extends RecyclerView.Adapter<ShoppingCartListAdapter.SectionViewHolder> {

    /**
     * Callbacks the nested goods adapter uses to report a row's cursor position or a changed check
     * state; onItemCheckChanged is also forwarded to this adapter's own listener.
     */
    public interface CartItemListener{
        public void onItemPositionSet(String shopId, String goodsId, int cusorPosition);
        public void onItemPositionSetById(String pkId, int shopIndex, int cursorPosition);
        void onPositionsReset();
        public void onItemCheckChanged(String pkId, boolean checked);
    }

    /**
     * When null, the shop checkbox handler sums prices and counts itself instead of passing the
     * change to the model.
     */
    private ShoppingCartModel cartModel = null;

    SwipeController swipeController = null;

    /**
     * Section index of the most recent bind, also handed to each nested adapter; the shop checkbox
     * handler resets it to its own captured position before indexing cartItems.
     */
    int boundPosition = 0;

    private Context context;
    /**
     * Public and replaced wholesale by updateCartItems and on every bind, so callers holding the
     * old reference may see stale data.
     */
    public ArrayList<UserCartItem> cartItems;

    private CartItemListener listener;

    UserCartItem currentItem;

    public ArrayList<UserCartItem> getCartItems(){
        return cartItems;
    }

    public ShoppingCartListAdapter(Context context, CartItemListener listener) {
        this.context = context;
        cartItems = new ArrayList<>();
        this.listener = listener;

    };

    @Override
    public void onBindViewHolder(@NonNull final SectionViewHolder holder,
                                 @SuppressLint("RecyclerView") final int position) {

        boundPosition = position;
        currentItem = cartItems.get(position);
        // Captured as a final local so the click and check callbacks keep this section's item,
        // even though currentItem changes on later binds.
        final UserCartItem shopItem = currentItem;

        holder.sectionLabel.setText(currentItem.shopName);
        holder.checkBox.setChecked(currentItem.selected);

        holder.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(v.getContext(), StoreDetailsNewActivity.class);
                intent.putExtra("shopId",shopItem.shopId);

                // operatorId is only sent when the shop has at least one goods entry.
                if(shopItem.goods.size() > 0){
                    intent.putExtra("operatorId",shopItem.bizClientUserId);
                }

                // An empty shopId leaves the click without effect.
                if(!shopItem.shopId.equals("")){
                    v.getContext().startActivity(intent);
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // A new nested adapter is created on each bind and is given this section's index.
        ItemRecyclerViewSwipeAdapter itemRecyclerViewAdapter = new ItemRecyclerViewSwipeAdapter(context, boundPosition);

        holder.itemRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, the inner list scrolls together with the outer cart list.
        holder.itemRecyclerView.setNestedScrollingEnabled(false);

        holder.itemRecyclerView.setLayoutManager(linearLayoutManager);
        holder.itemRecyclerView.setAdapter(itemRecyclerViewAdapter);

        itemRecyclerViewAdapter.setGoodsList(currentItem.goods);

        itemRecyclerViewAdapter.setCartItemListener(new CartItemListener() {

            @Override
            public void onItemPositionSet(String shopId, String goodsId, final int cusorPosition) {
                // Clears the cursor position to -1 on the goods of every shop, then sets it on the
                // entries whose shopId and goodsId both match, so only matching rows keep a
                // position.
                for (int i = 0; i < cartItems.size(); i++) {
                    for (int j = 0; j < cartItems.get(i).goods.size(); j++) {
                        cartItems.get(i).goods.get(j).cusorPosition = -1;
                        if (shopId.equals(cartItems.get(i).goods.get(j).shopId) && goodsId.equals(cartItems.get(i).goods.get(j).goodsId)) {
                            cartItems.get(i).goods.get(j).cusorPosition = cusorPosition;
                        }
                    }
                }
                updateCartItems(cartItems);
            }

            @Override
            public void onItemPositionSetById(String pkId, int shopIndex, final int cusorPosition) {
                // Same reset-then-set pass, but matched on pkId with TextUtils.equals, which
                // accepts nulls; the result is also saved into the cart model.
                for (int i = 0; i < cartItems.size(); i++) {
                    for (int j = 0; j < cartItems.get(i).goods.size(); j++) {
                        cartItems.get(i).goods.get(j).cusorPosition = -1;
                        if (TextUtils.equals(cartItems.get(i).goods.get(j).pkId, pkId)) {
                            cartItems.get(i).goods.get(j).cusorPosition = cusorPosition;
                        }
                    }
                }
                updateCartItems(cartItems);
                cartModel.setCartList(cartItems);
            }

            @Override
            public void onPositionsReset() {
                // Puts every goods row back to cursor position -1.
                for (int i = 0; i < cartItems.size(); i++) {
                    for (int j = 0; j < cartItems.get(i).goods.size(); j++) {
                        cartItems.get(i).goods.get(j).cusorPosition = -1;
                    }
                }

                updateCartItems(cartItems);
            }

            @Override
            public void onItemCheckChanged(String pkId, boolean isChecked) {

                updateCartItems(cartItems);

                ArrayList<String> goodItemIDs = new ArrayList<>();
                Map<String, Boolean> itemCheckStatus = new HashMap<String, Boolean>();

                goodItemIDs.add(pkId);
                itemCheckStatus.put(pkId, isChecked);

                // Unchecking any goods row also unchecks its shop.
                if(!isChecked){
                    shopItem.selected = false;
                    holder.checkBox.setChecked(false);
                }else{

                    // The shop is rechecked when the selected count equals the number of goods
                    // that are on sale. Example: 5 goods, 1 with isOnSale 0 and 4 selected, gives
                    // 4 == 5-1, so the shop box is checked.
                    int totalSelectedItems = 0;
                    int totalNotOnSale = 0;

                    int goods_size = shopItem.goods.size();
                    for (int j = 0; j < goods_size; j++) {
                        if(shopItem.goods.get(j).selected){
                            totalSelectedItems++;
                        }

                        if(shopItem.goods.get(j).isOnSale == 0){
                            totalNotOnSale+=1;
                        }
                    }

                    if(totalSelectedItems == (goods_size - totalNotOnSale)){
                        shopItem.selected = true;
                        holder.checkBox.setChecked(true);
                    }
                }

                // Only the single changed pkId is sent to the model.
                cartModel.updateSelected(goodItemIDs, itemCheckStatus);

                if(listener != null){
                    listener.onItemCheckChanged(pkId, isChecked);
                }
            }
        });

        // From here on this adapter reads the shared CartDataManager list; the checkbox handler
        // below and getItemCount use it.
        cartItems = CartDataManager.getInstance().getCartItems();

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                boundPosition = position;

                ArrayList<String> goodItemIDs = new ArrayList<>();
                Map<String, Boolean> itemCheckStatus = new HashMap<String, Boolean>();

                // When checked, a goods row is selected only if isOnSale is 1 and its stock is
                // neither empty nor "0"; all others are cleared. Each pkId is recorded with its
                // new state for the model.
                if(holder.checkBox.isChecked()){
                    cartItems.get(boundPosition).selected = true;
                    int goods_size = cartItems.get(boundPosition).goods.size();
                    for (int j = 0; j < goods_size; j++) {
                        if(cartItems.get(boundPosition).goods.get(j).isOnSale == 1){
                            cartItems.get(boundPosition).goods.get(j).selected = true;
                            if(StringUtil.isNullOrEmpty(cartItems.get(boundPosition).goods.get(j).stock) || cartItems.get(boundPosition).goods.get(j).stock.equals("0")){
                                cartItems.get(boundPosition).goods.get(j).selected = false;
                            }
                        }else{
                            cartItems.get(boundPosition).goods.get(j).selected = false;
                        }

                        goodItemIDs.add(cartItems.get(boundPosition).goods.get(j).pkId);
                        itemCheckStatus.put(cartItems.get(boundPosition).goods.get(j).pkId,
                                cartItems.get(boundPosition).goods.get(j).selected);
                    }
                }else{
                    // When unchecked, every goods row in the shop is cleared and recorded.
                    cartItems.get(boundPosition).selected = false;
                    int goods_size = cartItems.get(boundPosition).goods.size();
                    for (int j = 0; j < goods_size; j++) {
                        cartItems.get(boundPosition).goods.get(j).selected = false;
                        goodItemIDs.add(cartItems.get(boundPosition).goods.get(j).pkId);
                        itemCheckStatus.put(cartItems.get(boundPosition).goods.get(j).pkId,
                                cartItems.get(boundPosition).goods.get(j).selected);
                    }
                }

                // update model
                CartDataManager.getInstance().setCartItems(cartItems);

                if (cartModel == null){
                    // With no model, the totals span all shops. Each selected goods row adds price
                    // times goodsNum, and the count adds goodsNum. Example: "12.50"×2 plus "3"×1
                    // gives 28.0 and a count of 3.
                    float totalPrice = 0;
                    int totalIndices = 0;
                    for (int i = 0; i < cartItems.size(); i++){
                        for (int j = 0; j < cartItems.get(i).goods.size(); j++){
                            if (cartItems.get(i).goods.get(j).selected){
                                String oGoodsPrice = cartItems.get(i).goods.get(j).goodsPrice;
                                float goodsPrice = Float.parseFloat(oGoodsPrice);
                                totalPrice += goodsPrice * cartItems.get(i).goods.get(j).goodsNum;
                                totalIndices += cartItems.get(i).goods.get(j).goodsNum;
                            }
                        }
                    }

                    updateCartItems(cartItems);
                    // The totals are then written straight into the totalPrice view and the settle
                    // button, both found through the root view, with the price shown to two
                    // decimals.
                    CartDataManager.getInstance().setTotalPrice(totalPrice);
                    CartDataManager.getInstance().setTotalCount(totalIndices);

                    ((TextView)v.getRootView().findViewById(R.id.totalPrice)).setText(String.format("%.2f",CartDataManager.getInstance().getTotalPrice()));
                    ((TextView)v.getRootView().findViewById(R.id.toSettleBtn)).setText(
                            context.getResources().getString(R.string.to_settle) + "(" + CartDataManager.getInstance().getTotalCount() + ")");
                }else{
                    // With a model, the selection is passed on as pkId to state pairs, for every
                    // goods row in this shop.
                    updateCartItems(cartItems);
                    cartModel.updateSelected(goodItemIDs, itemCheckStatus);
                }
            }
        });

    }

    /**
     * Holds the section header, the shop checkbox, the label and the nested goods list from
     * section_swipe_row_layout.
     */
    class SectionViewHolder extends RecyclerView.ViewHolder {

        private TextView sectionLabel;
        private CheckBox checkBox;
        private RecyclerView itemRecyclerView;
        private LinearLayout headerLayout;

        public SectionViewHolder(@NonNull View view) {
            super(view);

            headerLayout = (LinearLayout) view.findViewById(R.id.section_header);
            checkBox = (CheckBox) view.findViewById(R.id.radioButton);
            sectionLabel = (TextView) view.findViewById(R.id.section_label);
            itemRecyclerView = (RecyclerView) view.findViewById(R.id.item_recycler_view);

        }
    }

    @NonNull
    @Override
    public ShoppingCartListAdapter.SectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.section_swipe_row_layout, parent, false);
        return new ShoppingCartListAdapter.SectionViewHolder(view);
    }

    /**
     * Swaps in the given list reference and asks for a full redraw; the bind callbacks pass
     * cartItems itself.
     */
    public void updateCartItems(ArrayList<UserCartItem> items) {
        cartItems = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return cartItems.size();
    }

    /**
     * Used by the shop checkbox handler to choose between model updates and local totals.
     */
    public void setCartModel(ShoppingCartModel model){
        cartModel = model;
    }
}

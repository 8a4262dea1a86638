/*
 * Shows one shop's cart goods and sends every edit to the server before touching local state. Each
 * row binds a selection checkbox, minus and plus buttons and the goods text; a swipe controller
 * attached with the adapter draws a delete button whose click removes the row. changeNum and
 * delete both go through post, which applies the local change only when the response's status is
 * true and then reports the row through onItemCheckChanged.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.GoodOfShoppingCart;

import app.api.ApiClient;
import app.api.JsonApiCallback;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shop's goods in the cart: select, change the quantity (1..stock), swipe left to delete.
 * Every change is reported as a check change, so the cart model re-sends the selection and
 * reloads the cart with fresh totals.
 */
public class ItemRecyclerViewSwipeAdapter extends RecyclerView.Adapter<ItemRecyclerViewSwipeAdapter.ViewHolder> {
    private final Context context;
    private ArrayList<GoodOfShoppingCart> goodsList = new ArrayList<>();
    private ShoppingCartListAdapter.CartItemListener listener;
    /**
     * touchHelper and buttons exist only between attach and detach; detach expects attach to have
     * run.
     */
    private ItemTouchHelper touchHelper;
    private RecyclerView.ItemDecoration buttons;

    public ItemRecyclerViewSwipeAdapter(Context context, int shopIndex) {
        this.context = context;
    }

    public void setGoodsList(ArrayList<GoodOfShoppingCart> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    public void setCartItemListener(ShoppingCartListAdapter.CartItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        SwipeController controller = new SwipeController(new ItemSwipeCallback() {
            @Override
            public void onLeftButtonClicked(int position) {
            }

            @Override
            public void onRightButtonClicked(int position) {
                // Guards against a position that no longer matches the list, for example after a
                // row was removed.
                if (position >= 0 && position < goodsList.size()) {
                    delete(goodsList.get(position));
                }
            }
        });
        touchHelper = new ItemTouchHelper(controller);
        touchHelper.attachToRecyclerView(recyclerView);
        // The decoration's onDraw runs on each draw of the list, which is when the controller
        // paints its buttons.
        recyclerView.addItemDecoration(buttons = new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                controller.drawSwipeButtons(c, "删除", 0, 24);
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        touchHelper.attachToRecyclerView(null);
        recyclerView.removeItemDecoration(buttons);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.section_swipe_cart_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GoodOfShoppingCart good = goodsList.get(position);
        // Sellable means on sale (flag 1) and a stock other than null, empty or "0"; e.g. isOnSale
        // 1 with stock "0" is not sellable.
        boolean sellable = good.isOnSale == 1 && good.stock != null && !good.stock.isEmpty() && !good.stock.equals("0");
        // Detaching the listener first keeps setChecked on a reused holder from reporting a change
        // the user never made.
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(good.selected);
        // A selected item stays enabled even when unsellable, so the user can still clear it but
        // cannot select it again.
        holder.checkBox.setEnabled(sellable || good.selected);
        holder.checkBox.setOnCheckedChangeListener((v, checked) -> {
            good.selected = checked;
            if (listener != null) listener.onItemCheckChanged(good.pkId, checked);
        });
        ImageLoaderHelper.loadImage(good.goodsPic, R.mipmap.home_recommend_default, holder.image);
        holder.name.setText(good.goodsName);
        holder.spec.setText(good.goodsSpec);
        holder.price.setText("￥" + good.goodsPrice);
        holder.amount.setText(String.valueOf(good.goodsNum));
        holder.minus.setOnClickListener(v -> {
            // The quantity never goes below 1 from this button.
            if (good.goodsNum > 1) changeNum(good, good.goodsNum - 1);
        });
        holder.plus.setOnClickListener(v -> {
            // Stock must be all digits and above the current count: stock "5" with 5 in the cart
            // shows the notice instead.
            if (good.stock != null && good.stock.matches("\\d+") && good.goodsNum < Integer.parseInt(good.stock)) {
                changeNum(good, good.goodsNum + 1);
            } else {
                ToastHelper.showSystemToast(context, context.getString(R.string.notify_least));
            }
        });
    }

    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    private void changeNum(GoodOfShoppingCart good, int num) {
        JSONObject json = new JSONObject();
        try {
            json.put("pkId", good.pkId);
            json.put("goodsNum", num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The count changes locally only after the server accepts it, so a failed call leaves the
        // shown quantity as it was.
        post("/bizCart/updateCartNum", json, () -> {
            good.goodsNum = num;
            notifyDataSetChanged();
        }, good);
    }

    private void delete(GoodOfShoppingCart good) {
        // The id goes in the path, with an empty JSON body.
        post("/bizCart/deleteById/" + good.pkId, new JSONObject(), () -> {
            goodsList.remove(good);
            // Cleared before the report, so post sends false for the deleted item.
            good.selected = false;
            notifyDataSetChanged();
        }, good);
    }

    private void post(String url, JSONObject json, Runnable onDone, GoodOfShoppingCart good) {
        ApiClient.postJsonObject(url, json, new JsonApiCallback() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // A null response or a false status skips onDone and the report; only a non-null
                // response can show its msg.
                if (response != null && response.optBoolean("status")) {
                    onDone.run();
                    // Reported even when the selection did not change, so the listener hears of
                    // every quantity change and delete.
                    if (listener != null) listener.onItemCheckChanged(good.pkId, good.selected);
                } else if (response != null) {
                    ToastHelper.showSystemToast(context, response.optString("msg"));
                }
            }

            @Override
            public void onTokenExpired(String url, StringEntity json, String contentType, Context context) {
            }

            @Override
            public void onError(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckBox checkBox;
        final ImageView image;
        /**
         * minus and plus are TextViews used as buttons.
         */
        final TextView name, spec, price, amount, minus, plus;

        ViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.radioButton);
            image = view.findViewById(R.id.image_product);
            name = view.findViewById(R.id.text_product_info);
            spec = view.findViewById(R.id.product_option);
            price = view.findViewById(R.id.text_price);
            amount = view.findViewById(R.id.text_amount);
            minus = view.findViewById(R.id.minus_btn);
            plus = view.findViewById(R.id.plus_btn);
        }
    }
}

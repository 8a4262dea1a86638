/*
 * A single process-wide store of cart state: the badge count, the last-shown items, the selection
 * totals, the goods count, the category and tag, and the order handed onward. reset clears only
 * the selection figures, and clear drops only the items and goods count, so a full wipe needs both
 * calls. Most fields have setters only, so these methods are the whole interface to them.
 */
package com.symera.hwsappandroid.util;

import com.symera.hwsappandroid.model.OrderInfoVO;
import com.symera.hwsappandroid.model.UserCartItem;

import java.util.ArrayList;

/**
 * App-wide cart state: badge count, the cart as last shown, the selection totals and the order
 * handed to the cashier.
 */
public class CartManager {
    private static final CartManager INSTANCE = new CartManager();
    /**
     * Read and written through both getCount/setCount and getCartCount/setCartCount, so the two
     * pairs are the same value.
     */
    private int count;
    private int settleCount;
    private int selectedCount;
    private int goodsCount;
    /**
     * A boxed Float that starts at 0f. setTotalPrice(null) makes getTotalPrice return null.
     */
    private Float totalPrice = 0f;
    private String currentTag = "";
    private String categoryName;
    private ArrayList<UserCartItem> cartItems = new ArrayList<>();
    private OrderInfoVO orderInfo;

    public static CartManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        // Does exactly what reset does.
        reset();
    }

    public void reset() {
        // The items, badge count and goods count are left as they were.
        settleCount = 0;
        selectedCount = 0;
        totalPrice = 0f;
    }

    public void clear() {
        // A new list is assigned, so lists already handed out keep their old contents.
        cartItems = new ArrayList<>();
        goodsCount = 0;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCartCount() {
        return count;
    }

    public void setCartCount(int cartCount) {
        this.count = cartCount;
    }

    public int getSettleCount() {
        return settleCount;
    }

    public void setSettleCount(int settleCount) {
        this.settleCount = settleCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setGoodsCount(int goodsCount) {
        this.goodsCount = goodsCount;
    }

    public Float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setCurrentTag(String currentTag) {
        this.currentTag = currentTag;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public ArrayList<UserCartItem> getCartItems() {
        return cartItems;
    }

    public void setCartItems(ArrayList<UserCartItem> cartItems) {
        this.cartItems = cartItems;
    }

    public void setOrderInfo(OrderInfoVO orderInfo) {
        this.orderInfo = orderInfo;
    }
}

/*
 * A process-wide holder for the cart list and its totals. getCartItems hands out the live list, so
 * edits any caller makes are seen by every other holder. The totals are plain fields that callers
 * set themselves, because nothing here derives them from the list.
 */
package com.symera.hwsappandroid.util;

import com.symera.hwsappandroid.model.UserCartItem;

import java.util.ArrayList;

/**
 * The cart list the shop rows edit in place, with the totals worked out without a cart model.
 */
public class CartDataManager {
    /**
     * Created when the class loads, so every getInstance call returns this same object.
     */
    private static final CartDataManager INSTANCE = new CartDataManager();
    private ArrayList<UserCartItem> cartItems = new ArrayList<>();
    private float totalPrice;
    private int totalCount;

    public static CartDataManager getInstance() {
        return INSTANCE;
    }

    public ArrayList<UserCartItem> getCartItems() {
        return cartItems;
    }

    public void setCartItems(ArrayList<UserCartItem> cartItems) {
        // Replaces the reference, so callers still holding the old list no longer share it.
        this.cartItems = cartItems;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}

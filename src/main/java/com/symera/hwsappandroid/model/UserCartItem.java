/*
 * One shop's block in the cart: its ids, remarks, GoodOfShoppingCart list and a selected flag that
 * starts false.
 */
package com.symera.hwsappandroid.model;

import java.util.ArrayList;

/**
 * 购物车-shop
 */
public class UserCartItem {
    public String shopId;
    public String shopName;
    public String userId;
    public String bizClientUserId;
    public String remarks;
    public ArrayList<GoodOfShoppingCart> goods;

    // 扩展字段
    public boolean selected = false;
}

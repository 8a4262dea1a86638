/*
 * Carries the shop, goods and spec identifiers and a goodsNum count for adding goods to a cart.
 */
package com.symera.hwsappandroid.model;

public class AddToCart {
    public String shopId;
    public String goodsId;
    public String goodsSn;
    public String goodsSpecId;
    public int goodsNum;
}

/*
 * One goods line in the shopping cart, Serializable so it can travel in an Intent or Bundle extra.
 */
package com.symera.hwsappandroid.model;

import java.io.Serializable;

/**
 * 购物车-goods
 */
public class GoodOfShoppingCart implements Serializable {
    public String pkId;
    public String shopId;
    public String shopName;
    public String goodsId;
    public String goodsName;
    public String goodsPic;
    public String goodsSpec;
    public String specValue1;
    public String specValue2;
    public String goodsPrice;
    public int goodsNum;
    public String stock;
    public int isOnSale;
    public boolean selected;
    /**
     * Starts at -1, unlike the other int fields, which start at 0.
     */
    public int cusorPosition = -1;
    public int position;
    public int goodsStatus;
    public String denomination;
    public String consignee;
}

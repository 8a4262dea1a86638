/*
 * Request data for placing an order, grouped per shop in saveOrderShopList.
 */
package com.symera.hwsappandroid.model;

import java.util.ArrayList;

public class OrderInfoVO {

    public String addressId;
    public int payType;
    public String userReceiptId;
    public String totalMoney;

    public int goodsType;
    public String orderChannel;

    public ArrayList<SaveOrderShop> saveOrderShopList;

    /**
     * Sets payType to 1 so a new object does not carry the int default 0.
     */
    public OrderInfoVO() {
        payType=1;
    }
}

/*
 * Per-shop fields in a submitted order: shipping fee, shop fee, shop id and name, along with that
 * shop's goods lines.
 */
package com.symera.hwsappandroid.model;

import java.util.ArrayList;

public class submitOrderInfo {
    public String shippingFee;
    public String shopId;
    public String shopFee;
    public String shopName;
    public ArrayList<submitOrderGoodsInfo> submitOrderGoodsInfoList;
}

/*
 * Holds the default shippingAdr, a free-of-charge flag and the total money as strings, plus a list
 * of submitOrderInfo entries.
 */
package com.symera.hwsappandroid.model;

import java.util.ArrayList;

/**
 * 创建订单
 */
public class SubmitOrder {
    public shippingAdr defaultAddress;
    public String isFreeOfCharge;
    public String totalMoney;
    public ArrayList<submitOrderInfo> submitOrderInfoList;
}

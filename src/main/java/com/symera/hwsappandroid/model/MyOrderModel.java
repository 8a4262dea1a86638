/*
 * Serializable public-field record of one order with its shop, goods list, money totals and status
 * flags.
 */
package com.symera.hwsappandroid.model;

import java.io.Serializable;
import java.util.ArrayList;

public class MyOrderModel implements Serializable {

    public String pkId;
    public String bizClientId;
    public String bizUserId;
    public String denomination;		//充值面额
    public int position;			//该数据所在的位置

    /**
     * Java serialization of this object also writes this list, so each GoodOfShoppingCart in it
     * must be Serializable too.
     */
    public ArrayList<GoodOfShoppingCart> myGoodsList;
    public String orderCode;
    public int orderStatus;
    public int isChargeback;
    public String orderTime;
    public String carrier;
    public String consignee;
    public String shopName;
    public String shopId;
    public String totalMoney;
    public String shippingFee;
    public int isRecharge;
}

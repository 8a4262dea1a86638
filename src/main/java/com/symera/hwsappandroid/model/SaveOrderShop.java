/*
 * Public fields for one shop: its id, name, remark, fee strings and OrderGoods list, with no
 * checks.
 */
package com.symera.hwsappandroid.model;

import java.util.ArrayList;

/**
 * 创建订单-shop部分
 */
public class SaveOrderShop {
    public String shopId;
    public String remark;
    public String shopFee;
    public String shippingFee;
    public String shopName;
    public ArrayList<OrderGoods> orderGoodsList;
}

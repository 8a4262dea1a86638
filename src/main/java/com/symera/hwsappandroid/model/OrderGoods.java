/*
 * Public-field record of one goods line in an order: ids, quantity, price text, refund and
 * chargeback state, shop and display details.
 */
package com.symera.hwsappandroid.model;

public class OrderGoods {

    public String orderGoodsId;
    public String goodsId;
    public String goodsSpecId;
    public int goodsNum;
    public String goodsPrice;
    public boolean isChargeback;
    public int refundApplyStatus;
    public String shopId;
    public String shopName;
    public String goodsName;
    public String goodsPic;
    public String goodsSn;
    public String goodsSpec;
    public String pkId;
    public String denomination;
    public String remark;
    public String consignee;
}

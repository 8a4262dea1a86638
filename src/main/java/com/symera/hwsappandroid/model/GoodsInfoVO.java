/*
 * One goods line of an order: goods and spec ids, quantity, price text and shop, with refund state
 * kept in isChargeback and refundApplyStatus.
 */
package com.symera.hwsappandroid.model;

public class GoodsInfoVO {
    public String goodsId;
    public String pkId;
    public String goodsSpecId;
    public int goodsNum;
    public String goodsName;
    public String goodsPrice;
    public String goodsSpec;
    public String goodsPic;

    public boolean isChargeback = false;//是否正在退款中 默认为false
    public String shopId;
    public String shopName;
    public int refundApplyStatus;

    public String orderGoodsId;
}

/*
 * Plain public fields: money, times and ids as strings, with the ordered goods as a list of
 * GoodsInfo.
 */
package com.symera.hwsappandroid.model;

import java.util.ArrayList;

/**
 * One order as the detail screens show it. payType 1 Alipay, 2 WeChat, 3 UnionPay; orderStatus 0
 * unpaid, 3 paid, 4 shipped, 5 completed, 98 timed out, 99 closed.
 */
public class OrderDetailModel {
    public String pkId;
    public String shopId;
    public String shopName;
    public String consignee;
    public String phone;
    public String address;
    public String shippingFee;
    public String totalMoney;
    public String orderCode;
    public String orderTime;
    public int payType;
    public String payTime;
    public String receiptPic;
    public int orderStatus;
    /**
     * Held as a long, unlike the order's other times, which are strings.
     */
    public long orderSurplusTime;
    public ArrayList<GoodsInfo> goodsInfoList;

    /**
     * One goods line of the order; refundApplyStatus is kept per line rather than per order.
     */
    public static class GoodsInfo {
        public String goodsId;
        public String goodsSpecId;
        public String goodsName;
        public String goodsPic;
        public String goodsSpec;
        public String goodsPrice;
        public int goodsNum;
        public String consignee;
        public String denomination;
        public int refundApplyStatus;
    }
}

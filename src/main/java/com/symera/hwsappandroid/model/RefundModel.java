/*
 * Plain public fields, with money and times kept as strings.
 */
package com.symera.hwsappandroid.model;

/**
 * One after-sales (refund/return) record: list row, detail screen and progress extras.
 */
public class RefundModel {
    /**
     * pkId starts as an empty string; the other string fields start null.
     */
    public String pkId = "", shopId, shopName, goodsId, goodsSpecId, goodsPic, goodsName, goodsSpec, goodsPrice, orderId,
            consignee, consigneePhoneNo, address, postCompany, postNo, refundMoney, refundCode, refundApplyTime,
            refundCompleteTime, agreeApplyTime, rejectReason;
    public int refundType, refundApplyStatus, goodsNum, refundReason, receivingStatus, refundMoneyType;
    public long timeout;
}

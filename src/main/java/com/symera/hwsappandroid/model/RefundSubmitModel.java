/*
 * Fields to send: ids and amounts as strings, files as a list of strings, and reasons and types as
 * ints.
 */
package com.symera.hwsappandroid.model;

import java.util.ArrayList;

/**
 * Body of a refund/return application.
 */
public class RefundSubmitModel {
    public String goodsId, goodsSpecId, orderId, phone, refundMoney, detailDescription;
    public ArrayList<String> files;
    public int refundReason, refundType, receivingStatus;
}

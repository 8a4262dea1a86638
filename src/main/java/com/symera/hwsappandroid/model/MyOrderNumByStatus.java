package com.symera.hwsappandroid.model;

/**
 * all_num is its own field and is not summed from the other counts here.
 */
public class MyOrderNumByStatus {

    public int pending_payment;     //待付款
    public int pending_shipment;    //待发货
    public int pending_receipt;     //待签收
    public int complete;            //已完成
    public int canceled;            //已取消
    public int all_num;             //全部
}

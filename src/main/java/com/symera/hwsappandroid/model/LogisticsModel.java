/*
 * Public-field summary of a shipment: consignee, phone, goods count and a list of delivery
 * results.
 */
package com.symera.hwsappandroid.model;

import java.util.ArrayList;

public class LogisticsModel {

    public String consignee;
    public String phone;
    public String goodsNum;
    public ArrayList<DeliveryResultListModel> deliveryResultList;
}

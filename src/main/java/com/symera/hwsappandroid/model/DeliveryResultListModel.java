/*
 * Plain holder of one shipment's delivery record: company and courier contact strings, status
 * flags kept as strings, the tracking steps in list, and the goods in goodsInfoVO.
 */
package com.symera.hwsappandroid.model;

import java.util.ArrayList;

/**
 * 查询物流信息
 */
public class DeliveryResultListModel {
    public String expSite;
    public String expName;
    public String expPhone;
    public String courier;
    public String courierPhone;
    public String updateTime;
    public String takeTime;
    public String logo;
    public String deliverystatus;
    public String type;
    public String issign;
    public String goodsNum;
    public ArrayList<LogisticsStateList> list;
    public ArrayList<GoodsInfoVO> goodsInfoVO;
    public String number;
}

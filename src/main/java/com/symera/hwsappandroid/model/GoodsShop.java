/*
 * Plain data holder for one shop's profile, contact details, location and goods counts, with every
 * field public and no behaviour of its own.
 */
package com.symera.hwsappandroid.model;

public class GoodsShop {

    public String pkId;
    public String shopLogoPic;
    public String shopName;
    public String goodsNum;
    public String followNum;
    public String mainIndustry;
    public String bizScope;
    public String address;
    public String linkmanName;
    public String linkmanPhone;
    public String bizClientId;
    public String operatorId;
    public String gmtCreate;
    public String gmtModified;
    public String isFavorite;
    public String province;
    public String city;
    public String district;
    /**
     * Unlike goodsNum and followNum, these three counts are ints, so they read 0 when never set.
     */
    public int chPutAwayNum;
    public int chMerchandiseNum;
    public int chSoldOutNum;
    public String modifyTime;
}

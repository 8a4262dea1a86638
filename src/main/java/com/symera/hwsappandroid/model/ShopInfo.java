/*
 * Public fields describing a shop, its contact, location and business scope, plus its list of Good
 * entries; isFavorite and modifyTime are ints, while the gmt times are strings.
 */
package com.symera.hwsappandroid.model;

import java.util.ArrayList;

/**
 * 店铺信息
 */
public class ShopInfo {
    public String shopName;
    public String shopLogoPic;
    public String pkId;
    public String gmtCreate;
    public String gmtModified;
    public String operatorId;
    public String linkmanName;
    public String linkmanPhone;
    public String address;
    public String district;
    public String city;
    public String province;
    public String bizScope;
    public String mainIndustry;
    public String bizClientId;
    public int isFavorite;
    public int modifyTime;
    public ArrayList<Good> goods;
}

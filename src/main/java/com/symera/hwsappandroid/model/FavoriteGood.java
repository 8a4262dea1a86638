/*
 * Plain record for one favorited goods item, with goods, shop and user ids, price and counts as
 * public fields read and written directly. appraiseAllNum and goodsPaymentNum are Strings, while
 * recentAttentNum is an int that starts at 0.
 */
package com.symera.hwsappandroid.model;

public class FavoriteGood {
    public String gmtCreate;
    public String gmtModified;
    public int isExeFromPos;
    public int isNew;
    public int recentAttentNum = 0;
    public int isOnSale;
    public int isSelfSupport;
    public String goodsId;
    public String goodsName;
    public String appraiseAllNum;
    public String goodsPaymentNum;
    public String goodsSpec;
    public String goodsSpecImg;
    public String operatorId;
    public String pkId;
    public String price;
    public String shopId;
    public String shopName;
    public String userId;

}

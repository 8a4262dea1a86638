/*
 * Gathers the goods detail page data: the goods record, image strings, price, attributes, spec
 * info, the review count, review entries, the shop, whether it can be favorited, and a user id.
 */
package com.symera.hwsappandroid.model;

import java.util.ArrayList;

public class GoodInfo {
    public Good goods;
    public ArrayList<String> goodsImg;
    public GoodsPrice goodsPrice;
    public ArrayList<String> attributeList;
    public SpecInfo specInfoMap;
    public AppraiseAllNum appraiseAllNum;
    public ArrayList<ProduceDetailEvaluateBean.Data.ListBean> appraiseList;
    public GoodsShop goodsShop;
    public boolean canFavorite;
    public String bizUserId;//用户id
}

/*
 * A goods record whose fields are public and read directly; only shopName and recentAttentNum also
 * have getters. goodsParam holds key/value pairs and goodsDetail holds detail entries, while
 * prices and ids are kept as strings.
 */
package com.symera.hwsappandroid.model;

import java.util.ArrayList;

public class Good {
    public String pkId, goodsName, goodsPic, goodsPicPreferred, goodsSn, goodsSpecId, price, shopId, shopName, address, goodsSpec,
            operatorId, bizClientId, onSaleTime, outSaleTime, gmtCreate, gmtModified, goodsPaymentNum, appraiseAllNum,
            category1Id, category2Id, category3Id, goodsVideoSpec;
    public int salesNum, isPreferred, isExeFromPos, isNew, isSelfSupport, isOnSale, auditStatus, recentAttentNum;
    public ArrayList<Params> goodsParam;
    public ArrayList<GoodsDetail> goodsDetail;

    public String getShopName() {
        return shopName;
    }

    public int getRecentAttentNum() {
        return recentAttentNum;
    }
}

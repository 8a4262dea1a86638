/*
 * Goods id, count, spec and spec id, plus an address id, as public fields.
 */
package com.symera.hwsappandroid.model;

/**
 * 商品参数
 */
public class aoListItem {
    public String goodsId;
    public int goodsNum;
    public String goodsSpec;
    public String goodsSpecId;
    public String addressId;

}

/*
 * Public fields for one goods line in a submitted order: its name, count, serial, spec, id,
 * picture and price string.
 */
package com.symera.hwsappandroid.model;

public class submitOrderGoodsInfo {
    public String goodsName;
    public int goodsNum;
    public String goodsSn;
    public String goodsSpecId;
    public String goodsId;
    public String goodsPic;
    public String goodsSpec;
    public String goodsPrice;
}

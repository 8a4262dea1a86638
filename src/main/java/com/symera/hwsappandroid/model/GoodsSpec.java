/*
 * Public-field record for one purchasable variant of a goods item, with its price, stock and up to
 * two name/value spec pairs.
 */
package com.symera.hwsappandroid.model;

public class GoodsSpec {

    public String pkId;
    public String goodsId;
    public String bizClientId;
    public String goodsSpec;
    public String price;
    /**
     * Stock is an int and defaults to 0, while price stays text.
     */
    public int stock;
    public String specName1;
    public String specValue1;
    public String specName2;
    public String specValue2;
    public String operatorId;
    public String gmtModified;
    public String gmtCreate;
    public String goodsSpecImg;
}

/*
 * Public-field record tying a goods id to its detail image string and its gmtCreate and
 * gmtModified strings.
 */
package com.symera.hwsappandroid.model;

public class GoodsDetail {
    public String pkId;
    public String goodsId;
    public String gmtCreate;
    public String gmtModified;
    public String bizClientId;
    public String goodsDetailImg;
    public String operatorId;
}

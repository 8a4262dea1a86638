/*
 * Gson-mapped reply carrying a list of recommended goods, each a Serializable Data entry with
 * name, picture, price, place and shop details. The envelope fields are private and reached only
 * through accessors, while Data mixes private annotated fields with public unannotated ones.
 * Unlike the other replies, status is a boxed Boolean and data is a list rather than a single
 * object.
 */
package com.symera.hwsappandroid.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RecommendGoodsModel {

    @SerializedName("code")
    private String code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("promptType")
    private Object promptType;
    /**
     * Boxed, so it is null when the reply lacks a status key. isStatus returns that null, and
     * using it in a condition without a check throws NullPointerException on unboxing.
     */
    @SerializedName("status")
    private Boolean status;
    /**
     * A JSON array mapped to a List: null when the key is absent, and empty when the array is
     * empty.
     */
    @SerializedName("data")
    private List<Data> data;



    public String getCode() {
        return code;
    }

    public List<Data> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public Object getPromptType() {
        return promptType;
    }

    public Boolean isStatus() {
        return status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPromptType(Object promptType) {
        this.promptType = promptType;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

   /**
    * Serializable, so a Data entry can be put into an Intent or Bundle; every field is a String or
    * an int, so the whole object serializes without further work.
    */
   public static class Data implements Serializable {

        public String appraiseAllNum;
        @SerializedName("city")
        private String city;
        @SerializedName("goodsName")
        private String goodsName;
        /**
         * Counts such as goodsPaymentNum and appraiseAllNum are Strings, so any numeric use needs
         * parsing.
         */
        public String goodsPaymentNum;
        @SerializedName("goodsPic")
        private String goodsPic;
        /**
         * isExeFromPos, isNew and isSelfSupport are int flags taken as sent, and their meaning is
         * not set here.
         */
        public int isExeFromPos;
        public int isNew;
        public int isSelfSupport;
        @SerializedName("pkId")
        private String pkId;
        @SerializedName("price")
        private String price;
        @SerializedName("province")
        private String province;
        /**
         * Starts at 0, and Gson builds Data through its default constructor, so a reply without
         * this key leaves it at 0.
         */
        public int recentAttentNum = 0;
        public String shopId;
        public String shopName;

        public String getAppraiseAllNum() {
            return appraiseAllNum;
        }

        public String getCity() {
            return city;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPaymentNum() {
            return goodsPaymentNum;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public int getIsExeFromPos() {
            return isExeFromPos;
        }

        public int getIsNew() {
            return isNew;
        }

        public int getIsSelfSupport() {
            return isSelfSupport;
        }

        public String getPkId() {
            return pkId;
        }

        public String getPrice() {
            return price;
        }

        public String getProvince() {
            return province;
        }

        public int getRecentAttentNum() {
            return recentAttentNum;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setAppraiseAllNum(String appraiseAllNum) {
            this.appraiseAllNum = appraiseAllNum;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsPaymentNum(String goodsPaymentNum) {
            this.goodsPaymentNum = goodsPaymentNum;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public void setIsExeFromPos(int isExeFromPos) {
            this.isExeFromPos = isExeFromPos;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public void setIsSelfSupport(int isSelfSupport) {
            this.isSelfSupport = isSelfSupport;
        }

        public void setPkId(String pkId) {
            this.pkId = pkId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setRecentAttentNum(int recentAttentNum) {
            this.recentAttentNum = recentAttentNum;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }
    }
}

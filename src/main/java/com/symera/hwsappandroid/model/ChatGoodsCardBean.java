/*
 * Gson target for a server reply that carries one goods record for a chat goods card. The outer
 * object holds the reply code, msg, status flag and promptType, and the nested Data holds the
 * goods fields. Each field is bound to its JSON key by @SerializedName, so renaming a Java field
 * leaves parsing unchanged, but editing a key string does not. Gson fills the private fields by
 * reflection, the getters read them back, and the setters serve code that builds or edits a card
 * by hand. Keys that are absent leave String and Object fields null, ints at 0 and status false.
 */
package com.symera.hwsappandroid.model;

import com.google.gson.annotations.SerializedName;

public class ChatGoodsCardBean {

    /**
     * Kept as a string, so a numeric JSON code such as 200 is parsed into the text "200".
     */
    @SerializedName("code")
    private String code;
    @SerializedName("data")
    private Data data;
    @SerializedName("msg")
    private String msg;
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives: a string as String, a number
     * as Double, an object as a map and null as null.
     */
    @SerializedName("promptType")
    private Object promptType;
    /**
     * A missing key or a JSON null leaves this false, which looks the same as an explicit false.
     */
    @SerializedName("status")
    private boolean status;


    /**
     * Returns the code exactly as parsed, for example "200", so compare it with equals on a string
     * and not with ==.
     */
    public String getCode() {
        return code;
    }

    /**
     * Null when the reply had no data key or data was JSON null, so check it before reading goods
     * fields.
     */
    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Callers must check the runtime type with instanceof before casting, because the class
     * depends on the JSON value.
     */
    public Object getPromptType() {
        return promptType;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * Gson does not call these setters while parsing, so logic added here would not run on parsed
     * replies.
     */
    public void setCode(String code) {
        this.code = code;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPromptType(Object promptType) {
        this.promptType = promptType;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Goods record nested under data; ids and timestamps stay as the strings the server sends,
     * while the flag and count fields are ints.
     */
    public static class Data {

        /**
         * Like every int field in this class, a fractional JSON value such as 1.5 makes the Gson
         * parse fail instead of rounding.
         */
        @SerializedName("auditStatus")
        private int auditStatus;
        @SerializedName("auditTime")
        private String auditTime;
        @SerializedName("bizClientId")
        private String bizClientId;
        @SerializedName("category1Id")
        private String category1Id;
        @SerializedName("category2Id")
        private String category2Id;
        @SerializedName("category3Id")
        private String category3Id;
        @SerializedName("gmtCreate")
        private String gmtCreate;
        @SerializedName("gmtModified")
        private String gmtModified;
        @SerializedName("goodsBrand")
        private String goodsBrand;
        @SerializedName("goodsBrandId")
        private String goodsBrandId;
        /**
         * goodsBrowse, goodsWeight, isNew, rejectionReasons and remark are typed Object, so their
         * runtime class follows the JSON value and not a fixed type.
         */
        @SerializedName("goodsBrowse")
        private Object goodsBrowse;
        @SerializedName("goodsName")
        private String goodsName;
        @SerializedName("goodsParam")
        private String goodsParam;
        @SerializedName("goodsPic")
        private String goodsPic;
        @SerializedName("goodsPicPreferred")
        private String goodsPicPreferred;
        @SerializedName("goodsPreferredWeight")
        private int goodsPreferredWeight;
        @SerializedName("goodsSn")
        private String goodsSn;
        @SerializedName("goodsSpec")
        private String goodsSpec;
        @SerializedName("goodsVideo")
        private String goodsVideo;
        @SerializedName("goodsWeight")
        private Object goodsWeight;
        /**
         * Reads 0 when the key is absent, which cannot be told apart from an explicit 0.
         */
        @SerializedName("isDelete")
        private int isDelete;
        @SerializedName("isExeFromPos")
        private int isExeFromPos;
        @SerializedName("isHot")
        private int isHot;
        /**
         * Unlike isHot, this is Object, so the same JSON 1 that makes isHot the int 1 arrives here
         * as the Double 1.0.
         */
        @SerializedName("isNew")
        private Object isNew;
        @SerializedName("isOnSale")
        private int isOnSale;
        @SerializedName("isPreferred")
        private int isPreferred;
        @SerializedName("onSaleTime")
        private String onSaleTime;
        @SerializedName("operatorId")
        private String operatorId;
        @SerializedName("outSaleTime")
        private String outSaleTime;
        @SerializedName("pkId")
        private String pkId;
        @SerializedName("rejectionReasons")
        private Object rejectionReasons;
        @SerializedName("remark")
        private Object remark;
        /**
         * Parsed as a 32-bit int, so a JSON number above Integer.MAX_VALUE makes the whole parse
         * fail.
         */
        @SerializedName("salesNum")
        private int salesNum;
        @SerializedName("shippinTempletId")
        private String shippinTempletId;
        @SerializedName("shopId")
        private String shopId;
        @SerializedName("streetSort")
        private int streetSort;

        /**
         * Each getter returns the parsed value as is and does no conversion, defaulting or
         * translation.
         */
        public int getAuditStatus() {
            return auditStatus;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public String getBizClientId() {
            return bizClientId;
        }

        public String getCategory1Id() {
            return category1Id;
        }

        public String getCategory2Id() {
            return category2Id;
        }

        public String getCategory3Id() {
            return category3Id;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public String getGmtModified() {
            return gmtModified;
        }

        public String getGoodsBrand() {
            return goodsBrand;
        }

        public String getGoodsBrandId() {
            return goodsBrandId;
        }

        /**
         * Returns the raw Gson value, so check its type before casting.
         */
        public Object getGoodsBrowse() {
            return goodsBrowse;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsParam() {
            return goodsParam;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public String getGoodsPicPreferred() {
            return goodsPicPreferred;
        }

        public int getGoodsPreferredWeight() {
            return goodsPreferredWeight;
        }

        public String getGoodsSn() {
            return goodsSn;
        }

        public String getGoodsSpec() {
            return goodsSpec;
        }

        public String getGoodsVideo() {
            return goodsVideo;
        }

        /**
         * A JSON number comes back as a Double, so 2 is returned as 2.0 and 0.5 stays 0.5.
         */
        public Object getGoodsWeight() {
            return goodsWeight;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public int getIsExeFromPos() {
            return isExeFromPos;
        }

        public int getIsHot() {
            return isHot;
        }

        /**
         * Comparing the result with Integer.valueOf(1) by equals is false for a JSON 1, because it
         * holds Double 1.0; read it through Number instead.
         */
        public Object getIsNew() {
            return isNew;
        }

        public int getIsOnSale() {
            return isOnSale;
        }

        public int getIsPreferred() {
            return isPreferred;
        }

        public String getOnSaleTime() {
            return onSaleTime;
        }

        public String getOperatorId() {
            return operatorId;
        }

        public String getOutSaleTime() {
            return outSaleTime;
        }

        public String getPkId() {
            return pkId;
        }

        public Object getRejectionReasons() {
            return rejectionReasons;
        }

        public Object getRemark() {
            return remark;
        }

        public int getSalesNum() {
            return salesNum;
        }

        public String getShippinTempletId() {
            return shippinTempletId;
        }

        public String getShopId() {
            return shopId;
        }

        public int getStreetSort() {
            return streetSort;
        }

        /**
         * Each setter assigns the field directly with no checks, and none of them is used during
         * Gson parsing.
         */
        public void setAuditStatus(int auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setAuditTime(String auditTime) {
            this.auditTime = auditTime;
        }

        public void setBizClientId(String bizClientId) {
            this.bizClientId = bizClientId;
        }

        public void setCategory1Id(String category1Id) {
            this.category1Id = category1Id;
        }

        public void setCategory2Id(String category2Id) {
            this.category2Id = category2Id;
        }

        public void setCategory3Id(String category3Id) {
            this.category3Id = category3Id;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public void setGmtModified(String gmtModified) {
            this.gmtModified = gmtModified;
        }

        public void setGoodsBrand(String goodsBrand) {
            this.goodsBrand = goodsBrand;
        }

        public void setGoodsBrandId(String goodsBrandId) {
            this.goodsBrandId = goodsBrandId;
        }

        public void setGoodsBrowse(Object goodsBrowse) {
            this.goodsBrowse = goodsBrowse;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsParam(String goodsParam) {
            this.goodsParam = goodsParam;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public void setGoodsPicPreferred(String goodsPicPreferred) {
            this.goodsPicPreferred = goodsPicPreferred;
        }

        public void setGoodsPreferredWeight(int goodsPreferredWeight) {
            this.goodsPreferredWeight = goodsPreferredWeight;
        }

        public void setGoodsSn(String goodsSn) {
            this.goodsSn = goodsSn;
        }

        public void setGoodsSpec(String goodsSpec) {
            this.goodsSpec = goodsSpec;
        }

        public void setGoodsVideo(String goodsVideo) {
            this.goodsVideo = goodsVideo;
        }

        public void setGoodsWeight(Object goodsWeight) {
            this.goodsWeight = goodsWeight;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setIsExeFromPos(int isExeFromPos) {
            this.isExeFromPos = isExeFromPos;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        public void setIsNew(Object isNew) {
            this.isNew = isNew;
        }

        public void setIsOnSale(int isOnSale) {
            this.isOnSale = isOnSale;
        }

        public void setIsPreferred(int isPreferred) {
            this.isPreferred = isPreferred;
        }

        public void setOnSaleTime(String onSaleTime) {
            this.onSaleTime = onSaleTime;
        }

        public void setOperatorId(String operatorId) {
            this.operatorId = operatorId;
        }

        public void setOutSaleTime(String outSaleTime) {
            this.outSaleTime = outSaleTime;
        }

        public void setPkId(String pkId) {
            this.pkId = pkId;
        }

        public void setRejectionReasons(Object rejectionReasons) {
            this.rejectionReasons = rejectionReasons;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public void setSalesNum(int salesNum) {
            this.salesNum = salesNum;
        }

        public void setShippinTempletId(String shippinTempletId) {
            this.shippinTempletId = shippinTempletId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setStreetSort(int streetSort) {
            this.streetSort = streetSort;
        }
    }
}

/*
 * Models a reply with the same envelope as the store-detail bean (code, msg, promptType, status
 * and a data page of total plus list), whose list entries are brief product summaries. Gson fills
 * the fields by their @SerializedName keys; missing keys leave null, 0 or false, and the getters
 * and setters pass values through unchanged.
 */
package com.symera.hwsappandroid.model.store;

import com.google.gson.annotations.SerializedName;
import com.symera.hwsappandroid.model.BaseModel;

import java.util.List;

public class StoreRandomBean extends BaseModel{

    @SerializedName("code")
    private String code;
    @SerializedName("data")
    private Data data;
    @SerializedName("msg")
    private String msg;
    /**
     * Typed Object here, so a string comes back as a String, a number as a Double and an object as
     * a Map.
     */
    @SerializedName("promptType")
    private Object promptType;
    @SerializedName("status")
    private boolean status;

    public String getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public Object getPromptType() {
        return promptType;
    }

    public boolean isStatus() {
        return status;
    }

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

    public static class Data {

        /**
         * Independent of list.size(); taken as sent, and 0 when absent.
         */
        @SerializedName("total")
        private int total;
        @SerializedName("list")
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * Counts such as this one and goodsPaymentNum are Strings, so a number 35 in the JSON
             * is stored as "35" and needs parsing before arithmetic.
             */
            @SerializedName("appraiseAllNum")
            private String appraiseAllNum;
            @SerializedName("goodsName")
            private String goodsName;
            @SerializedName("goodsParam")
            private String goodsParam;
            @SerializedName("goodsPaymentNum")
            private String goodsPaymentNum;
            @SerializedName("goodsPic")
            private String goodsPic;
            @SerializedName("isExeFromPos")
            private int isExeFromPos;
            /**
             * Here isNew is an int, so a number arrives unchanged and a missing key reads as 0,
             * while a JSON boolean would make the parse fail.
             */
            @SerializedName("isNew")
            private int isNew;
            @SerializedName("isSelfSupport")
            private int isSelfSupport;
            @SerializedName("pkId")
            private String pkId;
            /**
             * Price text kept as sent, so "9.50" stays "9.50"; parse it before comparing or
             * adding.
             */
            @SerializedName("price")
            private String price;

            public String getAppraiseAllNum() {
                return appraiseAllNum;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsParam() {
                return goodsParam;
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

            public void setAppraiseAllNum(String appraiseAllNum) {
                this.appraiseAllNum = appraiseAllNum;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setGoodsParam(String goodsParam) {
                this.goodsParam = goodsParam;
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
        }
    }
}

/*
 * Gson-mapped reply to saving an order, with the usual code, msg, promptType and status envelope
 * around a Data block. Data pairs one cartOrderCode and one payMoney string with lists of order
 * codes, pay bill codes and pkIds, so one save can report several of each.
 */
package com.symera.hwsappandroid.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SaveOrderModel {

    @SerializedName("code")
    private String code;
    @SerializedName("data")
    private Data data;
    @SerializedName("msg")
    private String msg;
    @SerializedName("promptType")
    private Object promptType;
    /**
     * A primitive boolean, so a missing key reads as false.
     */
    @SerializedName("status")
    private boolean status;

    public String getCode() {
        return code;
    }

    /**
     * Null when the reply carried no data key.
     */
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

        @SerializedName("cartOrderCode")
        private String cartOrderCode;
        /**
         * Money arrives as a String and is returned unparsed.
         */
        @SerializedName("payMoney")
        private String payMoney;
        /**
         * Each list is null when its key is absent, and nothing here checks that orderCode,
         * payBillCode and pkIds have matching lengths or order.
         */
        @SerializedName("orderCode")
        private List<String> orderCode;
        @SerializedName("payBillCode")
        private List<String> payBillCode;
        @SerializedName("pkIds")
        private List<String> pkIds;

        public String getCartOrderCode() {
            return cartOrderCode;
        }

        /**
         * Returns the list Gson built, not a copy.
         */
        public List<String> getOrderCode() {
            return orderCode;
        }

        public List<String> getPayBillCode() {
            return payBillCode;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public List<String> getPkIds() {
            return pkIds;
        }

        public void setCartOrderCode(String cartOrderCode) {
            this.cartOrderCode = cartOrderCode;
        }

        public void setOrderCode(List<String> orderCode) {
            this.orderCode = orderCode;
        }

        public void setPayBillCode(List<String> payBillCode) {
            this.payBillCode = payBillCode;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public void setPkIds(List<String> pkIds) {
            this.pkIds = pkIds;
        }
    }
}

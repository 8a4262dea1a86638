/*
 * Holds one parsed server reply that carries two lists of receipt-title records, with Gson mapping
 * each JSON key onto the field named in its @SerializedName annotation. The outer type keeps the
 * reply envelope (code, msg, status, promptType), and Data holds the two lists. Each list element
 * is a flat record of strings and integers with getter and setter pairs and no logic. Every type
 * here implements Serializable, so a parsed reply or any part of it can also go through Java
 * serialization. Nothing validates or converts values: whatever Gson reads, including null for
 * absent keys, is stored and returned as is.
 */
package com.symera.hwsappandroid.model.invoice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;


/**
 * Reply envelope around Data. Gson writes the fields directly by reflection, not through the
 * setters, so logic added to a setter would not run during parsing.
 */
public class InvoiceModel implements Serializable{

    /**
     * Kept as a String, so a numeric code in the JSON comes through as its text, and comparisons
     * must be made against strings.
     */
    @SerializedName("code")
    private String code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private Data data;
    /**
     * Boxed Boolean, left null when the status key is absent or null in the JSON.
     */
    @SerializedName("status")
    private Boolean status;
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives. With default settings that is
     * a String, a Double for any number, a Boolean, a List, or a map for an object, so callers
     * must check the type before casting.
     */
    @SerializedName("promptType")
    private Object promptType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Returns the boxed value unchanged, so using it directly in a condition unboxes a possible
     * null and throws NullPointerException.
     */
    public Boolean isStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Object getPromptType() {
        return promptType;
    }

    public void setPromptType(Object promptType) {
        this.promptType = promptType;
    }

    /**
     * Payload of the reply. Either list is null when its key is missing from the JSON, while an
     * empty JSON array gives an empty list, so callers must handle both cases.
     */
    public static class Data implements Serializable{
        @SerializedName("companyReceiptList")
        private List<CompanyReceiptList> companyReceiptList;
        @SerializedName("userReceiptList")
        private List<UserReceiptList> userReceiptList;

        /**
         * Returns the held list itself, not a copy, so changes made through it change this model.
         */
        public List<CompanyReceiptList> getCompanyReceiptList() {
            return companyReceiptList;
        }

        public void setCompanyReceiptList(List<CompanyReceiptList> companyReceiptList) {
            this.companyReceiptList = companyReceiptList;
        }

        public List<UserReceiptList> getUserReceiptList() {
            return userReceiptList;
        }

        /**
         * Stores the passed reference; the list is not copied, and null is accepted.
         */
        public void setUserReceiptList(List<UserReceiptList> userReceiptList) {
            this.userReceiptList = userReceiptList;
        }


        /**
         * One record from companyReceiptList. Its fields and accessors match UserReceiptList key
         * for key, but the two types are unrelated, so moving a record from one list to the other
         * needs a field-by-field copy.
         */
        public static class CompanyReceiptList implements Serializable{
            /**
             * Timestamps are kept as the raw strings from the JSON; nothing here parses them or
             * checks their format.
             */
            @SerializedName("gmtCreate")
            private String gmtCreate;
            @SerializedName("gmtModified")
            private String gmtModified;
            /**
             * Boxed Integer, so an absent key gives null rather than 0. Unbox only after a null
             * check.
             */
            @SerializedName("isDelete")
            private Integer isDelete;
            @SerializedName("operatorId")
            private String operatorId;
            @SerializedName("pkId")
            private String pkId;
            @SerializedName("receiptName")
            private String receiptName;
            @SerializedName("registeredAddress")
            private String registeredAddress;
            @SerializedName("registeredBank")
            private String registeredBank;
            /**
             * Card number, phone and taxpayer number are Strings, so leading zeros and long digit
             * runs are kept exactly as the JSON string carries them.
             */
            @SerializedName("registeredCardNo")
            private String registeredCardNo;
            @SerializedName("registeredPhone")
            private String registeredPhone;
            @SerializedName("taxpayerIdentificationNumber")
            private String taxpayerIdentificationNumber;
            /**
             * Integer code whose values are not defined anywhere in this code; it is null when the
             * key is absent.
             */
            @SerializedName("type")
            private Integer type;

            public String getGmtCreate() {
                return gmtCreate;
            }

            public void setGmtCreate(String gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public String getGmtModified() {
                return gmtModified;
            }

            public void setGmtModified(String gmtModified) {
                this.gmtModified = gmtModified;
            }

            public Integer getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(Integer isDelete) {
                this.isDelete = isDelete;
            }

            public String getOperatorId() {
                return operatorId;
            }

            public void setOperatorId(String operatorId) {
                this.operatorId = operatorId;
            }

            public String getPkId() {
                return pkId;
            }

            public void setPkId(String pkId) {
                this.pkId = pkId;
            }

            public String getReceiptName() {
                return receiptName;
            }

            public void setReceiptName(String receiptName) {
                this.receiptName = receiptName;
            }

            public String getRegisteredAddress() {
                return registeredAddress;
            }

            public void setRegisteredAddress(String registeredAddress) {
                this.registeredAddress = registeredAddress;
            }

            public String getRegisteredBank() {
                return registeredBank;
            }

            public void setRegisteredBank(String registeredBank) {
                this.registeredBank = registeredBank;
            }

            public String getRegisteredCardNo() {
                return registeredCardNo;
            }

            public void setRegisteredCardNo(String registeredCardNo) {
                this.registeredCardNo = registeredCardNo;
            }

            public String getRegisteredPhone() {
                return registeredPhone;
            }

            public void setRegisteredPhone(String registeredPhone) {
                this.registeredPhone = registeredPhone;
            }

            public String getTaxpayerIdentificationNumber() {
                return taxpayerIdentificationNumber;
            }

            public void setTaxpayerIdentificationNumber(String taxpayerIdentificationNumber) {
                this.taxpayerIdentificationNumber = taxpayerIdentificationNumber;
            }

            public Integer getType() {
                return type;
            }

            public void setType(Integer type) {
                this.type = type;
            }
        }

        /**
         * Mirror of CompanyReceiptList for entries under userReceiptList. A key added to one class
         * is not picked up by the other, so both must be edited if both lists should carry it.
         */
        public static class UserReceiptList implements Serializable{
            @SerializedName("gmtCreate")
            private String gmtCreate;
            @SerializedName("gmtModified")
            private String gmtModified;
            @SerializedName("isDelete")
            private Integer isDelete;
            @SerializedName("operatorId")
            private String operatorId;
            @SerializedName("pkId")
            private String pkId;
            @SerializedName("receiptName")
            private String receiptName;
            @SerializedName("registeredAddress")
            private String registeredAddress;
            @SerializedName("registeredBank")
            private String registeredBank;
            @SerializedName("registeredCardNo")
            private String registeredCardNo;
            @SerializedName("registeredPhone")
            private String registeredPhone;
            @SerializedName("taxpayerIdentificationNumber")
            private String taxpayerIdentificationNumber;
            @SerializedName("type")
            private Integer type;


            public String getGmtCreate() {
                return gmtCreate;
            }

            public void setGmtCreate(String gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public String getGmtModified() {
                return gmtModified;
            }

            public void setGmtModified(String gmtModified) {
                this.gmtModified = gmtModified;
            }

            public Integer getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(Integer isDelete) {
                this.isDelete = isDelete;
            }

            public String getOperatorId() {
                return operatorId;
            }

            public void setOperatorId(String operatorId) {
                this.operatorId = operatorId;
            }

            public String getPkId() {
                return pkId;
            }

            public void setPkId(String pkId) {
                this.pkId = pkId;
            }

            public String getReceiptName() {
                return receiptName;
            }

            public void setReceiptName(String receiptName) {
                this.receiptName = receiptName;
            }

            public String getRegisteredAddress() {
                return registeredAddress;
            }

            public void setRegisteredAddress(String registeredAddress) {
                this.registeredAddress = registeredAddress;
            }

            public String getRegisteredBank() {
                return registeredBank;
            }

            public void setRegisteredBank(String registeredBank) {
                this.registeredBank = registeredBank;
            }

            public String getRegisteredCardNo() {
                return registeredCardNo;
            }

            public void setRegisteredCardNo(String registeredCardNo) {
                this.registeredCardNo = registeredCardNo;
            }

            public String getRegisteredPhone() {
                return registeredPhone;
            }

            public void setRegisteredPhone(String registeredPhone) {
                this.registeredPhone = registeredPhone;
            }

            public String getTaxpayerIdentificationNumber() {
                return taxpayerIdentificationNumber;
            }

            public void setTaxpayerIdentificationNumber(String taxpayerIdentificationNumber) {
                this.taxpayerIdentificationNumber = taxpayerIdentificationNumber;
            }

            public Integer getType() {
                return type;
            }

            public void setType(Integer type) {
                this.type = type;
            }
        }
    }
}

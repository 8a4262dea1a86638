/*
 * Holds the store-detail reply that Gson builds from JSON. An outer envelope carries code, msg,
 * promptType and a status flag, and its data member holds a page made of a total count and a list
 * of entries. Each entry pairs per-user figures with a nested Shop record, and a separate Goods
 * type models a second list-plus-total page of GoodList product rows. The @SerializedName keys,
 * not the Java names, decide which JSON values fill which fields. Any key the server leaves out
 * keeps the Java default of null, 0 or false, and the getters and setters only read and write
 * fields, with no checks, conversions or copying.
 */
package com.symera.hwsappandroid.model.store;

import com.google.gson.annotations.SerializedName;
import com.symera.hwsappandroid.model.BaseModel;

import java.util.List;

/**
 * 门店详情
 */

public class StoreDetailBean extends BaseModel{

    /**
     * Kept as text, so a numeric code such as 200 in the JSON still parses and arrives as the
     * string "200"; compare it with string equality, not as a number.
     */
    @SerializedName("code")
    private String code;
    /**
     * Null when the reply has no data key or sends it as JSON null, so callers must check it
     * before reading total or list.
     */
    @SerializedName("data")
    private Data data;
    /**
     * Reply message text; null when the key is missing.
     */
    @SerializedName("msg")
    private String msg;
    /**
     * Declared as a String, so a JSON number or boolean here is turned into its text, while a JSON
     * object or array makes Gson throw and the whole reply fails to parse.
     */
    @SerializedName("promptType")
    private String promptType;
    /**
     * Left false when the key is missing; a quoted value is read with Boolean.parseBoolean, so
     * "true" in any letter case gives true and any other text gives false.
     */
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

    /**
     * Returns the String field typed as Object, so callers need a cast to use it as text.
     */
    public Object getPromptType() {
        return promptType;
    }

    public boolean isStatus() {
        return status;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Stores the reference as given, so later changes made through the caller's Data object show
     * up here too.
     */
    public void setData(Data data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPromptType(String promptType) {
        this.promptType = promptType;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * The paged part of the reply; declared static so Gson can build it through its implicit
     * no-argument constructor without any enclosing StoreDetailBean instance.
     */
    public static class Data {

        /**
         * Taken straight from the JSON and never compared with list, so a reply with total 40 and
         * ten list items keeps both numbers as sent; a missing key leaves 0.
         */
        @SerializedName("total")
        private int total;
        /**
         * Null, not empty, when the key is absent; an empty JSON array gives an empty list, and
         * otherwise each array element becomes one ListBean in order.
         */
        @SerializedName("list")
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        /**
         * Returns the stored list itself, so adding or removing items through it changes this
         * bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Keeps the caller's list reference; passing null makes getList return null rather than an
         * empty list.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One entry of the page: a user id, counts and flags, the nested shop record and a
         * styleCase string.
         */
        public static class ListBean {

            @SerializedName("bizUserId")
            private String bizUserId;
            /**
             * Read as an int: a JSON value such as 12 or "12" gives 12, while 12.5 or non-numeric
             * text makes Gson throw and drop the whole reply.
             */
            @SerializedName("followNum")
            private int followNum;
            /**
             * Kept as an int rather than a boolean, so it holds whatever number is sent and
             * readers must compare against numbers; a JSON true or false here fails the parse.
             */
            @SerializedName("isFavorite")
            private int isFavorite;
            /**
             * Null when the entry has no shop key, so the result of getShop needs a null check
             * before its fields are read.
             */
            @SerializedName("shop")
            private Shop shop;
            /**
             * Kept as raw text; nothing in this class parses it further.
             */
            @SerializedName("styleCase")
            private String styleCase;

            public String getBizUserId() {
                return bizUserId;
            }

            public int getFollowNum() {
                return followNum;
            }

            public int getIsFavorite() {
                return isFavorite;
            }

            public Shop getShop() {
                return shop;
            }

            public String getStyleCase() {
                return styleCase;
            }

            public void setBizUserId(String bizUserId) {
                this.bizUserId = bizUserId;
            }

            public void setFollowNum(int followNum) {
                this.followNum = followNum;
            }

            public void setIsFavorite(int isFavorite) {
                this.isFavorite = isFavorite;
            }

            public void setShop(Shop shop) {
                this.shop = shop;
            }

            public void setStyleCase(String styleCase) {
                this.styleCase = styleCase;
            }

            /**
             * Shop record nested in each entry: address, contact and count fields as plain values,
             * plus two fields typed Object whose runtime type follows the JSON.
             */
            public static class Shop {

                @SerializedName("address")
                private String address;
                @SerializedName("bizClientId")
                private String bizClientId;
                @SerializedName("bizScope")
                private String bizScope;
                /**
                 * This and the next two counters are ints; each defaults to 0 when its key is
                 * absent, so 0 does not tell a missing value apart from a real zero.
                 */
                @SerializedName("chMerchandiseNum")
                private int chMerchandiseNum;
                @SerializedName("chPutAwayNum")
                private int chPutAwayNum;
                @SerializedName("chSoldOutNum")
                private int chSoldOutNum;
                @SerializedName("city")
                private String city;
                @SerializedName("district")
                private String district;
                /**
                 * Creation and modification times are kept as text exactly as sent; any date
                 * parsing or formatting is left to the caller.
                 */
                @SerializedName("gmtCreate")
                private String gmtCreate;
                @SerializedName("gmtModified")
                private String gmtModified;
                /**
                 * Contact name and phone are plain strings, so a phone keeps leading zeros and
                 * symbols that a numeric type would lose.
                 */
                @SerializedName("linkmanName")
                private String linkmanName;
                @SerializedName("linkmanPhone")
                private String linkmanPhone;
                /**
                 * Typed Object, so Gson picks the Java type from the JSON value: a string stays a
                 * String, a number becomes a Double (3 arrives as 3.0), an object a Map and an
                 * array a List.
                 */
                @SerializedName("mainIndustry")
                private Object mainIndustry;
                /**
                 * Also typed Object; callers must check the runtime type with instanceof before
                 * casting, since a numeric value comes back as a Double and a quoted one as a
                 * String.
                 */
                @SerializedName("modifyTime")
                private Object modifyTime;
                @SerializedName("operatorId")
                private String operatorId;
                /**
                 * Kept as text, so an id sent as a bare JSON number is still stored with all its
                 * digits as a string.
                 */
                @SerializedName("pkId")
                private String pkId;
                @SerializedName("province")
                private String province;
                @SerializedName("shopLogoPic")
                private String shopLogoPic;
                @SerializedName("shopName")
                private String shopName;

                public String getAddress() {
                    return address;
                }

                public String getBizClientId() {
                    return bizClientId;
                }

                public String getBizScope() {
                    return bizScope;
                }

                public int getChMerchandiseNum() {
                    return chMerchandiseNum;
                }

                public int getChPutAwayNum() {
                    return chPutAwayNum;
                }

                public int getChSoldOutNum() {
                    return chSoldOutNum;
                }

                public String getCity() {
                    return city;
                }

                public String getDistrict() {
                    return district;
                }

                public String getGmtCreate() {
                    return gmtCreate;
                }

                public String getGmtModified() {
                    return gmtModified;
                }

                public String getLinkmanName() {
                    return linkmanName;
                }

                public String getLinkmanPhone() {
                    return linkmanPhone;
                }

                public Object getMainIndustry() {
                    return mainIndustry;
                }

                public Object getModifyTime() {
                    return modifyTime;
                }

                public String getOperatorId() {
                    return operatorId;
                }

                public String getPkId() {
                    return pkId;
                }

                public String getProvince() {
                    return province;
                }

                public String getShopLogoPic() {
                    return shopLogoPic;
                }

                public String getShopName() {
                    return shopName;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public void setBizClientId(String bizClientId) {
                    this.bizClientId = bizClientId;
                }

                public void setBizScope(String bizScope) {
                    this.bizScope = bizScope;
                }

                public void setChMerchandiseNum(int chMerchandiseNum) {
                    this.chMerchandiseNum = chMerchandiseNum;
                }

                public void setChPutAwayNum(int chPutAwayNum) {
                    this.chPutAwayNum = chPutAwayNum;
                }

                public void setChSoldOutNum(int chSoldOutNum) {
                    this.chSoldOutNum = chSoldOutNum;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public void setDistrict(String district) {
                    this.district = district;
                }

                public void setGmtCreate(String gmtCreate) {
                    this.gmtCreate = gmtCreate;
                }

                public void setGmtModified(String gmtModified) {
                    this.gmtModified = gmtModified;
                }

                public void setLinkmanName(String linkmanName) {
                    this.linkmanName = linkmanName;
                }

                public void setLinkmanPhone(String linkmanPhone) {
                    this.linkmanPhone = linkmanPhone;
                }

                /**
                 * Accepts any object; nothing checks that it matches what Gson would produce for
                 * this key.
                 */
                public void setMainIndustry(Object mainIndustry) {
                    this.mainIndustry = mainIndustry;
                }

                public void setModifyTime(Object modifyTime) {
                    this.modifyTime = modifyTime;
                }

                public void setOperatorId(String operatorId) {
                    this.operatorId = operatorId;
                }

                public void setPkId(String pkId) {
                    this.pkId = pkId;
                }

                public void setProvince(String province) {
                    this.province = province;
                }

                public void setShopLogoPic(String shopLogoPic) {
                    this.shopLogoPic = shopLogoPic;
                }

                public void setShopName(String shopName) {
                    this.shopName = shopName;
                }
            }

            /**
             * A second page shape, list plus total, whose rows are GoodList product records; as
             * with Data, nothing here keeps total equal to the list length.
             */
            public static class Goods {
                /**
                 * Null when the key is absent; each array element becomes one GoodList, in order.
                 */
                @SerializedName("list")
                private List<GoodList> list;
                @SerializedName("total")
                private int total;

                /**
                 * Returns the stored list itself, so edits through it change this Goods object.
                 */
                public List<GoodList> getList() {
                    return list;
                }

                public int getTotal() {
                    return total;
                }

                public void setList(List<GoodList> list) {
                    this.list = list;
                }

                public void setTotal(int total) {
                    this.total = total;
                }

                /**
                 * One product row: int flags and counts, String ids, prices and times, and several
                 * Object fields whose runtime type follows the JSON value.
                 */
                public static class GoodList {

                    /**
                     * Numeric status read as an int; a missing key reads as 0, the same as a sent
                     * 0.
                     */
                    @SerializedName("auditStatus")
                    private int auditStatus;
                    /**
                     * Audit time kept as text, like the other time fields in this row.
                     */
                    @SerializedName("auditTime")
                    private String auditTime;
                    @SerializedName("bizClientId")
                    private String bizClientId;
                    /**
                     * Three category levels stored as separate id strings; nothing here checks
                     * that they are set together or form a valid chain.
                     */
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
                     * Object-typed, so Gson stores a number here as a Double; a sent 15 comes back
                     * as 15.0 and needs converting before integer use.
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
                    /**
                     * Read as an int; a fractional value such as 2.5 in the JSON makes Gson throw
                     * rather than round.
                     */
                    @SerializedName("goodsPreferredWeight")
                    private int goodsPreferredWeight;
                    @SerializedName("goodsSn")
                    private String goodsSn;
                    /**
                     * goodsSpec, goodsVideo and goodsWeight are Object-typed like goodsBrowse, so
                     * each may be a String, Double, Map or List depending on the reply.
                     */
                    @SerializedName("goodsSpec")
                    private Object goodsSpec;
                    @SerializedName("goodsVideo")
                    private Object goodsVideo;
                    @SerializedName("goodsWeight")
                    private Object goodsWeight;
                    /**
                     * isDelete, isExeFromPos, isHot, isOnSale and isPreferred are ints, not
                     * booleans, so numbers are stored as sent while a JSON true or false in any of
                     * them fails the whole parse.
                     */
                    @SerializedName("isDelete")
                    private int isDelete;
                    @SerializedName("isExeFromPos")
                    private int isExeFromPos;
                    @SerializedName("isHot")
                    private int isHot;
                    /**
                     * Unlike the other is-fields here this one is Object, so a number sent for it
                     * arrives as a Double, e.g. 1 as 1.0, and Integer.valueOf(1).equals of that
                     * value gives false.
                     */
                    @SerializedName("isNew")
                    private Object isNew;
                    @SerializedName("isOnSale")
                    private int isOnSale;
                    @SerializedName("isPreferred")
                    private int isPreferred;
                    /**
                     * Sale start and end times are kept as raw strings; nothing here orders or
                     * validates them.
                     */
                    @SerializedName("onSaleTime")
                    private String onSaleTime;
                    @SerializedName("operatorId")
                    private String operatorId;
                    @SerializedName("outSaleTime")
                    private String outSaleTime;
                    @SerializedName("pkId")
                    private String pkId;
                    /**
                     * Kept as text, so a JSON number like 19.90 arrives as "19.90" with its digits
                     * unchanged and must be parsed, for instance into BigDecimal, before any
                     * arithmetic.
                     */
                    @SerializedName("price")
                    private String price;
                    /**
                     * Object-typed, so it may hold a String, a Map or a List; remark below behaves
                     * the same way.
                     */
                    @SerializedName("rejectionReasons")
                    private Object rejectionReasons;
                    @SerializedName("remark")
                    private Object remark;
                    @SerializedName("salesNum")
                    private int salesNum;
                    @SerializedName("shippinTempletId")
                    private String shippinTempletId;
                    /**
                     * Shop id as text; nothing here links it to a Shop record.
                     */
                    @SerializedName("shopId")
                    private String shopId;
                    /**
                     * Sort value read as an int; nothing in this class sorts rows by it.
                     */
                    @SerializedName("streetSort")
                    private int streetSort;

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

                    public Object getGoodsSpec() {
                        return goodsSpec;
                    }

                    public Object getGoodsVideo() {
                        return goodsVideo;
                    }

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
                     * Returns Object; test it with instanceof Number or String before use.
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

                    public String getPrice() {
                        return price;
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

                    public void setGoodsSpec(Object goodsSpec) {
                        this.goodsSpec = goodsSpec;
                    }

                    public void setGoodsVideo(Object goodsVideo) {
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

                    /**
                     * Accepts any text; no check that it holds a number.
                     */
                    public void setPrice(String price) {
                        this.price = price;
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

        }

    }
}

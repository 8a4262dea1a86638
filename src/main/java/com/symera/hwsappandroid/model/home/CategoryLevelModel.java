/*
 * Holds one JSON response read with Gson, where each @SerializedName gives the JSON key for its
 * field: a code, a msg, a boolean status and a Data payload. Data carries three lists of nested
 * entries for brands, categories and goods. Most getters return the stored value as it is, so a
 * missing key reaches callers as null, or as 0 or false for primitives. A few String getters
 * (categoryIds, category3Id, icon, title, address, goodsName) return "" in place of null or empty
 * text. There is no validation and no state beyond the fields, and each setter simply overwrites
 * its field.
 */
package com.symera.hwsappandroid.model.home;

import com.google.gson.annotations.SerializedName;
import com.symera.hwsappandroid.util.StringUtil;

import java.util.List;

/**
 * Every field has a setter as well as a Gson mapping, so a caller can build a response by hand
 * without JSON.
 */
public class CategoryLevelModel {

    /**
     * Kept as text, not a number, so a check against a result code needs equals rather than == or
     * a numeric comparison.
     */
    @SerializedName("code")
    private String code;
    @SerializedName("data")
    private Data data;
    @SerializedName("msg")
    private String msg;
    /**
     * A primitive, so an absent or null status key leaves false, and callers cannot tell a missing
     * flag from an explicit false.
     */
    @SerializedName("status")
    private boolean status;

    public String getCode() {
        return code;
    }

    /**
     * Null when the JSON has no data key or it is null, so callers must check this before reaching
     * any of the list getters.
     */
    public Data getData() {
        return data;
    }

    public String getMsg() {
        return msg;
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

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * None of the three lists is replaced by an empty list here, so each stays null when its key
     * is missing from the JSON.
     */
    public static class Data {
        @SerializedName("secondBrandList")
        private List<SecondBrandList> secondBrandList;
        @SerializedName("secondCategoryList")
        private List<SecondCategoryList> secondCategoryList;
        @SerializedName("secondGoodsList")
        private List<SecondGoodsList> secondGoodsList;

        /**
         * Returns the stored list object itself, so entries a caller adds or removes change this
         * Data as well.
         */
        public List<SecondBrandList> getSecondBrandList() {
            return secondBrandList;
        }

        public List<SecondCategoryList> getSecondCategoryList() {
            return secondCategoryList;
        }

        /**
         * Null when secondGoodsList is absent, while an empty JSON array gives an empty list, so
         * the two cases can be told apart.
         */
        public List<SecondGoodsList> getSecondGoodsList() {
            return secondGoodsList;
        }

        public void setSecondBrandList(List<SecondBrandList> secondBrandList) {
            this.secondBrandList = secondBrandList;
        }

        public void setSecondCategoryList(List<SecondCategoryList> secondCategoryList) {
            this.secondCategoryList = secondCategoryList;
        }

        public void setSecondGoodsList(List<SecondGoodsList> secondGoodsList) {
            this.secondGoodsList = secondGoodsList;
        }

        /**
         * One brand entry. Only getCategoryIds is normalised, and the other String getters can
         * return null.
         */
        public static class SecondBrandList {
            @SerializedName("brandId")
            private String brandId;
            @SerializedName("brandName")
            private String brandName;
            @SerializedName("categoryId")
            private String categoryId;
            @SerializedName("categoryIds")
            private String categoryIds;
            @SerializedName("gmtCreate")
            private String gmtCreate;
            @SerializedName("gmtModified")
            private String gmtModified;
            @SerializedName("icon")
            private String icon;
            @SerializedName("operatorId")
            private String operatorId;
            @SerializedName("pkId")
            private String pkId;
            /**
             * An absent key leaves 0, and nothing in this class sorts by this value.
             */
            @SerializedName("sortValue")
            private int sortValue;

            public String getBrandId() {
                return brandId;
            }

            public String getBrandName() {
                return brandName;
            }

            /**
             * Unlike getCategoryIds, returns the raw value, which is null when the key is absent.
             */
            public String getCategoryId() {
                return categoryId;
            }

            /**
             * Maps null to "", so callers can call split or contains on the result without a null
             * check. Empty text already equals "", so only null is changed: null gives "", and "a"
             * gives "a".
             */
            public String getCategoryIds() {
                if (categoryIds==null || categoryIds.length()==0){
                    return "";
                }
                return categoryIds;
            }

            public String getGmtCreate() {
                return gmtCreate;
            }

            public String getGmtModified() {
                return gmtModified;
            }

            public String getIcon() {
                return icon;
            }

            public String getOperatorId() {
                return operatorId;
            }

            public String getPkId() {
                return pkId;
            }

            public int getSortValue() {
                return sortValue;
            }

            public void setBrandId(String brandId) {
                this.brandId = brandId;
            }

            public void setBrandName(String brandName) {
                this.brandName = brandName;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            /**
             * Stores null or empty text as given, and getCategoryIds maps both to "" only when
             * read.
             */
            public void setCategoryIds(String categoryIds) {
                this.categoryIds = categoryIds;
            }

            public void setGmtCreate(String gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public void setGmtModified(String gmtModified) {
                this.gmtModified = gmtModified;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setOperatorId(String operatorId) {
                this.operatorId = operatorId;
            }

            public void setPkId(String pkId) {
                this.pkId = pkId;
            }

            public void setSortValue(int sortValue) {
                this.sortValue = sortValue;
            }
        }

        /**
         * Category entry whose getters for category3Id, icon and title return "" rather than null.
         */
        public static class SecondCategoryList {
            @SerializedName("category3Id")
            private String category3Id;
            @SerializedName("categoryId")
            private String categoryId;
            @SerializedName("gmtCreate")
            private String gmtCreate;
            @SerializedName("gmtModified")
            private String gmtModified;
            @SerializedName("icon")
            private String icon;
            @SerializedName("operatorId")
            private String operatorId;
            @SerializedName("pkId")
            private String pkId;
            @SerializedName("sortValue")
            private int sortValue;
            @SerializedName("title")
            private String title;

            /**
             * Leaves the emptiness test to StringUtil.isNullOrEmpty and returns "" when it holds,
             * so a null id reaches callers as "".
             */
            public String getCategory3Id() {
                if (StringUtil.isNullOrEmpty(category3Id)){
                    return "";
                }
                return category3Id;
            }

            public String getCategoryId() {
                return categoryId;
            }

            public String getGmtCreate() {
                return gmtCreate;
            }

            public String getGmtModified() {
                return gmtModified;
            }

            /**
             * Same substitution as getCategory3Id, so a caller using this value gets "" rather
             * than null when the JSON omits icon.
             */
            public String getIcon() {
                if (StringUtil.isNullOrEmpty(icon)){
                    return "";
                }
                return icon;
            }

            public String getOperatorId() {
                return operatorId;
            }

            public String getPkId() {
                return pkId;
            }

            public int getSortValue() {
                return sortValue;
            }

            /**
             * Checks for null and zero length inline rather than through StringUtil, and returns
             * "" in either case.
             */
            public String getTitle() {
                if (title==null || title.length()==0){
                    return "";
                }
                return title;
            }

            /**
             * Accepts null, which getCategory3Id hides on read by returning "".
             */
            public void setCategory3Id(String category3Id) {
                this.category3Id = category3Id;
            }

            public void setCategoryId(String categoryId) {
                this.categoryId = categoryId;
            }

            public void setGmtCreate(String gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public void setGmtModified(String gmtModified) {
                this.gmtModified = gmtModified;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setOperatorId(String operatorId) {
                this.operatorId = operatorId;
            }

            public void setPkId(String pkId) {
                this.pkId = pkId;
            }

            public void setSortValue(int sortValue) {
                this.sortValue = sortValue;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        public static class SecondGoodsList {

            private String address;
            /**
             * Public, like goodsPaymentNum, isExeFromPos, isNew and isSelfSupport, so it can be
             * read or written directly as well as through its accessors.
             */
            public String appraiseAllNum;
            /**
             * The int fields in this class default to 0 when their key is missing from the JSON.
             */
            private int auditStatus;
            private String auditTime;
            private String bizClientId;
            private String category1Id;
            private String category2Id;
            private String category3Id;
            /**
             * Timestamps stay raw strings in whatever form the JSON sends, and nothing here parses
             * them.
             */
            private String gmtCreate;
            private String gmtModified;
            private String goodsBrand;
            private String goodsName;
            private String goodsParam;
            public String goodsPaymentNum;
            private String goodsPic;
            private String goodsPicPreferred;
            private int goodsPreferredWeight;
            private String goodsSn;
            private String goodsSpec;
            private String goodsSpecId;
            /**
             * These is* flags are ints, not booleans, so they are tested by comparing numbers, and
             * a JSON true or false here would fail Gson's int parsing.
             */
            private int isDelete;
            public int isExeFromPos;
            private int isHot;
            public int isNew;
            private int isOnSale;
            private int isPreferred;
            public int isSelfSupport;
            private String onSaleTime;
            private String operatorId;
            private String outSaleTime;
            private String pkId;
            /**
             * Kept as a String, so no rounding happens here, and any arithmetic needs an explicit
             * parse by the caller.
             */
            private String price;
            /**
             * Held as an int while appraiseAllNum and goodsPaymentNum are Strings, so only this
             * count compares numerically without parsing.
             */
            private int salesNum;
            private String shippinTempletId;
            private String shopId;
            private String shopName;
            private int streetSort;

            /**
             * Returns "" when StringUtil.isNullOrEmpty holds, so "Shop: " + getAddress() gives
             * "Shop: " rather than "Shop: null". Apart from getGoodsName, the other String getters
             * in this class pass null through.
             */
            public String getAddress() {
                if (StringUtil.isNullOrEmpty(address)){
                    return "";
                }
                return address;
            }

            public String getAppraiseAllNum() {
                return appraiseAllNum;
            }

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

            /**
             * Same substitution as getAddress, so a goods entry with no name yields "" rather than
             * null.
             */
            public String getGoodsName() {
                if (StringUtil.isNullOrEmpty(goodsName)){
                    return "";
                }
                return goodsName;
            }

            public String getGoodsParam() {
                return goodsParam;
            }

            /**
             * Reads the public field, so a direct assignment to goodsPaymentNum is what this
             * reports.
             */
            public String getGoodsPaymentNum() {
                return goodsPaymentNum;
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

            public String getGoodsSpecId() {
                return goodsSpecId;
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

            public int getIsNew() {
                return isNew;
            }

            public int getIsOnSale() {
                return isOnSale;
            }

            public int getIsPreferred() {
                return isPreferred;
            }

            public int getIsSelfSupport() {
                return isSelfSupport;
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

            /**
             * Passes the raw string through, null included, so a caller parsing it with
             * Double.parseDouble gets a NullPointerException on null.
             */
            public String getPrice() {
                return price;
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

            public String getShopName() {
                return shopName;
            }

            public int getStreetSort() {
                return streetSort;
            }

            /**
             * Stores the value unchanged. Normalisation to "" happens only on read in getAddress,
             * so the field itself may still be null.
             */
            public void setAddress(String address) {
                this.address = address;
            }

            public void setAppraiseAllNum(String appraiseAllNum) {
                this.appraiseAllNum = appraiseAllNum;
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

            /**
             * Unlike in SecondCategoryList, getCategory3Id here returns the raw value, so a null
             * set here comes back as null.
             */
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

            /**
             * Accepts null, which getGoodsName hides on read by returning "".
             */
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

            public void setGoodsSpecId(String goodsSpecId) {
                this.goodsSpecId = goodsSpecId;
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

            public void setIsNew(int isNew) {
                this.isNew = isNew;
            }

            public void setIsOnSale(int isOnSale) {
                this.isOnSale = isOnSale;
            }

            public void setIsPreferred(int isPreferred) {
                this.isPreferred = isPreferred;
            }

            public void setIsSelfSupport(int isSelfSupport) {
                this.isSelfSupport = isSelfSupport;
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

            public void setPrice(String price) {
                this.price = price;
            }

            /**
             * Stores any int, negative included, and nothing here checks its range.
             */
            public void setSalesNum(int salesNum) {
                this.salesNum = salesNum;
            }

            public void setShippinTempletId(String shippinTempletId) {
                this.shippinTempletId = shippinTempletId;
            }

            public void setShopId(String shopId) {
                this.shopId = shopId;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            /**
             * Stores the raw int, and nothing in this class checks its range or sorts by it.
             */
            public void setStreetSort(int streetSort) {
                this.streetSort = streetSort;
            }
        }
    }
}

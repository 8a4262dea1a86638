/*
 * Holds one parsed server reply listing browsed goods grouped by the date they were watched, with
 * Gson mapping JSON keys onto the annotated fields. The outer type carries the reply envelope,
 * Data carries a total and a list of ListBean groups, and each group holds its watchedDate and a
 * list of GoodsList entries. ListBean also implements the adapter library's MultiItemEntity, so
 * groups can be handed straight to a multi-type list adapter. Each group also carries an
 * itemPosition with its own setter, setPoistion. GoodsList mixes server fields with selection
 * flags and a few public fields that callers read and write directly. Only Data and the types
 * nested in it implement Serializable; the outer wrapper does not.
 */
package com.symera.hwsappandroid.model.me;

import com.google.gson.annotations.SerializedName;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;


/**
 * Reply envelope. Gson fills the fields by reflection, not through the setters, so code placed in
 * a setter does not run during parsing. This class does not implement Serializable, so it cannot
 * itself go through Java serialization, but its Data can.
 */
public class BrowseRecordModel {

    @SerializedName("code")
    private String code;
    @SerializedName("msg")
    private String msg;
    @SerializedName("data")
    private Data data;
    /**
     * Boxed Boolean left null when the key is absent. isStatus() returns it unchanged, so unboxing
     * it in a condition throws NullPointerException in that case.
     */
    @SerializedName("status")
    private Boolean status;
    /**
     * Declared as Object, so Gson stores whatever JSON type arrives, such as a String, a Double
     * for numbers, a List or a map, and callers must check the type before casting.
     */
    @SerializedName("promptType")
    private Object promptType;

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

    public Boolean isStatus() {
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

    public void setStatus(Boolean status) {
        this.status = status;
    }

    /**
     * Payload of the reply. total and list are read from separate keys, and nothing here ties
     * total to list.size(), so the two can differ.
     */
    public static class Data implements Serializable{

        /**
         * Boxed Integer that is null when the key is absent, so unbox it only after a null check.
         */
        @SerializedName("total")
        private Integer total;
        /**
         * Each element is one watched-date group. The list is null when the key is absent, and the
         * getter hands out the held list itself rather than a copy.
         */
        @SerializedName("list")
        private List<ListBean> list;

        public Integer getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Implements MultiItemEntity so a group can sit in a mixed item list. getItemType answers 7 for
         * every instance, whatever the group holds.
         */
        public static class ListBean implements Serializable, MultiItemEntity {

            @SerializedName("watchedDate")
            private String watchedDate;
            @SerializedName("goodsList")
            private List<GoodsList> goodsList;
            private int itemPosition;

            /**
             * Stores the group position for later reads through getItemPosition. Nothing checks
             * the value, so negative or out-of-range numbers are kept as given.
             */
            public void setPoistion(int position) {
                itemPosition = position;
            }

            public int getItemPosition() {
                return itemPosition;
            }

            public String getWatchedDate() {
                return watchedDate;
            }

            /**
             * Returns the held goods list itself, or null if the key was missing.
             */
            public List<GoodsList> getGoodsList() {
                return goodsList;
            }

            // list view type of a browse-record day group
            @Override
            public int getItemType() {
                return 7;
            }

            public void setWatchedDate(String watchedDate) {
                this.watchedDate = watchedDate;
            }

            public void setGoodsList(List<GoodsList> goodsList) {
                this.goodsList = goodsList;
            }

            /**
             * One browsed goods entry inside a date group. Most fields come straight from JSON.
             * recentAttentNum, appraiseAllNum, goodsPaymentNum and isSelfSupport are public, carry
             * no annotations, and are accessed directly. isSelect and isSingle are primitive
             * booleans that default to false when their keys are missing.
             */
            public static class GoodsList implements Serializable{

                @SerializedName("address")
                private String address;
                @SerializedName("auditStatus")
                private Integer auditStatus;
                /**
                 * All time fields are raw strings from the JSON and are not parsed here.
                 */
                @SerializedName("auditTime")
                private String auditTime;
                @SerializedName("bizClientId")
                private String bizClientId;
                /**
                 * Category ids are kept as strings, so a numeric id in the JSON comes through as
                 * its text.
                 */
                @SerializedName("category1Id")
                private String category1Id;
                @SerializedName("category2Id")
                private String category2Id;
                @SerializedName("category3Id")
                private String category3Id;
                @SerializedName("city")
                private String city;
                @SerializedName("gmtCreate")
                private String gmtCreate;
                @SerializedName("gmtModified")
                private String gmtModified;
                @SerializedName("goodsBrand")
                private String goodsBrand;
                @SerializedName("goodsBrandId")
                private String goodsBrandId;
                /**
                 * Object-typed fields (this one, goodsPreferredWeight, goodsSpecId, goodsWeight,
                 * remark and stock) hold whatever Gson builds for the JSON value, such as a
                 * String, a Double for numbers or a map, so callers must check the type before
                 * casting.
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
                private Object goodsPreferredWeight;
                @SerializedName("goodsSn")
                private String goodsSn;
                @SerializedName("goodsSpec")
                private String goodsSpec;
                @SerializedName("goodsSpecId")
                private Object goodsSpecId;
                @SerializedName("goodsWeight")
                private Object goodsWeight;
                @SerializedName("isDelete")
                private Integer isDelete;
                @SerializedName("isExeFromPos")
                private Integer isExeFromPos;
                @SerializedName("isHot")
                private Integer isHot;
                /**
                 * Primitive int, unlike the boxed flags around it, so an absent key leaves 0 and
                 * getIsNew never returns null.
                 */
                @SerializedName("isNew")
                private int isNew;
                @SerializedName("isOnSale")
                private Integer isOnSale;
                @SerializedName("isPreferred")
                private Integer isPreferred;
                /**
                 * Boxed Integer read from the entry's own itemPosition key; it is separate from
                 * the group-level ListBean.itemPosition.
                 */
                @SerializedName("itemPosition")
                private Integer itemPosition;
                @SerializedName("onSaleTime")
                private String onSaleTime;
                /**
                 * Prices are strings, so any arithmetic or comparison needs parsing first; nothing
                 * here formats or checks them.
                 */
                @SerializedName("onePrice")
                private String onePrice;
                @SerializedName("operatorId")
                private String operatorId;
                @SerializedName("outSaleTime")
                private String outSaleTime;
                @SerializedName("pkId")
                private String pkId;
                @SerializedName("price")
                private String price;
                @SerializedName("province")
                private String province;
                @SerializedName("rejectionReasons")
                private String rejectionReasons;
                @SerializedName("remark")
                private Object remark;
                @SerializedName("salesNum")
                private Integer salesNum;
                /**
                 * The annotation must match the server's key spelling exactly, as written here, or
                 * Gson leaves the field null.
                 */
                @SerializedName("shippinTempletId")
                private String shippinTempletId;
                @SerializedName("shopId")
                private String shopId;
                @SerializedName("shopName")
                private String shopName;
                @SerializedName("stock")
                private Object stock;
                @SerializedName("streetSort")
                private Integer streetSort;
                /**
                 * Repeats watchedDate at entry level; nothing here keeps it equal to the enclosing
                 * ListBean's watchedDate.
                 */
                @SerializedName("watchedDate")
                private String watchedDate;
                @SerializedName("watchedId")
                private String watchedId;
                /**
                 * Public with an initializer. GoodsList has a no-argument constructor, so Gson
                 * runs this initializer, and the field keeps 0 when the key is absent.
                 */
                public int recentAttentNum=0;

                /**
                 * Public fields without accessors. Gson still maps them by field name, and a
                 * missing key leaves the Strings null and isSelfSupport at 0.
                 */
                public String appraiseAllNum;
                public String  goodsPaymentNum;
                public int isSelfSupport;

                /**
                 * Primitive boolean mapped from isSelect, false when the key is absent. Its setter
                 * is setIsSelect and its getter is isSelect().
                 */
                @SerializedName("isSelect")
                private boolean isSelect;
                /**
                 * Primitive boolean, false when absent; it is written through setSingle and read
                 * through isSingle().
                 */
                @SerializedName("isSingle")
                private boolean isSingle;

                public String getAddress() {
                    return address;
                }

                public Integer getAuditStatus() {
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

                public String getCity() {
                    return city;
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

                public Object getGoodsPreferredWeight() {
                    return goodsPreferredWeight;
                }

                public String getGoodsSn() {
                    return goodsSn;
                }

                public String getGoodsSpec() {
                    return goodsSpec;
                }

                public Object getGoodsSpecId() {
                    return goodsSpecId;
                }

                public Object getGoodsWeight() {
                    return goodsWeight;
                }

                public Integer getIsDelete() {
                    return isDelete;
                }

                public Integer getIsExeFromPos() {
                    return isExeFromPos;
                }

                public Integer getIsHot() {
                    return isHot;
                }

                public int getIsNew() {
                    return isNew;
                }

                public Integer getIsOnSale() {
                    return isOnSale;
                }

                public Integer getIsPreferred() {
                    return isPreferred;
                }

                public Integer getItemPosition() {
                    return itemPosition;
                }

                public String getOnSaleTime() {
                    return onSaleTime;
                }

                public String getOnePrice() {
                    return onePrice;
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

                public String getProvince() {
                    return province;
                }

                public String getRejectionReasons() {
                    return rejectionReasons;
                }

                public Object getRemark() {
                    return remark;
                }

                public Integer getSalesNum() {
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

                public Object getStock() {
                    return stock;
                }

                public Integer getStreetSort() {
                    return streetSort;
                }

                public String getWatchedDate() {
                    return watchedDate;
                }

                public String getWatchedId() {
                    return watchedId;
                }

                public boolean isSelect() {
                    return isSelect;
                }

                public boolean isSingle() {
                    return isSingle;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public void setAuditStatus(Integer auditStatus) {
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

                public void setCity(String city) {
                    this.city = city;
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

                public void setGoodsPreferredWeight(Object goodsPreferredWeight) {
                    this.goodsPreferredWeight = goodsPreferredWeight;
                }

                public void setGoodsSn(String goodsSn) {
                    this.goodsSn = goodsSn;
                }

                public void setGoodsSpec(String goodsSpec) {
                    this.goodsSpec = goodsSpec;
                }

                public void setGoodsSpecId(Object goodsSpecId) {
                    this.goodsSpecId = goodsSpecId;
                }

                public void setGoodsWeight(Object goodsWeight) {
                    this.goodsWeight = goodsWeight;
                }

                public void setIsDelete(Integer isDelete) {
                    this.isDelete = isDelete;
                }

                public void setIsExeFromPos(Integer isExeFromPos) {
                    this.isExeFromPos = isExeFromPos;
                }

                public void setIsHot(Integer isHot) {
                    this.isHot = isHot;
                }

                public void setIsNew(int isNew) {
                    this.isNew = isNew;
                }

                public void setIsOnSale(Integer isOnSale) {
                    this.isOnSale = isOnSale;
                }

                public void setIsPreferred(Integer isPreferred) {
                    this.isPreferred = isPreferred;
                }

                /**
                 * Changes only this entry. Nothing here updates other entries or the enclosing
                 * group, so any select-all or single-choice rule has to be kept by the caller.
                 */
                public void setIsSelect(boolean isSelect) {
                    this.isSelect = isSelect;
                }

                /**
                 * Accepts null, after which getItemPosition returns null.
                 */
                public void setItemPosition(Integer itemPosition) {
                    this.itemPosition = itemPosition;
                }

                public void setOnSaleTime(String onSaleTime) {
                    this.onSaleTime = onSaleTime;
                }

                public void setOnePrice(String onePrice) {
                    this.onePrice = onePrice;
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

                public void setProvince(String province) {
                    this.province = province;
                }

                public void setRejectionReasons(String rejectionReasons) {
                    this.rejectionReasons = rejectionReasons;
                }

                public void setRemark(Object remark) {
                    this.remark = remark;
                }

                public void setSalesNum(Integer salesNum) {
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
                 * Writes the isSingle field. The name setSingle differs from the setIsSelect
                 * pattern used for the isSelect flag.
                 */
                public void setSingle(boolean single) {
                    isSingle = single;
                }

                public void setStock(Object stock) {
                    this.stock = stock;
                }

                public void setStreetSort(Integer streetSort) {
                    this.streetSort = streetSort;
                }

                public void setWatchedDate(String watchedDate) {
                    this.watchedDate = watchedDate;
                }

                /**
                 * watchedId is held as an opaque string; nothing here relates it to pkId.
                 */
                public void setWatchedId(String watchedId) {
                    this.watchedId = watchedId;
                }
            }
        }
    }
}

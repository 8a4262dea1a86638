/*
 * Bean for one tracked shipment: a goods summary, a goods count and a list of courier tracking
 * results, each carrying a list of status entries. Everything is reached through getters and
 * setters that store and return values as given, with no checks or conversion. Data goes from the
 * top object to GoodsInfoVOBean for what was shipped, and to LogisticsResultBean and then its
 * ListBean entries for the tracking steps.
 */
package com.symera.hwsappandroid.model;

import java.util.List;

public class LogisticsModel1 {

    private GoodsInfoVOBean goodsInfoVO;
    /**
     * Separate from GoodsInfoVOBean's own goodsNum; nothing keeps the two equal, and both read 0
     * until set.
     */
    private int goodsNum;
    /**
     * Null until setLogisticsResult is called, so iterating the getter's result before then throws
     * NullPointerException.
     */
    private List<LogisticsResultBean> logisticsResult;

    public GoodsInfoVOBean getGoodsInfoVO() {
        return goodsInfoVO;
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it alter this object.
     */
    public List<LogisticsResultBean> getLogisticsResult() {
        return logisticsResult;
    }

    public void setGoodsInfoVO(GoodsInfoVOBean goodsInfoVO) {
        this.goodsInfoVO = goodsInfoVO;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up here.
     */
    public void setLogisticsResult(List<LogisticsResultBean> logisticsResult) {
        this.logisticsResult = logisticsResult;
    }

    /**
     * Describes the shipped goods line: shop, name, picture, spec text, quantity and price.
     */
    public static class GoodsInfoVOBean {

        private String shopName;
        private String shopId;
        private String goodsName;
        private String goodsPic;
        private String goodsSpec;
        /**
         * These id fields are typed Object, so they hold whatever value was assigned and callers
         * must check the runtime type before casting.
         */
        private Object goodsId;
        private Object goodsSpecId;
        private int goodsNum;
        /**
         * Price is kept as text, not a number, so any arithmetic needs parsing by the caller.
         */
        private String goodsPrice;
        /**
         * Also Object-typed, like goodsId, so no status or amount type is enforced here.
         */
        private Object refundApplyStatus;
        private Object denomination;
        private Object orderGoodsId;
        private Object isChargeback;
        private Object pkId;
        private Object goodsSpecValue;

        public String getShopName() {
            return shopName;
        }

        public String getShopId() {
            return shopId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsPic() {
            return goodsPic;
        }

        public String getGoodsSpec() {
            return goodsSpec;
        }

        /**
         * Returns the raw Object; a cast to a specific type fails with ClassCastException if the
         * stored value differs.
         */
        public Object getGoodsId() {
            return goodsId;
        }

        public Object getGoodsSpecId() {
            return goodsSpecId;
        }

        /**
         * Returns 0 when setGoodsNum was never called.
         */
        public int getGoodsNum() {
            return goodsNum;
        }

        public String getGoodsPrice() {
            return goodsPrice;
        }

        public Object getRefundApplyStatus() {
            return refundApplyStatus;
        }

        public Object getDenomination() {
            return denomination;
        }

        public Object getOrderGoodsId() {
            return orderGoodsId;
        }

        public Object getIsChargeback() {
            return isChargeback;
        }

        public Object getPkId() {
            return pkId;
        }

        public Object getGoodsSpecValue() {
            return goodsSpecValue;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsPic(String goodsPic) {
            this.goodsPic = goodsPic;
        }

        public void setGoodsSpec(String goodsSpec) {
            this.goodsSpec = goodsSpec;
        }

        public void setGoodsId(Object goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsSpecId(Object goodsSpecId) {
            this.goodsSpecId = goodsSpecId;
        }

        public void setGoodsNum(int goodsNum) {
            this.goodsNum = goodsNum;
        }

        public void setGoodsPrice(String goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public void setRefundApplyStatus(Object refundApplyStatus) {
            this.refundApplyStatus = refundApplyStatus;
        }

        public void setDenomination(Object denomination) {
            this.denomination = denomination;
        }

        public void setOrderGoodsId(Object orderGoodsId) {
            this.orderGoodsId = orderGoodsId;
        }

        public void setIsChargeback(Object isChargeback) {
            this.isChargeback = isChargeback;
        }

        public void setPkId(Object pkId) {
            this.pkId = pkId;
        }

        public void setGoodsSpecValue(Object goodsSpecValue) {
            this.goodsSpecValue = goodsSpecValue;
        }
    }

    /**
     * One courier's tracking record: courier and site details, status text fields and the status
     * updates held as ListBean entries.
     */
    public static class LogisticsResultBean {

        private String courier;
        private String number;
        private String expName;
        private String type;
        private String logo;
        /**
         * Sign-off and delivery state are held as text rather than booleans or ints, so
         * comparisons must use string equality.
         */
        private String issign;
        private String deliverystatus;
        private String courierPhone;
        /**
         * Times are plain strings with no parsing or format check in this class.
         */
        private String takeTime;
        private String updateTime;
        private String expPhone;
        private String expSite;
        /**
         * Null until setList is called; the getter hands back this same list, not a copy.
         */
        private List<ListBean> list;

        public String getCourier() {
            return courier;
        }

        public String getNumber() {
            return number;
        }

        public String getExpName() {
            return expName;
        }

        public String getType() {
            return type;
        }

        public String getLogo() {
            return logo;
        }

        public String getIssign() {
            return issign;
        }

        public String getDeliverystatus() {
            return deliverystatus;
        }

        public String getCourierPhone() {
            return courierPhone;
        }

        public String getTakeTime() {
            return takeTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getExpPhone() {
            return expPhone;
        }

        public String getExpSite() {
            return expSite;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setCourier(String courier) {
            this.courier = courier;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setExpName(String expName) {
            this.expName = expName;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setIssign(String issign) {
            this.issign = issign;
        }

        public void setDeliverystatus(String deliverystatus) {
            this.deliverystatus = deliverystatus;
        }

        public void setCourierPhone(String courierPhone) {
            this.courierPhone = courierPhone;
        }

        public void setTakeTime(String takeTime) {
            this.takeTime = takeTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setExpPhone(String expPhone) {
            this.expPhone = expPhone;
        }

        public void setExpSite(String expSite) {
            this.expSite = expSite;
        }

        /**
         * Stores the reference as given; a null argument clears the steps.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A single tracking step pairing a status text with its time string, both null until set.
         */
        public static class ListBean {

            private String status;
            private String time;

            public String getStatus() {
                return status;
            }

            public String getTime() {
                return time;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}

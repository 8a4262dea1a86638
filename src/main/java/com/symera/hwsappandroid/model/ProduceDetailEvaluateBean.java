/*
 * Gson-mapped reply for a page of goods evaluations. An outer envelope of code, msg, promptType
 * and status wraps data, which holds a total and a list of ListBean rows. Each JSON key reaches
 * its field through @SerializedName, so a Java field can be renamed freely, but changing an
 * annotation string breaks the mapping. Getters return the stored values unchanged, except
 * getAppraiseInfo, which swaps in placeholder text for a blank review. Every field is also public,
 * so code can read or write it directly and skip that one getter.
 */
package com.symera.hwsappandroid.model;

import com.google.gson.annotations.SerializedName;
import com.symera.hwsappandroid.util.StringUtil;

import java.util.List;

/**
 * Keys absent from the JSON leave fields at Java defaults: null for objects, false for status and
 * 0 for the ints.
 */
public class ProduceDetailEvaluateBean extends BaseModel {

    @SerializedName("code")
    public String code;
    @SerializedName("data")
    public Data data;
    @SerializedName("msg")
    public String msg;
    /**
     * Declared as Object, so Gson fills it with whatever shape the JSON holds: a String, a Double
     * for any number, a map for an object, a list for an array, or null.
     */
    @SerializedName("promptType")
    public Object promptType;
    /**
     * A primitive, so a reply with no status key reads as false rather than null.
     */
    @SerializedName("status")
    public boolean status;

    public String getCode() {
        return code;
    }

    /**
     * Returns the stored Data itself, or null when the reply had no data key, so callers must
     * check it before reaching total or list.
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

        /**
         * Read on its own from the reply, and nothing here ties it to list.size(), so a page may
         * hold fewer rows than total.
         */
        @SerializedName("total")
        public int total;
        @SerializedName("list")
        public List<ListBean> list;

        /**
         * Returns the same list object Gson built, not a copy, so changes made through it show up
         * in this bean; it is null when the key was missing.
         */
        public List<ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One evaluation row; ProduceDetailEvaluateGoodsDetailsBean has the same keys as
         * unannotated public fields, with appraiseVideo as a String instead of an Object.
         */
        public static class ListBean {

            @SerializedName("answerInfo")
            public String answerInfo;
            /**
             * Times such as answerTime, appraiseTime, gmtCreate and gmtModified stay Strings, and
             * nothing here parses them.
             */
            @SerializedName("answerTime")
            public String answerTime;
            /**
             * Both a single image string and a list of image strings are mapped, and neither is
             * derived from the other here.
             */
            @SerializedName("appraiseImg")
            public String appraiseImg;
            @SerializedName("appraiseImgList")
            public List<String> appraiseImgList;
            @SerializedName("appraiseInfo")
            public String appraiseInfo;
            /**
             * A plain int taken as sent; no range is enforced, and a missing key gives 0.
             */
            @SerializedName("appraiseStars")
            public int appraiseStars;
            @SerializedName("appraiseTime")
            public String appraiseTime;
            /**
             * An Object for the same reason as promptType: Gson keeps whatever JSON type arrives.
             */
            @SerializedName("appraiseVideo")
            public Object appraiseVideo;
            @SerializedName("gmtCreate")
            public String gmtCreate;
            @SerializedName("gmtModified")
            public String gmtModified;
            @SerializedName("goodsId")
            public String goodsId;
            @SerializedName("goodsName")
            public String goodsName;
            @SerializedName("goodsNum")
            public int goodsNum;
            @SerializedName("goodsPic")
            public String goodsPic;
            /**
             * Kept as the String sent, so any sum or comparison needs parsing by the caller.
             */
            @SerializedName("goodsPrice")
            public String goodsPrice;
            @SerializedName("goodsSn")
            public String goodsSn;
            @SerializedName("goodsSpec")
            public String goodsSpec;
            @SerializedName("goodsSpecId")
            public String goodsSpecId;
            @SerializedName("ip")
            public String ip;
            /**
             * isAnswer and isDelete are int flags copied as sent, and this class gives no meaning
             * to their values.
             */
            @SerializedName("isAnswer")
            public int isAnswer;
            @SerializedName("isDelete")
            public int isDelete;
            @SerializedName("operatorId")
            public String operatorId;
            @SerializedName("operatorName")
            public String operatorName;
            @SerializedName("orderGoodsId")
            public String orderGoodsId;
            @SerializedName("orderId")
            public String orderId;
            @SerializedName("pkId")
            public String pkId;

            public String getAnswerInfo() {
                return answerInfo;
            }

            public String getAnswerTime() {
                return answerTime;
            }

            public String getAppraiseImg() {
                return appraiseImg;
            }

            public List<String> getAppraiseImgList() {
                return appraiseImgList;
            }

            /**
             * Returns the stored text unless StringUtil.isNullOrEmpty reports it null or empty, in
             * which case it returns a fixed Chinese placeholder saying the user wrote no text. For
             * example, null or "" gives the placeholder, while "good" comes back as "good". The
             * field keeps the raw value, so direct reads of appraiseInfo still see null or "".
             */
            public String getAppraiseInfo() {
                return StringUtil.isNullOrEmpty(appraiseInfo) ? "此用户没有填写文本" : appraiseInfo;
            }

            public int getAppraiseStars() {
                return appraiseStars;
            }

            public String getAppraiseTime() {
                return appraiseTime;
            }

            public Object getAppraiseVideo() {
                return appraiseVideo;
            }

            public String getGmtCreate() {
                return gmtCreate;
            }

            public String getGmtModified() {
                return gmtModified;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public String getGoodsPic() {
                return goodsPic;
            }

            public String getGoodsPrice() {
                return goodsPrice;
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

            public String getIp() {
                return ip;
            }

            public int getIsAnswer() {
                return isAnswer;
            }

            public int getIsDelete() {
                return isDelete;
            }

            public String getOperatorId() {
                return operatorId;
            }

            public String getOperatorName() {
                return operatorName;
            }

            public String getOrderGoodsId() {
                return orderGoodsId;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getPkId() {
                return pkId;
            }

            public void setAnswerInfo(String answerInfo) {
                this.answerInfo = answerInfo;
            }

            public void setAnswerTime(String answerTime) {
                this.answerTime = answerTime;
            }

            public void setAppraiseImg(String appraiseImg) {
                this.appraiseImg = appraiseImg;
            }

            public void setAppraiseImgList(List<String> appraiseImgList) {
                this.appraiseImgList = appraiseImgList;
            }

            /**
             * Stores the value as given, blank included; the placeholder applies only when the
             * text is read through getAppraiseInfo.
             */
            public void setAppraiseInfo(String appraiseInfo) {
                this.appraiseInfo = appraiseInfo;
            }

            public void setAppraiseStars(int appraiseStars) {
                this.appraiseStars = appraiseStars;
            }

            public void setAppraiseTime(String appraiseTime) {
                this.appraiseTime = appraiseTime;
            }

            public void setAppraiseVideo(Object appraiseVideo) {
                this.appraiseVideo = appraiseVideo;
            }

            public void setGmtCreate(String gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public void setGmtModified(String gmtModified) {
                this.gmtModified = gmtModified;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
            }

            public void setGoodsPic(String goodsPic) {
                this.goodsPic = goodsPic;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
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

            public void setIp(String ip) {
                this.ip = ip;
            }

            public void setIsAnswer(int isAnswer) {
                this.isAnswer = isAnswer;
            }

            public void setIsDelete(int isDelete) {
                this.isDelete = isDelete;
            }

            public void setOperatorId(String operatorId) {
                this.operatorId = operatorId;
            }

            public void setOperatorName(String operatorName) {
                this.operatorName = operatorName;
            }

            public void setOrderGoodsId(String orderGoodsId) {
                this.orderGoodsId = orderGoodsId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setPkId(String pkId) {
                this.pkId = pkId;
            }
        }
    }
}

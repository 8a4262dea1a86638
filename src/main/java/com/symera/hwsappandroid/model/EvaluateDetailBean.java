/*
 * Holds the server's reply for one review: a status envelope with code, message, success flag and
 * prompt type, wrapping one Data record with the review text, stars, images, the seller's answer
 * and the ordered goods it refers to. Gson fills the fields from JSON by the keys in
 * @SerializedName, so the Java names can change but the key strings must match the server. Only
 * getAnswerInfo and getAppraiseInfo change what they return, putting text in for missing values;
 * every other getter returns the raw field, which is null when a reference-typed key is absent.
 */
package com.symera.hwsappandroid.model;

import com.google.gson.annotations.SerializedName;
import com.symera.hwsappandroid.util.StringUtil;

import java.util.List;

/**
 * 评论的返回值
 */
public class EvaluateDetailBean extends BaseModel {

    /**
     * The code is kept as a String, so callers compare it as text, not as a number.
     */
    @SerializedName("code")
    private String code;
    @SerializedName("data")
    private Data data;
    @SerializedName("msg")
    private String msg;
    /**
     * Declared as Object, so Gson picks the runtime type from the JSON value: a string stays a
     * String, a number becomes a Double, an object becomes a map, and null stays null. Callers
     * must check the type before casting.
     */
    @SerializedName("promptType")
    private Object promptType;
    /**
     * This is false both when the server sends false and when the key is missing, because false is
     * the boolean default.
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

    /**
     * Because the class is static, Gson can create it on its own without an enclosing
     * EvaluateDetailBean instance.
     */
    public  static class Data {

        @SerializedName("answerInfo")
        private String answerInfo;
        @SerializedName("answerTime")
        private Object answerTime;
        /**
         * The single image string and appraiseImgList are filled on their own from separate keys,
         * and nothing here keeps them in step.
         */
        @SerializedName("appraiseImg")
        private String appraiseImg;
        @SerializedName("appraiseImgList")
        private List<String> appraiseImgList;
        @SerializedName("appraiseInfo")
        private String appraiseInfo;
        /**
         * The star count is 0 when the key is absent, and no range is enforced on read or write.
         */
        @SerializedName("appraiseStars")
        private int appraiseStars;
        /**
         * All the time fields are kept as unparsed strings in whatever format the server sends.
         */
        @SerializedName("appraiseTime")
        private String appraiseTime;
        @SerializedName("appraiseVideo")
        private Object appraiseVideo;
        @SerializedName("gmtCreate")
        private String gmtCreate;
        @SerializedName("gmtModified")
        private String gmtModified;
        @SerializedName("goodsId")
        private String goodsId;
        @SerializedName("goodsName")
        private String goodsName;
        @SerializedName("goodsNum")
        private int goodsNum;
        @SerializedName("goodsPic")
        private String goodsPic;
        /**
         * The price stays a String, so server formatting such as "12.50" survives instead of
         * becoming 12.5.
         */
        @SerializedName("goodsPrice")
        private String goodsPrice;
        @SerializedName("goodsSn")
        private String goodsSn;
        @SerializedName("goodsSpec")
        private String goodsSpec;
        @SerializedName("goodsSpecId")
        private String goodsSpecId;
        @SerializedName("ip")
        private String ip;
        /**
         * The isAnswer and isDelete flags arrive as ints and read as 0 when their keys are
         * missing.
         */
        @SerializedName("isAnswer")
        private int isAnswer;
        @SerializedName("isDelete")
        private int isDelete;
        @SerializedName("operatorId")
        private String operatorId;
        @SerializedName("operatorName")
        private String operatorName;
        @SerializedName("orderGoodsId")
        private String orderGoodsId;
        @SerializedName("orderId")
        private String orderId;
        @SerializedName("pkId")
        private String pkId;

        public String getAnswerInfo() {
            // A null becomes "", so callers can set text without a null check. An empty string
            // passes through unchanged, unlike in getAppraiseInfo.
            return answerInfo==null?"":answerInfo;
        }

        public Object getAnswerTime() {
            return answerTime;
        }

        public String getAppraiseImg() {
            return appraiseImg;
        }

        public List<String> getAppraiseImgList() {
            // Returns the held list itself, which may be null, so changes a caller makes to it
            // also change this bean.
            return appraiseImgList;
        }

        public String getAppraiseInfo() {
            // When StringUtil.isNullOrEmpty accepts the field, this returns a fixed Chinese
            // placeholder meaning "this user did not fill in text". For example, a review sent
            // with appraiseInfo "" reads back as that placeholder. Callers therefore never see the
            // empty value and cannot tell a missing text from a review whose text equals the
            // placeholder.
            return StringUtil.isNullOrEmpty(appraiseInfo)?"此用户没有填写文本":appraiseInfo;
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

        /**
         * This may store null; getAnswerInfo hides the null only when the value is read.
         */
        public void setAnswerInfo(String answerInfo) {
            this.answerInfo = answerInfo;
        }

        public void setAnswerTime(Object answerTime) {
            this.answerTime = answerTime;
        }

        public void setAppraiseImg(String appraiseImg) {
            this.appraiseImg = appraiseImg;
        }

        public void setAppraiseImgList(List<String> appraiseImgList) {
            this.appraiseImgList = appraiseImgList;
        }

        /**
         * This stores the raw value, even null or "", and the placeholder is applied only when
         * getAppraiseInfo reads it.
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

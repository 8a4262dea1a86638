/*
 * Plain holder with the same fields as an evaluation row, all public, with no getters and no
 * @SerializedName, so any JSON mapping goes by the field names themselves.
 */
package com.symera.hwsappandroid.model;

import java.util.List;

public class ProduceDetailEvaluateGoodsDetailsBean {

    public String answerInfo;
    public String answerTime;
    public String appraiseImg;
    public List<String> appraiseImgList;
    /**
     * Read directly, with none of the placeholder for blank text that the evaluation row's getter
     * supplies.
     */
    public String appraiseInfo;
    public int appraiseStars;
    public String appraiseTime;
    /**
     * A String here, unlike the Object used in ProduceDetailEvaluateBean's rows.
     */
    public String appraiseVideo;
    public String gmtCreate;
    public String gmtModified;
    public String goodsId;
    public String goodsName;
    public int goodsNum;
    public String goodsPic;
    public String goodsPrice;
    public String goodsSn;
    public String goodsSpec;
    public String goodsSpecId;
    public String ip;
    public int isAnswer;
    public int isDelete;
    public String operatorId;
    public String operatorName;
    public String orderGoodsId;
    public String orderId;
    public String pkId;


}

/*
 * Wraps one list row for a multi-type list: an int type tag returned through
 * MultiItemEntity.getItemType, a span size, and a payload that is either a text, a single bean or
 * a list of beans. Each constructor fills at most one payload, leaving the others null. The public
 * constants are the type tags and span sizes callers pass in; the class itself never checks them.
 */
package com.symera.hwsappandroid.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * T is the bean type for both the single bean and the bean list, so one item cannot mix bean
 * types.
 */
public class MultipleItem<T> implements MultiItemEntity {

    private String content;
    private int itemType;
    /**
     * Stored but not interpreted here; read back through getSpanSize and changeable through
     * setSpanSize.
     */
    private int spanSize;
    private T bean;
    private List<T> beanList;
    /**
     * Type tags passed as itemType; a multi-type adapter from that library reads them through
     * getItemType to choose a row layout.
     */
    public static final int TEXT = 1;
    public static final int IMG = 2;
    public static final int IMG_TEXT = 3;
    public static final int WEB_VIEW = 4;
    public static final int FILES = 5;
    public static final int VIDEO = 6;
    public static final int COMMENT = 7;
    public static final int COMMENT_TITLE = 8;
    public static final int NO_COMMENT = 9;
    public static final int HEAD = 10;
    public static final int TEXT_C = 11;
    public static final int IMG_C = 12;
    public static final int IMG_TEXT_C = 13;
    public static final int REMARK = 14;
    public static final int CONSULTRESULT = 15;//咨询处理结果
    public static final int AUDITRESULT=16;//审批交易结果
    public static final int VIDEO_C=16;
    public static final int COMMENT_C = 17;
    public static final int IMG_BANNER=17;
    public static final int TOOLS=18;
    public static final int MANAGER_STUDY =19;//经理人学习内容列表
    public static final int MANAGER_CONDITION =22;//经理人经营状况
    public static final int STUDY_TRAIN =24;//学员培训体系
    public static final int STUDENT_STUDY =23;//学员学习内容
    public static final int MENU_TRAIN =25;//经理人培训体系
    public static final int RECHARGE_PHONE_SUCCESS=26;//充值手机成功
    public static final int GLOBLEHOTGOODSITEM =27;//全球热卖商品
    public static final int STOREINFO=28;
    public static final int PRE_QUESTION =29;//常见问题
    public static final int SERVICE_GROUP =30;//客服组
    /**
     * Span sizes, a separate set of values for the spanSize argument rather than type tags.
     */
    public static final int IMG_SPAN_SIZE = 1;
    public static final int IMG_TEXT_SPAN_SIZE = 4;
    public static final int IMG_TEXT_SPAN_SIZE_MIN = 2;
    public static final int TEXT_SPAN_SIZE = 3;
    public static final int SYSTEM_NOTIFICATION = 31;//系统消息
    public static final int CHAT_ORDER_OFFICIAL = 32;
    public static final int CHAT_TIME = 34;
    public static final int LINE = 20;
    public static final int COMMENTNOPIC = 11;
    public static final int COMMENTONEPIC = 12;
    public static final int COMMENTTHREEPIC = 13;
    public static final int CHAT_AFTER_SELL_ORDER = 44;



    /**
     * Builds an item with no payload; getContent, getBean and getBeanList all return null.
     */
    public MultipleItem(int itemType, int spanSize) {
        this.itemType = itemType;
        this.spanSize = spanSize;
    }
    public MultipleItem(int itemType, int spanSize,String content) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.content=content;
    }
    public MultipleItem(int itemType, int spanSize,T bean) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.bean=bean;
    }
    public MultipleItem(int itemType, int spanSize,List<T> beanList) {
        this.itemType = itemType;
        this.spanSize = spanSize;
        this.beanList=beanList;
    }
    /**
     * Returns the type tag fixed at construction; there is no setter, so it never changes.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
    public int getSpanSize() {
        return spanSize;
    }
    public String getContent() {
        return content;
    }
    public T getBean() {
        return bean;
    }
    public List<T> getBeanList() {
        return beanList;
    }
    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }
    public void setContent(String content) {
        this.content = content;
    }
}

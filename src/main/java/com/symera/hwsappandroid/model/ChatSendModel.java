/*
 * Holds one outgoing chat message as a text string plus an int type taken from the constants
 * below, with an optional messageId. Use the two-argument constructor when no id exists yet and
 * set it later with setMessageId, or use the three-argument one when the id is known.
 */
package com.symera.hwsappandroid.model;

public class ChatSendModel {
    public static final int TEXT_TYPE = 1;//文字
    public static final int IMAGE_TYPE = 2;//图片
    public static final int VIDEO_TYPE = 3;//视频
    public static final int ORDER_TYPE = 4;//订单
    public static final int GOODS_TYPE = 5;
    public static final int PRE_QUESTION_TYPE = 6;//常见问题
    public static final int SERVICE_GROUP_TYPE = 7;//选择服务类型
    public static final int SYSTEM_NOTIFICATION_TYPE = 8;
    /**
     * This code sits outside the 1 to 8 run of the other codes, so code that switches on type has
     * to list it separately.
     */
    public static final int AFTER_SELL_ORDER = 44;
    private String text;
    private String messageId;
    private int type;

    /**
     * Leaves messageId null until setMessageId is called.
     */
    public ChatSendModel(String str, int type) {
        this.text = str;
        this.type = type;
    }

    public ChatSendModel(String str, int type, String messageId) {
        this.text = str;
        this.type = type;
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // For new ChatSendModel("hi", TEXT_TYPE) this yields ChatSendModel{messageId='null',
        // text='hi', type=1}.
        return "ChatSendModel{" +
                "messageId='" + messageId + '\'' +
                ", text='" + text + '\'' +
                ", type=" + type +
                '}';
    }
}

/*
 * Holds one chat message with its sender and receiver ids, text, media links and linked order or
 * goods details, plus a readable text form of most fields.
 */
package com.symera.hwsappandroid.model;

import org.json.JSONObject;

public class LiveChatContents {
    public String from_id;
    public String to_id;
    public String avatar;
    public String msg;
    public String time;
    public int SoR;
    public int reading;
    public String order_id;
    public String order_msg;
    public String goods_id;
    public String goods_msg;
    public String image_url;
    public String video_url;
    public int msg_type;
    public long timestamp;
    public JSONObject msgJson;
    /**
     * Starts as an empty string, so it is non-null until a caller assigns null.
     */
    public String from = "";
    public String serviceName;
    public String serviceImg;

    /**
     * Builds the text from from_id through msg_type in field order, quoting string values;
     * timestamp, msgJson, from, serviceName and serviceImg are not included, and null strings
     * print as null inside the quotes.
     */
    @Override
    public String toString() {
        return "LiveChatContents{" +
                "from_id='" + from_id + '\'' +
                ", to_id='" + to_id + '\'' +
                ", avatar='" + avatar + '\'' +
                ", msg='" + msg + '\'' +
                ", time='" + time + '\'' +
                ", SoR=" + SoR +
                ", reading=" + reading +
                ", order_id='" + order_id + '\'' +
                ", order_msg='" + order_msg + '\'' +
                ", goods_id='" + goods_id + '\'' +
                ", goods_msg='" + goods_msg + '\'' +
                ", image_url='" + image_url + '\'' +
                ", video_url='" + video_url + '\'' +
                ", msg_type=" + msg_type +
                '}';
    }
}

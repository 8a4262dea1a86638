/*
 * Public-field entry for one conversation partner's latest message, with a message count and a
 * receive time stored as a long.
 */
package com.symera.hwsappandroid.model;

public class NewsItemModel {

    public String partner_id;
    public String partner_name;
    public String partner_pic;
    public String message;
    public int msg_num;
    public long receive_time;
}

/*
 * Public-field holder for one banner: its picture, id, a gotoType code with its gotoContent, and
 * status ints.
 */
package com.symera.hwsappandroid.model;

public class Banner {
    public String bannerPic;
    public String pkId;
    public String gotoContent;
    public int gotoType;
    public int bannerType;
    public String category1Id;
    public int enableStatus;

}

/*
 * Public-field holder for one category banner: its image, a state int, and a linkType code with
 * its linkParams string.
 */
package com.symera.hwsappandroid.model;

public class CategoryBanner {
    public int bannerState;

    public String gmtModified;
    public String pkId;
    public int linkType;
    public String gmtCreate;
    public String bannerImg;
    public String operatorId;
    public String categoryAppId;
    public String linkParams;

}

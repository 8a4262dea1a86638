/*
 * Plain public-field category record with sort, level and app-icon fields; unlike Category, it has
 * no translation getter and no Parcel support.
 */
package com.symera.hwsappandroid.model;

public class Category_level_1 {
    public int sortValue;
    public String gmtModified;
    public String pkId;
    public int level;
    public int isDelete;
    public String categoryCode;
    public String gmtCreate;
    public String categoryImg;
    public String categoryName;
    public String parentId;
    public String operatorId;
    public boolean isAppIco;
    public String appIcoSort;
}

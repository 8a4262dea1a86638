/*
 * Plain category record with no children list, used as the entries held in
 * Category_level_2.category_level3.
 */
package com.symera.hwsappandroid.model;

public class Category_level_3 {
    public int sortValue;
    public String pkId;
    public int level;
    public int isDelete;
    public String categoryCode;
    public String gmtCreate;
    public String categoryName;
    public String parentId;
    public String operatorId;
    public boolean isAppIco;
}

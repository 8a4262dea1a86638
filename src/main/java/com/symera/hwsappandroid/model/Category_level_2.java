/*
 * Plain category record that carries its child records in category_level3, which forms a two-level
 * tree, with no Parcel support or translation.
 */
package com.symera.hwsappandroid.model;

import java.util.ArrayList;

public class Category_level_2 {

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

    public ArrayList<Category_level_3> category_level3 ;
}

/*
 * Carries a string total that defaults to "0" and a nullable list of category entries; both
 * classes are Serializable.
 */
package com.symera.hwsappandroid.model.V3point0

import java.io.Serializable

data class V3Point0AllCategoryBean(
    val total:String = "0",
    val list:List<ListBean>?
):Serializable{
    /**
     * Unlike the goods entries, every field here is nullable with no default, so callers must
     * handle null for each one; isAppIco is the only Boolean.
     */
    data class ListBean(
        val appIcoSort:String?,
        val categoryCode:String?,
        val categoryImg:String?,
        val categoryName:String?,
        val enable:String?,
        val gmtCreate:String?,
        val gmtModified:String?,
        val isAppIco:Boolean?,
        val isDelete:String?,
        val level:String?,
        val operatorId:String?,
        val parentId:String?,
        val pkId:String?,
        val sortValue:String?,
    ):Serializable
}

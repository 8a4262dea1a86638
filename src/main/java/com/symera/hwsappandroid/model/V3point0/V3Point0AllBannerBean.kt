/*
 * Carries a total, held as a string that defaults to "0", and a nullable list of goods entries;
 * both the outer and the nested class are Serializable.
 */
package com.symera.hwsappandroid.model.V3point0

import java.io.Serializable

data class V3Point0AllBannerBean(
    val total:String = "0",
    val list:List<ListBean>?
):Serializable{
    /**
     * Each field has an empty-string or zero default, so any of them can be left out when
     * constructing an entry.
     */
    data class ListBean(
        val appraiseAllNum:Int=0,
        val goodsName:String = "",
        val goodsPaymentNum:Int=0,
        val goodsPic:String = "",
        val isExeFromPos:Int=0,
        val isNew:Int=0,
        val isSelfSupport:Int=0,
        val pkId:String = "",
        val price:String = "",
        val shopId:String = "",
        val shopName:String = "",
        val type:Int=0
    ):Serializable
}

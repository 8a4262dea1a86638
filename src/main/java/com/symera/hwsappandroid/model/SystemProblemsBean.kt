/*
 * A Serializable page of question entries: a total string plus a nullable list of ListBean rows.
 */
package com.symera.hwsappandroid.model

import java.io.Serializable

data class SystemProblemsBean(
    val total:String="",
    val list:MutableList<ListBean>?
) :Serializable {
    /**
     * Must also be Serializable, since serializing the outer bean writes each list element.
     */
    data class ListBean(
        val answer:String="",
        val gmtCreate:String="",
        val gmtModified:String="",
        val operatorId:String="",
        val pkId:String="",
        val question:String="" ,
        val sortValue:String="",
        val title:String="",
        val type:String="",
    ) :Serializable
}

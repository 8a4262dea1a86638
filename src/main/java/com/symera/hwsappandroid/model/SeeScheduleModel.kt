/*
 * Wraps a list of SeeScheduleListData entries with a total count; either may be null.
 */
package com.symera.hwsappandroid.model

data class SeeScheduleModel(
    val list: ArrayList<SeeScheduleListData>?,
    val total: Int?
)

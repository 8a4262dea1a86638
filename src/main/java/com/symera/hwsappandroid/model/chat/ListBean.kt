/*
 * One order row with its goods fields; only orderStatus and status are var, so just those two can
 * change in place.
 */
package com.symera.hwsappandroid.model.chat

data class ListBean(
    val gmtCreate: String,
    val goodsName: String,
    val goodsNum: String,
    val goodsPic: String,
    val goodsTotalValue: String,
    val orderCode: String,
    var orderStatus: Int,
    var status: Int,
    val pkId: String
)

/*
 * Describes one logged refund step, linking order, goods, refund and user ids with log text and
 * timestamps kept as strings.
 */
package com.symera.hwsappandroid.model

data class SeeScheduleListData(
    val bizClientId: String?,
    val gmtCreate: String?,
    val gmtModified: String?,
    val logInfo: String?,
    val operatorId: String?,
    val orderGoodsId: String?,
    val orderId: String?,
    val pkId: String?,
    var refundFlowType: Int?,
    val refundId: String?,
    val refundType: Int?,
    val userId: String?,
    val systemOperate: Int?
)

package com.symera.hwsappandroid.model

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * itemType is the only required field. It implements MultiItemEntity and selects how the entry is
 * laid out.
 */
data class DiscussionHistoryData(
    val rejectReason: String?,
    val bizClientId: String?,
    val gmtCreate: String?,
    val gmtModified: String?,
    val logInfo: String?,
    val operatorId: String?,
    val orderGoodsId: String?,
    val orderId: String?,
    val pkId: String?,
    val refundFlowType: Int?,
    val refundId: String?,
    val refundType: String?,
    val userId: String?,
    val systemOperate:Int?,
    override var itemType: Int
) :MultiItemEntity

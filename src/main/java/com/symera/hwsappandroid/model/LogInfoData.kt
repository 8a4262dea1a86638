/*
 * Carries one log entry of a refund or return flow: operation time, status, refund amounts, reason
 * and image list, plus consignee and shipping details; all fields are nullable.
 */
package com.symera.hwsappandroid.model

data class LogInfoData(
    val rejectionReason: String?,
    val detailDescription: String?,
    val operationTime: String?,
    val operationTimeStamp: String?,
    val receivingStatus: String?,
    val refundMoney: String?,
    val refundReason : String?,
    val refundType: String?,
    val refundImg : Array<String>?,
    val consignee: String?,
    val phoneNo: String?,
    val address: String?,
    val postCompany: String?,
    val postNo: String?,
    val practicalRefundMoney: String?,
)

/*
 * Holds tracking details for one shipment: courier and company fields, status strings, and a list
 * of status-and-time entries.
 */
package com.symera.hwsappandroid.model

data class ExpressInfoModel(
        val courier: String?,
        val courierPhone: String?,
        val deliverystatus: String?,
        var expName: String?,
        var expPhone: String?,
        val expSite: String?,
        val issign: String?,
        //单独的物流信息
        val list: List<ExpressInfoModelData>?,
        val logo: String?,
        var number: String?,
        val takeTime: String?,
        val type: String?,
        val updateTime: String?
)

/*
 * Models a paged result: an outer record with a code, message, status flag and untyped promptType
 * wraps Data, which pairs a list of order records with a total count. Each ListBean flattens
 * order, shipping, goods and refund fields into one object. Every level implements Serializable.
 */
package com.symera.hwsappandroid.model.chat

import com.symera.hwsappandroid.model.GoodOfShoppingCart
import java.io.Serializable

/**
 * As a data class, equals, hashCode and copy cover all five constructor properties; serializing
 * succeeds only if the runtime value in promptType is itself Serializable.
 */
data class ChatOrderBean2(
    val code: String,
    val data: Data,
    val msg: String,
    val promptType: Any,
    val status: Boolean

):Serializable{
    /**
     * Nothing ties total to list.size, so they can differ.
     */
    data class Data(
        val list: List<ListBean>,
        val total: Int
    ):Serializable {
        /**
         * All properties are non-null with no defaults, so each must be supplied; amounts, times
         * and statuses stay raw strings, unparsed here.
         */
        data class ListBean(
            val address: String,
            val bizClientId: String,
            val bizUserId: String,
            val cancelTime: String,
            val carrier: String,
            val city: String,
            val consignee: String,
            val district: String,
            val isAppraise: String,
            val isChargeback: String,
            val isRecharge: String,
            val myGoodsList: List<GoodOfShoppingCart>,
            val orderCode: String,
            val orderStatus: String,
            val orderTime: String,
            val phone: String,
            val pkId: String,
            val province: String,
            val shippingFee: String,
            val shopId: String,
            val shopLogoPic: String,
            val shopName: String,
            val totalMoney: String,
            val clientUserId: String,
            val orderGoodsId: String,
            val detailDescription: String,
            val gmtModified: String,
            val orderId: String,
            val agreeApplyTime: String,
            val goodsId: String,
            val goodsSpecValue: String,
            val refundApplyTime: String,
            val refundCompleteTime: String,
            val goodsSpecId: String,
            val timeout: String,
            val refundType: String,
            val customerPhone: String,
            val practicalRefundMoney: String,
            val goodsPic: String,
            val goodsName: String,
            val operatorId: String,
            val goodsNum: String,
            val goodsTotalValue: String,
            val refundMoneyType: String,
            val billPayCode: String,
            val refundReason: String,
            val refundMoney: String,
            val zfbOutReqNo: String,
            val gmtCreate: String,
            val userId: String,
            val customerName: String,
            val goodsSpec: String,
            val receivingStatus: String,
            val goodsPrice: String,
            val refundApplyStatus: String,
            val refundCode: String,
            val refundId: String
        ):Serializable
    }
}

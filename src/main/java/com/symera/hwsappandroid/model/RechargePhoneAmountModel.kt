/*
 * Mutable holder for one recharge amount option: prices kept as strings, selection and
 * clickability flags, spec id and stock.
 */
package com.symera.hwsappandroid.model

data class RechargePhoneAmountModel(
    var price: String?,
    var preferentialPrice: String?,
    var isSelected: Boolean?,
    var preferentialPriceShow: String?,
    var clickable: Boolean?,
    var specId: String?,
    var stock: Int?,
)

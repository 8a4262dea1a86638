/*
 * Carries one goods item's display and shop data; every String field is nullable, and price and
 * counts stay unparsed strings.
 */
package com.symera.hwsappandroid.model

/**
 * The four Int fields default to 0, so callers may omit them.
 */
data class StreetGoods(
    val goodsName: String?,
    val goodsPic: String?,
    val goodsPicPreferred: String?,
    val pkId: String?,
    val price: String?,
    var shopId: String?,
    var goodsSpecId: String?,
    var address: String?,
    var goodsSpec: String?,

    var categoryId: String?,
    var shopName: String?,
    var appraiseAllNum: String?,
    var goodsPaymentNum: String?,

    var isExeFromPos: Int = 0,
    var isNew: Int = 0,
    var isSelfSupport: Int = 0,
    var recentAttentNum: Int = 0,
)

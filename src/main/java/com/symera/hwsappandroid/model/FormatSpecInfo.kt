/*
 * A spec name with its list of values; both fields are mutable and nullable.
 */
package com.symera.hwsappandroid.model

data class FormatSpecInfo(
    var goodsSpecName: String?,
    var goodsSpecValueList: List<FormatSpecInfoData2>?
)

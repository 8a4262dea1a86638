/*
 * Nullable, mutable goods spec data: spec names, nested value lists and GoodsSpecMap entries.
 */
package com.symera.hwsappandroid.model

data class SpecInfoList(
    var goodsSpecName: MutableList<String>?,
    var goodsSpecValueList: MutableList<MutableList<String>>?,
    var goodsSpecMap: MutableList<GoodsSpecMap>?

)

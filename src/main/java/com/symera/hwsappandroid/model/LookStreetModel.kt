/*
 * One page of street goods plus the value for the next page.
 */
package com.symera.hwsappandroid.model

data class LookStreetModel(
    val nextPage: String?,
    val streetGoodsList: List<StreetGoods>?
)

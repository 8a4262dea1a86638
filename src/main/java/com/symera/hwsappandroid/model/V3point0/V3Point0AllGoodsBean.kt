/*
 * Pairs a string total, defaulting to "0", with a nullable list of Good items.
 */
package com.symera.hwsappandroid.model.V3point0

import com.symera.hwsappandroid.model.Good
import java.io.Serializable

data class V3Point0AllGoodsBean(
    val total: String = "0",
    val list: List<Good>?
) : Serializable

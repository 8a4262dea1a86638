/*
 * Holds a list of ListBean entries together with a separate integer total.
 */
package com.symera.hwsappandroid.model.chat

data class Data(
    val list: List<ListBean>,
    val total: Int
)

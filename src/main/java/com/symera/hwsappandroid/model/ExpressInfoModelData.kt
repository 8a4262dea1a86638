/*
 * One tracking entry pairing a status string with a time string.
 */
package com.symera.hwsappandroid.model

data class ExpressInfoModelData(
        val status: String?,
        val time: String?
)

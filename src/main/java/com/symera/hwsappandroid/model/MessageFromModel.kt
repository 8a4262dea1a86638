/*
 * Response envelope with code, message, success status and a MessageFromModelData payload.
 */
package com.symera.hwsappandroid.model

data class MessageFromModel(
    val code: String?,
    val `data`: MessageFromModelData?,
    val msg: String?,
    val status: Boolean?
)

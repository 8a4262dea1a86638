/*
 * Groups a status flag, code, message, an untyped promptType and a Data payload into one value.
 */
package com.symera.hwsappandroid.model.chat

data class ChatOrderBean(
    val code: String,
    val data: Data,
    val msg: String,
    val promptType: Any,
    val status: Boolean
)

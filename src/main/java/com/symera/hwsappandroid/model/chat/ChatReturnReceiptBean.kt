/*
 * Pairs a message id with a boolean state, which default to an empty string and false.
 */
package com.symera.hwsappandroid.model.chat

data class ChatReturnReceiptBean(
    val messageId: String = "",
    val state: Boolean = false
)

/*
 * Holds one chat message as a value that can be serialized; every field except serviceImg and
 * serviceName has a default, so partial data still constructs.
 */
package com.symera.hwsappandroid.model.chat

import java.io.Serializable

data class ChatMessageBean(
    val conversationId: String = "",
    val messageId: String = "",
    val messageType: String = "",
    val serviceImg: String?,
    val serviceName: String?,
    val from: String = "",
    val to: String = "",
    val time: String = "",
    val platform: String = "mobile",
    val data: DataBean = DataBean()
) : Serializable {
    /**
     * The nested message body also implements Serializable, because Java serialization of the
     * outer bean needs its fields to be serializable too.
     */
    data class DataBean(
        val type: String = "",
        val text: String = "",
        val messageId: String = ""
    ) : Serializable
}

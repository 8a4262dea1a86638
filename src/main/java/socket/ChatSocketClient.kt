/*
 * connect in the WebSocket library returns at once and runs the socket on its own thread, so
 * onText is called there, not on the main thread. The token is appended without encoding, and
 * URI.create throws on characters a URI cannot hold.
 */
package socket

import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import java.net.URI

/** Socket of the official customer-service chat: opens baseUrl + token and hands every text frame to onText. */
class ChatSocketClient(baseUrl: String, token: String, private val onText: (String) -> Unit) :
    WebSocketClient(URI.create(baseUrl + token)) {

    fun start(): ChatSocketClient {
        connect()
        return this
    }

    override fun onOpen(handshake: ServerHandshake?) {}

    override fun onMessage(message: String) = onText(message)

    override fun onClose(code: Int, reason: String?, remote: Boolean) {}

    override fun onError(ex: Exception?) {
        ex?.printStackTrace()
    }
}

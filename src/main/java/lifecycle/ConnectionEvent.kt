package lifecycle

/** A change of the websocket connection: opened (with the handshake's response headers), closed, or failed. */
class ConnectionEvent(val type: Type, val exception: Exception? = null) {

    enum class Type { OPENED, CLOSED, ERROR, FAILED_SERVER_HEARTBEAT }

    /** Response headers of the handshake (OPENED only). */
    var headers: Map<String, String?>? = null

    override fun toString() = "ConnectionEvent($type${exception?.let { ", $it" } ?: ""})"
}

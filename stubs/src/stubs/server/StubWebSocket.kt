package stubs.server

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

/**
 * The server side of the app's STOMP websocket, with SockJS-style framing: the server opens with
 * `o`, sends frames as JSON arrays `a["<stomp frame>"]` and heartbeats as `h`; the client sends its
 * frames as JSON arrays of strings. Topics: `/user/topic/messaging`, `/user/topic/updated`,
 * `/user/topic/notification` (per user) and any other destination (per item, e.g.
 * `/topic/item.<id>.likes`, or `/topic/comment` with a `toSubscribe` selector and the item's token), subscribed with STOMP SUBSCRIBE.
 *
 * Event bodies: `{"event": "<name>", "content": {...}}`.
 */
class StubWebSocket(private val state: StubState, private val lock: Any) {

    private class Subscription(val id: String, val destination: String, val selector: String?, val token: String? = null) {
        /** The target a per-item selector `headers.toSubscribe=='<id>'` (or `'<id>.<type>'`) names. */
        fun names(targetId: String) = selector?.substringAfter('\'')?.substringBefore('\'')?.let { it == targetId || it.startsWith("$targetId.") } == true
    }

    private inner class Session(val userId: String) : WebSocketListener() {
        @Volatile var socket: WebSocket? = null
        val subscriptions = CopyOnWriteArrayList<Subscription>()

        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
            webSocket.send("o")
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val frames = if (text.startsWith("[")) (state.parse(text) as? List<*>).orEmpty().map { it.toString() } else listOf(text)
            frames.forEach { handleFrame(webSocket, it) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            sessions.remove(this)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            sessions.remove(this)
        }

        private fun handleFrame(webSocket: WebSocket, raw: String) {
            val frame = raw.trimEnd('\u0000')
            if (frame.isBlank()) return // heartbeat
            val command = frame.substringBefore("\n").trim()
            val headers = frame.substringAfter("\n", "").substringBefore("\n\n").lines()
                .filter { it.contains(":") }.associate { it.substringBefore(":") to it.substringAfter(":") }
            when (command) {
                "CONNECT", "STOMP" -> send(webSocket, stomp("CONNECTED", mapOf("version" to "1.2", "heart-beat" to "0,0", "user-name" to userId)))
                "SUBSCRIBE" -> subscriptions += Subscription(headers["id"] ?: "sub-${subscriptions.size}", headers["destination"] ?: "", headers["selector"], headers["subscriptionToken"])
                "UNSUBSCRIBE" -> subscriptions.removeAll { it.id == headers["id"] }
                "DISCONNECT" -> headers["receipt"]?.let { send(webSocket, stomp("RECEIPT", mapOf("receipt-id" to it))) }
                else -> Unit
            }
            headers["receipt"]?.takeIf { command != "DISCONNECT" }?.let { send(webSocket, stomp("RECEIPT", mapOf("receipt-id" to it))) }
        }

        fun deliver(destination: String, body: String, targetId: String? = null) {
            val ws = socket ?: return
            subscriptions.filter { it.destination == destination && (targetId == null || it.names(targetId) && it.token == tokens[targetId]) }.forEach { sub ->
                send(ws, stomp("MESSAGE", mapOf(
                    "destination" to destination, "subscription" to sub.id,
                    "message-id" to messageIds.incrementAndGet().toString(), "content-type" to "application/json",
                ), body))
            }
        }
    }

    private val sessions = CopyOnWriteArrayList<Session>()
    private val messageIds = AtomicLong()

    /** Accepts a websocket handshake of the given user. */
    fun upgrade(userId: String): MockResponse {
        val session = Session(userId)
        sessions += session
        return MockResponse().withWebSocketUpgrade(session)
    }

    /** Number of open websocket sessions. */
    val openSessions: Int get() = sessions.count { it.socket != null }

    /** Number of subscriptions to [destination] over all sessions. */
    fun subscribers(destination: String): Int = sessions.sumOf { s -> s.subscriptions.count { it.destination == destination } }

    fun publishToUsers(userIds: Collection<String>, destination: String, event: String, content: Any?) {
        val body = state.toJson(mapOf("event" to event, "content" to content))
        sessions.filter { it.userId in userIds }.forEach { it.deliver(destination, body) }
    }

    fun publishToAll(destination: String, event: String, content: Any?) {
        val body = state.toJson(mapOf("event" to event, "content" to content))
        sessions.forEach { it.deliver(destination, body) }
    }

    private val tokens = java.util.concurrent.ConcurrentHashMap<String, String>()

    /** The subscription token the server hands out with an item: a per-item topic delivers to subscribers giving it. */
    fun tokenFor(targetId: String): String = tokens.getOrPut(targetId) { "wst-" + java.util.UUID.randomUUID() }

    /** An event on a per-item topic (e.g. `/topic/comment`) to the sessions subscribed to [targetId] with its token. */
    fun publishToTarget(destination: String, targetId: String?, event: String, content: Any?) {
        val body = state.toJson(mapOf("event" to event, "content" to content))
        targetId?.let { id -> sessions.forEach { it.deliver(destination, body, id) } }
    }

    /** Whether a session subscribed [destination] for [targetId] with the item's token. */
    fun subscribed(destination: String, targetId: String): Boolean =
        sessions.any { session -> session.subscriptions.any { it.destination == destination && it.names(targetId) && it.token == tokens[targetId] } }

    fun closeAll() {
        sessions.forEach { it.socket?.close(1001, "server stopping") }
        sessions.clear()
    }

    private fun send(webSocket: WebSocket, frame: String) {
        webSocket.send("a" + state.toJson(listOf(frame)))
    }

    private fun stomp(command: String, headers: Map<String, String>, body: String = ""): String =
        buildString {
            append(command).append('\n')
            headers.forEach { (k, v) -> append(k).append(':').append(v).append('\n') }
            append('\n').append(body).append('\u0000')
        }
}

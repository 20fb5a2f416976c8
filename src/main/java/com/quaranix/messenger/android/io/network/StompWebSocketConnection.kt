/*
 * Carries STOMP text over an OkHttp WebSocket using a framing in which outgoing messages are
 * wrapped in a JSON string array. Incoming text is told apart by a one-letter prefix. `connect`
 * opens the socket with the configured headers. The private listener turns socket callbacks into
 * `ConnectionEvent`s through `emit` and hands payloads to `handleMessage`. On close or failure the
 * listener clears the shared `webSocket` reference, after which `send` and `disconnect` do
 * nothing.
 */
package com.quaranix.messenger.android.io.network

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import common.WebSocketConnection
import lifecycle.ConnectionEvent
import logging.Log2
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.internal.ws.RealWebSocket
import okio.ByteString
import java.io.IOException

class StompWebSocketConnection(
    private val uri: String,
    private val headers: Map<String, String>,
    private val client: OkHttpClient
) : WebSocketConnection(uri, headers, client) {

    /**
     * The listener keeps a back-reference so it can update this connection's private `webSocket`
     * and `connected` fields.
     */
    private val listener = StompWebSocketListener(this)

    private var webSocket: WebSocket? = null
    private var connected = false

    /**
     * The one adapter both wraps outgoing messages and parses incoming "a[...]" arrays.
     */
    private val frameAdapter = Moshi.Builder().build()
        .adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java))

    override fun connect() {
        val requestBuilder = Request.Builder().url(uri)
        headers.forEach {
            requestBuilder.addHeader(it.key, it.value)
        }

        webSocket = client.newWebSocket(requestBuilder.build(), listener)
    }

    override fun disconnect() {
        // 1000 is the normal-closure code. When there is no socket, the call is skipped.
        webSocket?.close(1000, "")
    }

    override fun send(stompMessage: String) {
        // A single message is sent as a one-element JSON array. Calls made while no socket is open
        // are dropped.
        webSocket?.send(frameAdapter.toJson(listOf(stompMessage)))
    }

    /**
     * Frame types told apart by their prefix in a received text message.
     *
     * @param code The prefix of the frame.
     */
    enum class StompFrameType(val code: String) {
        CLOSE("c"),
        HEARTBEAT("h"),
        OPEN("o");
    }

    private class StompWebSocketListener(private val connection: StompWebSocketConnection) : WebSocketListener() {

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {

            Log2.log("WebSocket - closed, reason: $reason")
            connection.connected = false
            connection.webSocket = null
            connection.emit(ConnectionEvent(ConnectionEvent.Type.CLOSED))
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            Log2.log("WebSocket - onClosing")

            (webSocket as RealWebSocket).close(code, reason)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Log2.log("WebSocket - failure, response: $response")
            // A failure is reported as ERROR and then CLOSED, and the socket reference is cleared
            // so later sends are dropped.
            connection.emit(ConnectionEvent(ConnectionEvent.Type.ERROR, Exception(t)))

            connection.webSocket = null
            connection.emit(ConnectionEvent(ConnectionEvent.Type.CLOSED))
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            Log2.log("WebSocket - onMessage: $text")

            // Close and open frames are ignored
            val frameList =
                if (text.startsWith(StompFrameType.CLOSE.code) || text == StompFrameType.OPEN.code) {
                    // This return leaves `onMessage` entirely. OPEN is matched only when the whole
                    // text is the code, while CLOSE is matched by prefix.
                    return
                } else if (text.startsWith("a[")) {
                    try {
                        // Dropping the leading "a" leaves a JSON array of strings. A parse error
                        // or a null result falls back to an empty list through the elvis below.
                        connection.frameAdapter.fromJson(text.substring(1))
                    } catch (ex: IOException) {
                        null
                    }
                } else {
                    null
                } ?: listOf()

            if (text == "\n" || (frameList.contains("\n"))) {
                // A lone newline counts as a heartbeat
                Log2.logMessage("RECEIVED HEARTBEAT")
            } else if (text == StompFrameType.HEARTBEAT.code) {
                Log2.logMessage("RECEIVED HEARTBEAT")
            } else {
                // Text that is not an array, or is an empty or unparseable one, goes to
                // `handleMessage` whole. An array such as a["X","Y"] produces one call per
                // element.
                if (frameList.isEmpty()) {
                    connection.handleMessage(text)
                } else {
                    frameList.forEach {
                        connection.handleMessage(it)
                    }
                }
            }
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            // Binary frames are decoded as UTF-8 and passed whole, with no prefix or array
            // handling.
            val text = bytes.utf8()
            Log2.log("WebSocket - onMessage: $text")

            connection.handleMessage(text)
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            Log2.log("WebSocket - opened")
            val openEvent = ConnectionEvent(ConnectionEvent.Type.OPENED)
            StompConnectionCompanion.run {
                val responseHeaders = response.headers
                // OkHttp's `get` returns the last value for each name. The map ends up ordered by
                // header name.
                openEvent.headers = responseHeaders.names()
                    .associate { it to responseHeaders[it] }
                    .filterValues { it != null }
                    .toSortedMap()
            }
            // `connected` is set before the event is emitted, so listeners see the socket as
            // connected.
            connection.connected = true
            connection.emit(openEvent)
        }
    }

    companion object StompConnectionCompanion {
    }
}

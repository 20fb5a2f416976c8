package app.sync

import common.WebSocketConnection
import io.reactivex.disposables.CompositeDisposable
import okhttp3.OkHttpClient
import ua.naiksoftware.stomp.dto.LifecycleEvent
import ua.naiksoftware.stomp.provider.AbstractConnectionProvider

/**
 * Puts the app's websocket transport ([WebSocketConnection], e.g. StompWebSocketConnection) under the STOMP
 * client: its connection events and frames are handed on to the client.
 */
class StompConnectionBridge(
    private val connection: WebSocketConnection,
    uri: String,
    headers: Map<String, String>,
    client: OkHttpClient
) : AbstractConnectionProvider(uri, headers, client) {

    private val subscriptions = CompositeDisposable()

    override fun connect() {
        subscriptions.clear()
        subscriptions.add(connection.events.subscribe { event ->
            emit(LifecycleEvent(LifecycleEvent.Type.valueOf(event.type.name), event.exception))
        })
        subscriptions.add(connection.messages.subscribe { handleMessage(it) })
        connection.connect()
    }

    override fun disconnect() {
        connection.disconnect()
    }

    override fun send(stompMessage: String) {
        connection.send(stompMessage)
    }
}

package common

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import lifecycle.ConnectionEvent
import okhttp3.OkHttpClient

/**
 * The transport under the STOMP client: a websocket to [uri] opened with [headers] on [client].
 * Subclasses connect, send frames and hand what arrives to [emit] (connection events) and
 * [handleMessage] (STOMP frames as text).
 */
abstract class WebSocketConnection(
    protected val endpoint: String,
    protected val connectHeaders: Map<String, String>,
    protected val httpClient: OkHttpClient
) {
    private val eventSubject = PublishSubject.create<ConnectionEvent>()
    private val messageSubject = PublishSubject.create<String>()

    /** Connection events, as they happen. */
    val events: Observable<ConnectionEvent> get() = eventSubject

    /** Received STOMP frames, one string each. */
    val messages: Observable<String> get() = messageSubject

    abstract fun connect()

    abstract fun disconnect()

    abstract fun send(stompMessage: String)

    fun emit(event: ConnectionEvent) = eventSubject.onNext(event)

    fun handleMessage(text: String) = messageSubject.onNext(text)
}

package app.sync

import io.reactivex.functions.Action
import ua.naiksoftware.stomp.StompClient
import ua.naiksoftware.stomp.dto.LifecycleEvent

/** Runs once the STOMP CONNECT frame is sent: passes the socket's open event on to the client's lifecycle stream. */
class ConnectedAction(private val client: StompClient, private val event: LifecycleEvent) : Action {
    override fun run() {
        client.lifecyclePublishSubject.onNext(event)
    }
}

/*
 * Maps WebSocket topic subscriptions to LiveData, with observeTopic opening one STOMP subscription
 * per key (destination path plus target id). When the service is running and the key is new,
 * subscribe builds the selector headers, turns the topic stream into LiveData and adds it as a
 * source of that key's MediatorLiveData, which observeTopic returns.
 */
package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import timber.log.Timber as Log
import app.service.IWebSocketServiceStarter
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import ua.naiksoftware.stomp.dto.StompHeader

/**
 * Guards against sending multiple WebSocket subscription requests to the backend for the same topic.
 */
class WebSocketTopicManager(val webSocketServiceStarter: IWebSocketServiceStarter) {

    /**
     * Keys already subscribed through observeTopic; nothing in this class removes entries, so
     * observeTopic subscribes each key once.
     */
    val subscriptions = HashMap<String, WebSocketTopicSubscription>()
    val liveDataByTopic = mutableMapOf<String, LiveData<WebSocketResponse>>()
    val observersByTopic = mutableMapOf<String, MediatorLiveData<WebSocketResponse>>()

    fun subscribe(webSocketService: WebSocketService, subscription: WebSocketTopicSubscription) {
        val header = StringBuilder(subscription.targetId)
        val backendVersion = webSocketService.user.backendVersion
        // older backends expect the target type as part of the selector
        val appendTargetType = if (backendVersion != null) {
            when (backendVersion.major) {
                in 1..19 -> true
                20 -> backendVersion.minor < 4
                21 -> backendVersion.minor < 1
                in 22..Int.MAX_VALUE -> false
                else -> true
            }
        } else {
            false
        }
        if (appendTargetType && subscription.targetType != null) {
            header.append('.')
            header.append(subscription.targetType)
        }

        // The selector compares the toSubscribe header with the built value, e.g. targetId 'abc'
        // with type 'x' gives 'abc.x', otherwise just 'abc'.
        val headers = mutableListOf(
            StompHeader("selector", "headers.toSubscribe=='$header'")
        )
        subscription.subscriptionToken?.let { token -> headers.add(StompHeader("subscriptionToken", token)) }

        Log.d("WebSocket, targetType: ${subscription.targetType}")
        Log.d("WebSocket, headers: ${headers.map { "${it.key}: ${it.value}\n" }}")

        // Stream errors become WebSocketResponse.Failed, so the stream ends with that value
        // instead of an error.
        val liveData = LiveDataReactiveStreams.fromPublisher(
            webSocketService.client.topic(subscription.destination.path, headers)
                .map { message -> webSocketService.parseMessage(message) }
                .onErrorReturn { WebSocketResponse.Failed }
        )
        liveDataByTopic[subscription.key] = liveData
        val subscriptionKey = subscription.key
        // Reusing an existing mediator keeps callers' references valid when the same key is
        // subscribed again.
        val observer = observersByTopic[subscription.key] ?: MediatorLiveData()
        observer.addSource(liveData) { response ->
            observer.value = response
        }
        observersByTopic[subscriptionKey] = observer
    }

    fun observeTopic(subscription: WebSocketTopicSubscription): LiveData<WebSocketResponse> {
        val webSocketService = webSocketServiceStarter.service as? WebSocketService
        if (webSocketService != null) {
            if (!subscriptions.containsKey(subscription.key)) {
                subscribe(webSocketService, subscription)
                subscriptions[subscription.key] = subscription
            }
        } else {
            // Without a running service, a fresh empty mediator replaces any existing one for the
            // key, and the key is not recorded, so a later call can still subscribe.
            observersByTopic[subscription.key] = MediatorLiveData()
        }
        return observersByTopic[subscription.key] ?: MediatorLiveData()
    }

    data class WebSocketTopicSubscription(
        val targetId: String,
        val targetType: String?,
        val subscriptionToken: String?,
        val destination: WebSocketService.Topic
    ) {
        /** One subscription per destination and target. */
        val key: String get() = "${destination.path}/$targetId"
    }
}

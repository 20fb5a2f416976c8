/*
 * Routes RxJava callbacks from the STOMP websocket client into WebSocketService, and the integer
 * kind chooses which stream an instance handles. Kinds 0 and 1 take LifecycleEvents: an error
 * schedules a reconnect, and an opened connection re-subscribes stored topics and creates kind 3,
 * 4 and 5 handlers for the messaging, updated and notification topics. Kind 2 forwards throwables,
 * kind 3 turns messaging payloads into message and channel updates, kind 5 stores filtered
 * notifications, and any other kind restarts the connection. Most Rx subscriptions made here are
 * added to service.disposables.
 */
package app.sync

import app.channel.ui.ActionConsumer as ChannelEventConsumer
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelLeaveResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelStatusUpdatedResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelUpdatedResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketMessageCreatedResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketNotificationResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import java.net.ProtocolException
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay
import io.reactivex.functions.Consumer
import ua.naiksoftware.stomp.dto.LifecycleEvent
import ua.naiksoftware.stomp.dto.StompMessage

/**
 * kind is fixed per instance; any value outside 0 to 5 makes accept restart the connection
 * whatever value it receives.
 */
class WebSocketSubscriptionHandler(
    val service: WebSocketService, val kind: Int
) : Consumer<Any> {

    /**
     * value is cast to the type the kind expects, so passing the wrong type throws
     * ClassCastException.
     */
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                // Handle errors
                val this0 = value as LifecycleEvent

                // The type!! throws if the event has no type; events other than ERROR are ignored
                // by this kind.
                if (this0.type!! == LifecycleEvent.Type.ERROR) {
                    service.cancelConnectJob()
                    // Only when the cause is a ProtocolException are failures of scheduleReconnect
                    // caught and passed to errorHandler; on the other branch they propagate to the
                    // caller of accept.
                    if (this0.exception.cause is ProtocolException) {
                        try {
                            timber.log.Timber.d("Start reconnecting timer due to error: " + this0.exception)
                            service.scheduleReconnect()
                        } catch (e: Exception) {
                            service.errorHandler.handle(e)
                        }
                    } else {
                        timber.log.Timber.d("Start reconnecting timer due to error: " + this0.exception)
                        service.scheduleReconnect()
                    }
                }
            }

            1 -> {
                // Handle connection
                val this1 = value as LifecycleEvent

                // Lifecycle ordinals: 0 opened, 1 closed, 2 error
                when (this1.type!!.ordinal) {
                    0 -> {
                        timber.log.Timber.d("Stomp connection opened")

                        val manager = service.repository
                        // If the starter's service is not a WebSocketService, stored topics are
                        // not re-subscribed, but the three fixed topics below are still
                        // subscribed.
                        val preferences = manager.webSocketServiceStarter.service as? WebSocketService
                        if (preferences != null) {
                            // For each topic the previous live data source is detached from its
                            // observer, then the topic is subscribed again with the keys recorded
                            // in subscriptions; a topic without recorded keys is only detached.
                            for (topic in manager.observersByTopic.keys) {
                                val observer = manager.observersByTopic[topic]
                                val lifecycle = manager.liveDataByTopic[topic]
                                if (lifecycle != null && observer != null) {
                                    observer.removeSource(lifecycle)
                                }

                                val keys = manager.subscriptions[topic]
                                if (keys != null) {
                                    manager.subscribe(preferences, keys)
                                }
                            }
                        }

                        // The empty onNext leaves the work to the kind 3 handler in doOnNext,
                        // while stream errors go to errorHandler; the same pattern is used for the
                        // updated and notification topics.
                        val messagingTopic = service.client.topic("/user/topic/messaging", null)
                            .doOnNext(WebSocketSubscriptionHandler(service, 3))
                        val messagingSubscriber = messagingTopic.subscribe({ }, service.errorHandler::handle)
                        service.disposables.add(messagingSubscriber)

                        val updatedTopic = service.client.topic("/user/topic/updated", null)
                            .doOnNext(WebSocketSubscriptionHandler(service, 4))
                        val updatedSubscriber = updatedTopic.subscribe({ }, service.errorHandler::handle)
                        service.disposables.add(updatedSubscriber)

                        val notificationTopic = service.client.topic("/user/topic/notification", null)
                            .doOnNext(WebSocketSubscriptionHandler(service, 5))
                        val notificationSubscriber = notificationTopic.subscribe({ }, service.errorHandler::handle)
                        service.disposables.add(notificationSubscriber)
                    }

                    1 -> {
                        timber.log.Timber.d("Stomp connection closed")
                    }

                    2 -> {
                        // An error event here is only reported; this branch does not schedule a
                        // reconnect.
                        service.errorHandler.handle(this1.exception)
                    }
                }
            }

            2 -> {
                // Handle error
                val this2 = value as Throwable

                service.errorHandler.handle(this2)
            }

            3 -> {
                // Messaging
                val this3 = value as StompMessage

                timber.log.Timber.d("WebSocket, messaging, received this: " + this3.payload)
                when (val response = service.socketAdapter.fromJson(this3.payload)) {
                    is WebSocketMessageCreatedResponse -> {
                        // A created-message event with null content stores nothing.
                        response.content?.let {
                            service.preferences.storeMessage(it)
                        }
                    }

                    is WebSocketChannelStatusUpdatedResponse -> {
                        val content = response.content
                        // kind 4 takes whether the channel is stored: the stored channel maps to true
                        val single = service.channelDaoWrapper.channelDao.getChannel(content.channelId).map { true }
                        val disposable = single.subscribe(
                            ChannelEventConsumer(service, content), service.errorHandler::handle
                        )
                        service.disposables.add(disposable)
                    }

                    is WebSocketChannelUpdatedResponse -> {
                        val channelResponse = response.channelResponse
                        val maybe = service.channelDaoWrapper.channelDao.getChannelById(channelResponse.id)
                        // doOnComplete runs ChannelUpdateAction only when the Maybe completes
                        // empty, that is when no channel with this id is stored; a stored channel
                        // instead emits its updatedId to the consumer.
                        val peeked = maybe.doOnComplete(ChannelUpdateAction(service, channelResponse))
                        val disposable = peeked.map { it.updatedId }.subscribe(
                            ChannelEventConsumer(channelResponse, service), service.errorHandler::handle
                        )
                        service.disposables.add(disposable)
                    }

                    is WebSocketChannelLeaveResponse -> {
                        val channelId = response.channelId
                        // take(1L) ends the subscription after the first emission of the delete
                        // stream.
                        val disposable = service.channelDaoWrapper.channelDao.deleteChannel(channelId)
                            .take(1L)
                            .subscribe(
                                ChannelEventConsumer(service, channelId), service.errorHandler::handle
                            )
                        service.disposables.add(disposable)
                    }

                    else -> {
                        // Unrecognised events are only logged, with this3.stompCommand and the raw payload.
                        timber.log.Timber.w("Unknown web socket event: " + this3.stompCommand + ": " + this3.payload)
                    }
                }
            }

            4 -> {
                // updated
                val single = service.session.invoke()
                single.subscribe({ }, service.errorHandler::handle)
            }

            5 -> {
                // notification
                val this5 = value as StompMessage

                // Responses other than WebSocketNotificationResponse are dropped without logging.
                when (val response = service.socketAdapter.fromJson(this5.payload)) {
                    is WebSocketNotificationResponse -> {
                        val notification = response.content.notification
                        // A null notification or one whose typeName is not in service.user.types
                        // is neither pruned nor stored.
                        if (notification != null && notification.typeName in service.user.types) {
                            val user = service.user
                            val entity = notification.toNotification()
                            // Drops notifications older than one day before the new one is stored
                            if (entity.typeName == "user-follow") {
                                // 86400000 ms is 24 hours, so a timestamp of 100000000 gives a
                                // cutoff of 13600000. user-follow entries are pruned by type
                                // alone, other types by reference id and type, and a null
                                // referenceId skips pruning.
                                user.notificationDao.deleteOlderByType(entity.typeName, entity.timestamp - 86400000)
                            } else {
                                val referenceId = entity.referenceId
                                if (referenceId != null) {
                                    user.notificationDao.deleteOlderByReference(
                                        referenceId, entity.typeName, entity.timestamp - 86400000
                                    )
                                }
                            }
                            // Every notification that passes the filter is inserted, whichever
                            // pruning branch ran.
                            user.notificationDao.insert(entity)
                        }
                    }
                }
            }

            else -> {
                // Reconnect
                timber.log.Timber.d("WebSocket, calling disconnect() and connect()")
                // Runs in the service's coroutine scope, so accept returns at once while
                // disconnect, a 250 ms pause and connect happen in order.
                service.launch {
                    service.disconnect()
                    delay(250)
                    service.connect()
                }
            }
        }
    }
}

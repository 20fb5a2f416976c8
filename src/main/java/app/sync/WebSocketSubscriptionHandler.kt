package app.sync

import app.handlers.ChannelEventConsumer
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelLeaveResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelStatusUpdatedResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketChannelUpdatedResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketMessageCreatedResponse
import com.quaranix.messenger.android.io.model.receive.WebSocketNotificationResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import java.net.ProtocolException
import kotlinx.coroutines.launch
import kotlinx.coroutines.delay

/**
 * One handler class serves every stream, and kind picks the branch: 0 errors, 1 lifecycle, 2
 * throwables, 3 messaging, 4 updated, 5 notification, any other value reconnects. Each branch
 * casts value to its own type, so a value of the wrong type throws ClassCastException.
 */
class WebSocketSubscriptionHandler(
    val service: WebSocketService, val kind: Int
) : ud.d_2<Any> {

    override fun d(value: Any) {
        when (kind) {
            0 -> {
                // Handle errors
                val this0 = value as vk.a_2

                if (this0.a!! == vk.a_2.a_3.ERROR) {
                    // The pending connect job is cancelled before any reconnect is scheduled, on
                    // both branches below.
                    service.cancelConnectJob()
                    if (this0.b.cause is ProtocolException) {
                        // Only the ProtocolException path catches failures from scheduling and
                        // sends them to errorHandler; the other path lets them propagate.
                        try {
                            timber.log.Timber.d("Start reconnecting timer due to error: " + this0.b)
                            service.scheduleReconnect()
                        } catch (e: Exception) {
                            service.errorHandler.handle(e)
                        }
                    } else {
                        timber.log.Timber.d("Start reconnecting timer due to error: " + this0.b)
                        service.scheduleReconnect()
                    }
                }
            }

            1 -> {
                // Handle connection
                val this1 = value as vk.a_2

                // Lifecycle ordinals: 0 opened, 1 closed, 2 error
                when (this1.a!!.ordinal) {
                    0 -> {
                        timber.log.Timber.d("Stomp connection opened")

                        val manager = service.repository
                        val preferences = manager.webSocketServiceStarter.preferences
                        // Without preferences, no stored topic is restored, but the three user
                        // topics below are still subscribed.
                        if (preferences != null) {
                            for (topic in manager.observersByTopic.keys) {
                                val observer = manager.observersByTopic[topic]
                                val lifecycle = manager.liveDataByTopic[topic]
                                // The observer is attached only when both it and its lifecycle are
                                // stored for the topic.
                                if (lifecycle != null && observer != null) {
                                    observer.o(lifecycle)
                                }

                                val keys = manager.subscriptions[topic]
                                if (keys != null) {
                                    manager.subscribe(preferences, keys)
                                }
                            }
                        }

                        // Every open adds a new subscriber for each user topic. Each subscriber
                        // goes into service.disposables, so all of them are disposed together with
                        // that container.
                        val messagingTopic = service.client.g("/user/topic/messaging", null)
                            .m(WebSocketSubscriptionHandler(service, 3), wd.a_2.d, wd.a_2.c, wd.a_2.c)
                        val messagingSubscriber =
                            he.c_2<vk.c_2>(wd.a_2.d, service.errorHandler::handle, wd.a_2.c, ae.t_2.INSTANCE)
                        messagingTopic.s(messagingSubscriber)
                        d.i_2.m(service.disposables, messagingSubscriber)

                        val updatedTopic = service.client.g("/user/topic/updated", null)
                            .m(WebSocketSubscriptionHandler(service, 4), wd.a_2.d, wd.a_2.c, wd.a_2.c)
                        val updatedSubscriber =
                            he.c_2<vk.c_2>(wd.a_2.d, service.errorHandler::handle, wd.a_2.c, ae.t_2.INSTANCE)
                        updatedTopic.s(updatedSubscriber)
                        d.i_2.m(service.disposables, updatedSubscriber)

                        val notificationTopic = service.client.g("/user/topic/notification", null)
                            .m(WebSocketSubscriptionHandler(service, 5), wd.a_2.d, wd.a_2.c, wd.a_2.c)
                        val notificationSubscriber =
                            he.c_2<vk.c_2>(wd.a_2.d, service.errorHandler::handle, wd.a_2.c, ae.t_2.INSTANCE)
                        notificationTopic.s(notificationSubscriber)
                        d.i_2.m(service.disposables, notificationSubscriber)
                    }

                    1 -> {
                        timber.log.Timber.d("Stomp connection closed")
                    }

                    2 -> {
                        service.errorHandler.handle(this1.b)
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
                val this3 = value as vk.c_2

                timber.log.Timber.d("WebSocket, messaging, received this: " + this3.c)
                when (val response = service.socketAdapter.fromJson(this3.c)) {
                    is WebSocketMessageCreatedResponse -> {
                        // Messages without content are dropped.
                        response.content?.let {
                            service.preferences.storeMessage(it)
                        }
                    }

                    is WebSocketChannelStatusUpdatedResponse -> {
                        val content = response.content
                        val single = service.channelDaoWrapper.channelDao.getChannel(content.channelId)
                        val disposable = yd.g_2(
                            ChannelEventConsumer(service, content), service.errorHandler::handle
                        )
                        single.b(disposable)
                        d.i_2.m(service.disposables, disposable)
                    }

                    is WebSocketChannelUpdatedResponse -> {
                        val channelResponse = response.channelResponse
                        val maybe = service.channelDaoWrapper.channelDao.getChannelById(channelResponse.id)
                        val peeked = be.j_2(
                            maybe, wd.a_2.d, wd.a_2.d, wd.a_2.d,
                            ChannelUpdateAction(service, channelResponse), wd.a_2.c, wd.a_2.c
                        )
                        val disposable = be.b_2(
                            ChannelEventConsumer(channelResponse, service), service.errorHandler::handle, wd.a_2.c
                        )
                        peeked.a(disposable)
                        d.i_2.m(service.disposables, disposable)
                    }

                    is WebSocketChannelLeaveResponse -> {
                        val channelId = response.channelId
                        val disposable = service.channelDaoWrapper.channelDao.deleteChannel(channelId)
                            .x(1L)
                            .u(
                                ChannelEventConsumer(service, channelId), service.errorHandler::handle,
                                wd.a_2.c, wd.a_2.d
                            )
                        d.i_2.m(service.disposables, disposable)
                    }

                    else -> {
                        // Unrecognised events are only logged, with this3.a and the raw payload.
                        timber.log.Timber.w("Unknown web socket event: " + this3.a + ": " + this3.c)
                    }
                }
            }

            4 -> {
                // updated
                val single = service.session.invoke()
                // The payload is never read, so any message on this topic refreshes the session.
                single.b(yd.g_2(wd.a_2.d, service.errorHandler::handle))
            }

            5 -> {
                // notification
                val this5 = value as vk.c_2

                // Responses other than notifications are ignored without logging.
                when (val response = service.socketAdapter.fromJson(this5.c)) {
                    is WebSocketNotificationResponse -> {
                        val notification = response.content.notification
                        // Notifications whose type is not in the user's types are neither stored
                        // nor used for cleanup.
                        if (notification != null && notification.typeName in service.user.types) {
                            val user = service.user
                            val entity = notification.toNotification()
                            // Drops notifications older than one day before the new one is stored
                            if (entity.typeName == "user-follow") {
                                // 86400000 ms is 24 hours, so a notification stamped 90000000
                                // deletes older ones of its type stamped before 3600000.
                                user.notificationDao.deleteOlderByType(entity.typeName, entity.timestamp - 86400000)
                            } else {
                                val referenceId = entity.referenceId
                                // Without a referenceId nothing is deleted, but the notification
                                // is still inserted.
                                if (referenceId != null) {
                                    user.notificationDao.deleteOlderByReference(
                                        referenceId, entity.typeName, entity.timestamp - 86400000
                                    )
                                }
                            }
                            user.notificationDao.insert(entity)
                        }
                    }
                }
            }

            else -> {
                // Reconnect
                timber.log.Timber.d("WebSocket, calling disconnect() and connect()")
                // This runs in the service's own scope and pauses 250 ms between disconnect and
                // connect.
                service.launch {
                    service.disconnect()
                    delay(250)
                    service.connect()
                }
            }
        }
    }
}

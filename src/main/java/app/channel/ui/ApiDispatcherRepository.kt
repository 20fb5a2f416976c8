package app.channel.ui

import app.apps.ChannelsRepository
import app.config.ErrorStateHandler
import app.sync2.MessageDaoWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException

/**
 * The outgoing-message queue: messages the user wrote (with their finished uploads) are posted
 * one at a time, in order, by [dispatch], which the app's start runs for the app's lifetime. A
 * failed post goes to the error state handler; the message stays stored locally.
 */
class ApiDispatcherRepository(
    private val channelsRepository: ChannelsRepository,
    private val errorStateHandler: ErrorStateHandler,
    private val messageDaoWrapper: MessageDaoWrapper,
    messageDispatcher: CoroutineContext
) : CoroutineScope {

    override val coroutineContext: CoroutineContext = messageDispatcher + SupervisorJob()

    private val queue = Channel<MessageWithUploads>(Channel.UNLIMITED)

    /** Queues a message for sending. */
    fun enqueue(message: MessageWithUploads) {
        queue.trySend(message)
    }

    suspend fun dispatch() {
        for (message in queue) {
            try {
                channelsRepository.postMessage(message)
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                errorStateHandler.handle(t)
            }
        }
    }
}

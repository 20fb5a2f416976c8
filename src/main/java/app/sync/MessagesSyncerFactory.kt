package app.sync

import app.sync2.MessageDaoWrapper
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import kotlin.coroutines.CoroutineContext

/** Builds the message syncer of one channel. */
class MessagesSyncerFactory(
    val messageDao: MessageDaoWrapper,
    val api: CoyoApiInterface,
    coroutineDispatcher: CoroutineContext
) {
    val dispatcher: CoroutineContext = coroutineDispatcher

    /** The two-way syncer (mode 0) of [channelId]. */
    fun create(channelId: String): MessagesSyncer = ChannelMessagesSyncer(messageDao, api, dispatcher, channelId, 0)
}

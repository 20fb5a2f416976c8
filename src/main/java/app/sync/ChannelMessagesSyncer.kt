/*
 * Adapts the shared message syncing to one channel, deciding from the channel's stored sync
 * position and the mode whether an initial fetch is needed, which sort directions are accepted and
 * whether older messages may still be missing.
 */
package app.sync

import app.sync.model.SyncPosition
import app.sync2.MessageDaoWrapper
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.network.SortDirection
import kotlin.coroutines.CoroutineContext

// Mode 0 syncs in both directions, any other mode only accepts forward syncing
class ChannelMessagesSyncer(
    private val messageDao: MessageDaoWrapper,
    coyoApi: CoyoApiInterface,
    dispatcher: CoroutineContext,
    private val channelId: String,
    private val mode: Int

) : MessagesSyncer(messageDao, coyoApi, dispatcher, channelId) {

    override fun needsInitialFetch(): Boolean {
        return when (mode) {
            0 -> {
                val position = messageDao.getSyncPosition(channelId)
                // An untouched position, or one that has recorded an updatedId (anything above
                // -1), asks for the initial fetch.
                position == SyncPosition.initial() || position.updatedId > -1L
            }
            else -> {
                val position = messageDao.getSyncPosition(channelId)
                position == SyncPosition.initial() || position.updatedId > -1L
            }
        }
    }

    override fun acceptsDirection(direction: SortDirection) = when (mode) {
        0 -> true
        else -> direction == SortDirection.FORWARD
    }

    override fun hasBackwardGap(): Boolean {
        return when (mode) {
            0 -> {
                val position = messageDao.getSyncPosition(channelId)
                // Mode 0 reports a backward gap once any position is stored, while other modes
                // always report one.
                position != SyncPosition.initial()
            }
            else -> {
                true
            }
        }
    }

}

/*
 * Syncs a channel's messages forward by ascending updatedId on top of MessagesSyncer: it handles
 * only the FORWARD direction, counts as incremental, and treats the sync as initial while no
 * position is stored.
 */
package app.sync

import app.sync.model.SyncPosition
import app.sync2.MessageDaoWrapper
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.MessageResponse
import com.quaranix.messenger.android.io.network.SortDirection
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import retrofit2.Response
import kotlin.coroutines.CoroutineContext

class ForwardMessageSyncer(
        private val messageDaoWrapper: MessageDaoWrapper,
        private val coyoApiInterface: CoyoApiInterface,
        dispatcher: CoroutineContext,
        private val channelId: String
) : MessagesSyncer(messageDaoWrapper, coyoApiInterface, dispatcher, channelId) {

    override fun getInitialForwardRequestAsync(): Deferred<Response<ContentResponse<MessageResponse>>> {
        val position = messageDaoWrapper.getSyncPosition(channelId)

        // Without a stored position, start 200 ids before the newest local message
        val id = when {
            // If the channel has no local message or its updatedId is null, the empty position's
            // own value is used; e.g. a newest updatedId of 1050 starts the request at 850.
            position == SyncPosition.empty() -> messageDaoWrapper.getLastMessage(channelId)?.updatedId?.minus(200)
                    ?: position.value
            else -> position.value
        }
        return async {
            // Asks for pages of 200 sorted by updatedId ascending; the request runs in a coroutine
            // and the caller awaits the Deferred.
            coyoApiInterface.getMessages(channelId, null, 200, "updatedId,ASC", null, id, null)
        }
    }

    override fun supportsType(type: SortDirection): Boolean {
        return type == SortDirection.FORWARD
    }

    override fun isInitialSync(): Boolean {
        val position = messageDaoWrapper.getSyncPosition(channelId)
        return position == SyncPosition.empty()
    }

    override fun isIncremental(): Boolean {
        return true
    }
}

/*
 * Builds the channel's message requests for its base syncer and stores what comes back. Initial
 * requests read the stored sync position once, at call time, then fetch 200 messages ordered by
 * updatedId. Forward requests go ascending from the forward position, and backward requests go
 * descending, either unbounded or limited by the stored updatedId. Continuation requests pass the
 * caller's direction and paging values straight through, and toMessages saves each response body
 * through the DAO.
 */
package app.sync

import app.model.Message
import app.sync.model.SyncPosition
import app.sync2.MessageDaoWrapper
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.MessageResponse
import com.quaranix.messenger.android.io.network.SortDirection
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

abstract class MessagesSyncer(
    private val messageDao: MessageDaoWrapper,
    private val coyoApi: CoyoApiInterface,
    private val dispatcher: CoroutineContext,
    private val channelId: String,
) : BaseSyncer<MessageResponse>(dispatcher) {

    override fun getInitialForwardRequestAsync(): Deferred<retrofit2.Response<ContentResponse<MessageResponse>>> {
        val syncPosition = messageDao.getSyncPosition(channelId)
        return async {
            coyoApi.getMessages(channelId, null, 200, "updatedId,ASC", null, syncPosition.forwardId, null) }
    }

    override fun getInitialBackwardsRequestAsync(): Deferred<retrofit2.Response<ContentResponse<MessageResponse>>> {
        val syncPosition = messageDao.getSyncPosition(channelId)
        return async {
            // A fresh channel has nothing to bound the newest-first fetch, so every argument after
            // the sort stays null.
            if (syncPosition == SyncPosition.initial()) {
                coyoApi.getMessages(channelId, null, 200, "updatedId,DESC", null, null, null)
            } else {
                coyoApi.getMessages(channelId, null, 200, "updatedId,DESC", null, null, syncPosition.updatedId)
            }
        }
    }

    override fun getContinuationRequestAsync(orderDirection: SortDirection, page: Long?, notSeenId: Long?): Deferred<retrofit2.Response<ContentResponse<MessageResponse>>> {
        return async { coyoApi.getMessages(channelId, null, 200, orderDirection.queryValue, null, page, notSeenId) }
    }

    /**
     * A missing body or content yields an empty list, and the save flag is true only for the last
     * page of a backward request.
     */
    override fun toMessages(response: retrofit2.Response<ContentResponse<MessageResponse>>): List<Message> {
        return response.body()?.content?.let { content ->
            messageDao.saveMessages(channelId, content, isLastPage(response) && requestedDirection(response) == SortDirection.BACKWARD).messages
        } ?: emptyList()
    }

}

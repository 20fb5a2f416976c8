package app.sync

import app.data.AppPreferences
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.network.SortDirection
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import retrofit2.Response

internal class ChannelSyncer (private val channelDaoWrapper: ChannelRepository,
                              private val coyoApiInterface: CoyoApiInterface,
                              private val dispatcher: CoroutineContext,
                              private val sharedPrefsStorage: AppPreferences) : BaseSyncer<ChannelResponse>(dispatcher) {

    override fun getContinuationRequestAsync(direction: SortDirection, fromId: Long?, toId: Long?): Deferred<Response<ContentResponse<ChannelResponse>>> {
        return async { coyoApiInterface.getChannels(null, size = 200, sort = direction.value, groupChat = true, fromId = fromId, toId = toId) }
    }

    override fun getInitialBackwardsRequestAsync(): Deferred<Response<ContentResponse<ChannelResponse>>> {
        // With a marker, the backward pass resumes below its backwardId; without one it starts
        // from the newest channel.
        return channelDaoWrapper.getSyncMarker().let {
            async {
                if(it != null) {
                    coyoApiInterface.getChannels(null, size = 200, sort = "updatedId,DESC", groupChat = true, fromId = null, toId = it.backwardId)
                }else{
                    coyoApiInterface.getChannels(null, size = 200, sort = "updatedId,DESC", groupChat = true, fromId = null, toId = null)
                }
            }
        }
    }

    override fun getInitialForwardRequestAsync(): Deferred<Response<ContentResponse<ChannelResponse>>> {
        return channelDaoWrapper.getSyncMarker().let {
            // Without a marker, fromId is null and the forward pass starts from the oldest
            // channel.
            async { coyoApiInterface.getChannels(null, size = 200, sort = "updatedId,ASC", groupChat = true, fromId = it?.forwardId, toId = null) }
        }
    }

    override fun extractItems(response: Response<ContentResponse<ChannelResponse>>): List<Attachment2> {
        val list = mutableListOf<Attachment2>()
        val items = response.body()?.content?.let{
            list.addAll(it.filter(ChannelOwnerFilter(this)).map(ChannelMapper))
            // The flag is true only for the last page of a backward pass.
            channelDaoWrapper.syncChannels(it, isLastPage(response) && getOrderDirection(response) == SortDirection.BACKWARD).items
        } ?: listOf()
        // All fetched channels are stored, but only those that passed ChannelOwnerFilter into list
        // can be returned. An empty body returns an empty list and stores nothing.
        return items.filter(ChannelVisibilityFilter).filter(ListContainsFilter(list)).sortedWith(ChannelComparator())
    }

    /**
     * Forward sync is allowed when no marker exists or its backwardId is above -1.
     */
    override fun isForwardAllowed() = channelDaoWrapper.getSyncMarker().let { it == null || it.backwardId > -1 }

    override fun hasSyncState() = channelDaoWrapper.getSyncMarker() != null

}

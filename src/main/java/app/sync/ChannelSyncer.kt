/*
 * Supplies paged channel requests to BaseSyncer and turns each response page into sorted
 * attachment items. The initial backward and forward requests read the repository's syncMarker to
 * bound the page by its backwardId or forwardId. Continuation requests take their bounds from the
 * caller. Each page's content goes to ChannelRepository.syncChannels, and the stored channels it
 * returns are filtered against a list built from the same page by ChannelOwnerFilter and
 * ChannelMapper.
 */
package app.sync

import app.data.AppPreferences
import app.model.Attachment2
import app.sync2.ChannelRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.network.SortDirection
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import retrofit2.Response

class ChannelSyncer (private val channelDaoWrapper: ChannelRepository,
                              private val coyoApiInterface: CoyoApiInterface,
                              private val dispatcher: CoroutineContext,
                              val sharedPrefsStorage: AppPreferences) : BaseSyncer<ChannelResponse>(dispatcher) {

    /**
     * Every request asks for 200 group-chat channels; here direction.queryValue supplies the sort
     * string, while the initial requests use fixed updatedId sorts.
     */
    override fun getContinuationRequestAsync(direction: SortDirection, fromId: Long?, toId: Long?): Deferred<Response<ContentResponse<ChannelResponse>>> {
        return async { coyoApiInterface.getChannels(null, size = 200, sort = direction.queryValue, groupChat = true, fromId = fromId, toId = toId) }
    }

    override fun getInitialBackwardsRequestAsync(): Deferred<Response<ContentResponse<ChannelResponse>>> {
        return channelDaoWrapper.syncMarker.let {
            async {
                // With a marker, the newest-first page stops at its backwardId; without one,
                // nothing bounds the page.
                if(it != null) {
                    coyoApiInterface.getChannels(null, size = 200, sort = "updatedId,DESC", groupChat = true, fromId = null, toId = it.backwardId)
                }else{
                    coyoApiInterface.getChannels(null, size = 200, sort = "updatedId,DESC", groupChat = true, fromId = null, toId = null)
                }
            }
        }
    }

    override fun getInitialForwardRequestAsync(): Deferred<Response<ContentResponse<ChannelResponse>>> {
        return channelDaoWrapper.syncMarker.let {
            // A null marker gives a null fromId, so forward sync then starts unbounded.
            async { coyoApiInterface.getChannels(null, size = 200, sort = "updatedId,ASC", groupChat = true, fromId = it?.forwardId, toId = null) }
        }
    }

    override fun extractItems(response: Response<ContentResponse<ChannelResponse>>): List<Attachment2> {
        val list = mutableListOf<String>()
        val items = response.body()?.content?.let{
            list.addAll(it.filter(ChannelOwnerFilter(this)).map(ChannelMapper))
            // The flag is true only for the last page of a backward pass; a null body skips
            // syncChannels and yields an empty list.
            channelDaoWrapper.syncChannels(it, isLastPage(response) && getOrderDirection(response) == SortDirection.BACKWARD).channels
        } ?: listOf()
        return items.filter(FalseFlagFilter).filter(ListContainsFilter(list)).sortedWith(UploadOrderComparator<Attachment2>())
    }

    /**
     * Forward sync is allowed when there is no marker or when backwardId is above -1, so a marker
     * whose backwardId is -1 blocks it.
     */
    override fun isForwardAllowed() = channelDaoWrapper.syncMarker.let { it == null || it.backwardId > -1 }

    override fun hasSyncState() = channelDaoWrapper.syncMarker != null

}

package app.apps

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import io.reactivex.functions.Consumer

/** Stores each page of channels the channel list's reload fetched (kind 2) in [repository]'s tables. */
class RepositoryConsumer(private val repository: ChannelsRepository, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        @Suppress("UNCHECKED_CAST")
        repository.channelDaoWrapper.storeChannelResponses(value as List<ChannelResponse>)
    }
}

package app.apps

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import io.reactivex.functions.Function
import kotlinx.coroutines.rx2.rxSingle

/**
 * The channel list's full reload through [repository]: kind 1 loads one page of channels (its index
 * is the value), kind 2 hands on the channels a page stored.
 */
class RepositoryMapper(private val repository: ChannelsRepository, private val kind: Int) : Function<Any, Any> {
    override fun apply(value: Any): Any = when (kind) {
        1 -> rxSingle {
            repository.coyoApiInterface.getChannels(value as Int, size = PAGE_SIZE, sort = "updatedId,DESC", groupChat = true, fromId = null, toId = null)
        }.toObservable()
        else -> @Suppress("UNCHECKED_CAST") (value as List<ChannelResponse>)
    }

    companion object {
        const val PAGE_SIZE = 200
    }
}

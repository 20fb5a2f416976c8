package app.sync

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import io.reactivex.functions.Action

/** A channel update for a channel not stored yet: stores it. */
class ChannelUpdateAction(private val service: WebSocketService, private val channelResponse: ChannelResponse) : Action {
    override fun run() {
        service.channelRepository.storeChannelResponses(listOf(channelResponse))
    }
}

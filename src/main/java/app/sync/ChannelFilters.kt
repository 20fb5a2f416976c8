package app.sync

import com.quaranix.messenger.android.io.model.receive.ChannelResponse

/** Channels the current user of [syncer] is a member of. */
class ChannelOwnerFilter(private val syncer: ChannelSyncer) : (ChannelResponse) -> Boolean {
    override fun invoke(channel: ChannelResponse): Boolean {
        val userId = syncer.sharedPrefsStorage.getUserId()
        return channel.members?.any { it.id == userId } ?: true
    }
}

/** The id of a received channel. */
internal object ChannelMapper : (ChannelResponse) -> String {
    override fun invoke(channel: ChannelResponse): String = channel.id
}

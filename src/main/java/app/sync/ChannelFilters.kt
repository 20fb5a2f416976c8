package app.sync

import app.model.Attachment2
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

/** Stored channels that are not deleted. */
internal object ChannelVisibilityFilter : (Attachment2) -> Boolean {
    override fun invoke(channel: Attachment2): Boolean = !channel.isDeleted
}

/** Newest channel (highest updatedId) first. */
internal class ChannelComparator : Comparator<Attachment2> {
    override fun compare(first: Attachment2, second: Attachment2): Int = compareValues(second.updatedId, first.updatedId)
}

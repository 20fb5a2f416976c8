package app.channel.di

import app.model.ChannelListItem
import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import com.quaranix.messenger.android.io.persistence.data.ChannelType

/** Row taps of the channel list: a one-to-one channel opens the single chat, any other the group chat. */
class ChannelActions(private val fragment: DefaultChannelListFragment) {

    fun onClick(item: ChannelListItem) {
        val context = fragment.requireContext()
        val channel = item.model.channel
        val intent = if (channel.type == ChannelType.SINGLE.name) SingleChannelActivity.intent(context, channel.id)
        else GroupChannelActivity.intent(context, channel.id)
        fragment.startActivity(intent)
    }
}

package app.channel.details

import kotlinx.coroutines.launch

class ChannelDetailsTask(private val owner: ChannelDetailsViewModel, private val source: Int): ud.a_2 {
    override fun run() {
        // channelId is read before launch, so the coroutine uses the value current at run(). Any
        // source other than 0 posts LEFT.
        if (source == 0) {
            val channelId = owner.channelId
            d.c_2.f(owner).launch {
                owner.unreadMessageCountDao.deleteMember(channelId)
            }
        }
        else {
            owner.detailsState.j(com.quaranix.messenger.android.feature.channel.details.ChannelDetailsAction.LEFT)
        }
    }

}

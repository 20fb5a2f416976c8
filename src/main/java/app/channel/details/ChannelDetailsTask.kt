/*
 * An Rx Action whose effect is chosen by source. 0 deletes the channel member record through the
 * DAO in a coroutine, and any other value posts LEFT to detailsState.
 */
package app.channel.details

import androidx.lifecycle.viewModelScope
import io.reactivex.functions.Action
import kotlinx.coroutines.launch

class ChannelDetailsTask(private val owner: ChannelDetailsViewModel, private val source: Int): Action {
    override fun run() {
        if (source == 0) {
            // Read when run() is called, so the coroutine uses the id as it was then.
            val channelId = owner.channelId
            owner.viewModelScope.launch {
                owner.unreadMessageCountDao.deleteMember(channelId)
            }
        }
        else {
            // postValue can be called from any thread, which matters because this Action may run
            // off the main thread.
            owner.detailsState.postValue(com.quaranix.messenger.android.feature.channel.details.ChannelDetailsState.LEFT)
        }
    }

}

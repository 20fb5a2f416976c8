package app.groupchannel.contacts

import com.quaranix.messenger.android.feature.channel.details.group.GroupDetailsAction
import io.reactivex.functions.Consumer

/**
 * The ends of saving a group's members: kind 0 releases (nothing to release), kind 1 takes the
 * saved channel, kind 2 takes the failure.
 */
class DateFormats(private val viewModel: GroupChannelViewModel, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            1 -> viewModel.groupState.postValue(GroupDetailsAction.CHANGES_SAVED)
            2 -> {
                viewModel.errorHandler.handle(value as Throwable)
                viewModel.groupState.postValue(GroupDetailsAction.FAILED_UPDATING_CHANNEL)
            }
        }
    }
}

package app.channel.details

import app.groupchannel.contacts.GroupChannelViewModel
import com.quaranix.messenger.android.feature.channel.details.group.GroupDetailsAction
import java.util.concurrent.Callable

/** Start of saving a group's members: marks the group as loading and hands on its view model. */
class ChannelMembersSource(private val viewModel: GroupChannelViewModel) : Callable<GroupChannelViewModel> {
    override fun call(): GroupChannelViewModel {
        viewModel.groupState.postValue(GroupDetailsAction.LOADING)
        return viewModel
    }
}

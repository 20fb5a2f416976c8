package app.groupchannel.contacts

import app.model.Contact
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

/** Saves a group's name and members (by id) on the server, off the main thread. */
class ItemObserver(
    private val viewModel: GroupChannelViewModel,
    private val channelId: String,
    private val groupName: String,
    private val memberIds: List<String>
) : Function<GroupChannelViewModel, SingleSource<out Any>> {
    override fun apply(source: GroupChannelViewModel): SingleSource<out Any> =
        Single.defer<Any> { viewModel.channelsRepository.updateChannel(channelId, groupName, memberIds.map { Contact(id = it) }) }
            .subscribeOn(Schedulers.io())
}

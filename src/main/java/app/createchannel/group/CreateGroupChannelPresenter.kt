package app.createchannel.group

import app.apps.ChannelResponseMappers
import app.apps.ChannelSaver
import app.apps.ChannelsRepository
import app.model.Contact
import com.quaranix.messenger.android.io.model.send.CreateChannelRequest
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import io.reactivex.Single
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Lives as long as the create-group screen (scoped to CreateGroupChannelActivity). */
class CreateGroupChannelPresenter : KoinComponent {

    private val channelsRepository: ChannelsRepository by inject()

    /** Creates the group [name] of the user and [contacts] on the server and stores it; answers the new channel's id. */
    fun createGroup(name: String, contacts: List<Contact>): Single<String> = Single.defer {
        channelsRepository.coyoApiInterface.createChannel(
            CreateChannelRequest(channelsRepository.sharedPrefsStorage.getUserId(), name, ChannelType.GROUP, channelsRepository.contactIds(contacts))
        )
    }.map(ChannelResponseMappers.CREATE_MAPPER).doOnSuccess(ChannelSaver(channelsRepository, 0)).map { it.id }
}

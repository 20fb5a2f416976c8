package app.channel.observers

import androidx.lifecycle.Observer
import app.channel.model.ChannelWithContactsModel
import app.channel.ui.ChannelViewModel
import app.channel.ui.TrackInteractionCoroutine
import kotlinx.coroutines.launch

/**
 * The first time a chat's channel is loaded, its other members count as interacted with, so they
 * rank first in contact search and mentions.
 */
class ChannelLoadedObserver(private val viewModel: ChannelViewModel) : Observer<ChannelWithContactsModel> {
    override fun onChanged(model: ChannelWithContactsModel?) {
        val me = viewModel.sharedPrefsStorage.getUserId()
        val contactIds = model?.channelContacts?.map { it.id }?.filter { it != me } ?: return
        if (contactIds.isEmpty()) return
        viewModel.launch { TrackInteractionCoroutine(viewModel, contactIds).invoke() }
    }
}

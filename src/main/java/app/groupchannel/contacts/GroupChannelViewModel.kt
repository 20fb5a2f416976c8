/*
 * Holds the state shared by screens that change a group channel: a repository, an error handler, a
 * disposable container and a group state that starts at NONE. Subscriptions added to the container
 * end when onCleared runs.
 */
package app.groupchannel.contacts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.apps.ChannelsRepository
import app.config.ErrorStateHandler
import com.quaranix.messenger.android.feature.channel.details.group.GroupDetailsAction
import io.reactivex.disposables.CompositeDisposable

class GroupChannelViewModel(
    viewModelErrorHandler: ErrorStateHandler,
    channelsRepository: ChannelsRepository
) : ViewModel() {
    val errorHandler = viewModelErrorHandler
    val channelsRepository = channelsRepository
    val disposables = CompositeDisposable()
    val groupState: MutableLiveData<GroupDetailsAction> = MutableLiveData<GroupDetailsAction>().apply {
        value = GroupDetailsAction.NONE
    }

    public override fun onCleared() {
        // clear disposes every tracked subscription but leaves the container usable.
        disposables.clear()
    }
}

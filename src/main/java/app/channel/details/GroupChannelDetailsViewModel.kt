/*
 * Adds group renaming to the channel details model. renameChannel reads the channel with all its
 * contacts once from the DAO and sends the new name with those same contacts to the repository.
 * The results go to ChannelEditStateHandler. pendingDisposables holds the rename subscriptions and
 * is cleared after the base class's own cleanup.
 */
package app.channel.details

import androidx.lifecycle.MutableLiveData
import app.apps.ChannelsRepository
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.persistence.dao.ChannelDao
import app.persistence.dao.UnreadMessageCountDao
import app.repository.TranslationsRepository
import com.quaranix.messenger.android.feature.channel.details.GroupDetailsState

class GroupChannelDetailsViewModel(
    mainScheduler: io.reactivex.Scheduler,
    channelsRepository: ChannelsRepository,
    errorHandler: ErrorStateHandler,
    sharedPrefsStorage: AppPreferences,
    channelId: String,
    channelDao: ChannelDao,
    unreadMessageCountDao: UnreadMessageCountDao,
    translationsRepository: TranslationsRepository
) : ChannelDetailsViewModel(
    mainScheduler,
    channelsRepository,
    errorHandler,
    sharedPrefsStorage,
    channelId,
    channelDao,
    unreadMessageCountDao,
    translationsRepository
) {
    /**
     * Set before the request starts and left as it is whether the rename succeeds or fails.
     */
    var selectedName: String? = null

    val pendingDisposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Starts as NONE.
     */
    var groupState = MutableLiveData<GroupDetailsState>().apply { value = GroupDetailsState.NONE }

    /**
     * Renames the group on the server, its members unchanged; the stored channel (so every title showing it) follows.
     * Success ends editing, a failure is reported and keeps it.
     */
    fun renameChannel(name: String) {
        selectedName = name
        pendingDisposables.add(
            channelDao.queryChannelWithAllContacts(channelId).firstOrError()
                .flatMap { channelsRepository.updateChannel(channelId, name, it.channelContacts) }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(ChannelEditStateHandler(this, 0), ChannelEditStateHandler(this, 1))
        )
    }

    override fun onCleared() {
        // super runs first, so the base subscriptions and member data source are released too.
        super.onCleared()
        pendingDisposables.clear()
    }
}

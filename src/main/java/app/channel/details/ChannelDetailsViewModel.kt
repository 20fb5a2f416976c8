/*
 * Backs the channel details screen. channelLive streams the stored channel from the DAO through
 * DatabaseStateMapper, and members switches to a new paged member list each time that channel
 * emits. The localized labels come from BaseViewModel's getStringLive. leaveChannel builds the
 * leave request inside an Rx chain, delivers its result on mainScheduler and keeps the
 * subscription in disposables until onCleared.
 */
package app.channel.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.LiveDataReactiveStreams
import io.reactivex.BackpressureStrategy
import app.analytics.BaseViewModel
import app.apps.ChannelsRepository
import app.config.ErrorStateHandler
import app.data.AppPreferences
import app.persistence.dao.ChannelDao
import app.persistence.dao.UnreadMessageCountDao
import app.repository.TranslationsRepository
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.channel.details.ChannelDetailsState
import app.model.Attachment2
import app.model.ChannelMemberItem

open class ChannelDetailsViewModel(
    val mainScheduler: io.reactivex.Scheduler,
    val channelsRepository: ChannelsRepository,
    val errorHandler: ErrorStateHandler,
    val sharedPrefsStorage: AppPreferences,
    val channelId: String,
    val channelDao: ChannelDao,
    val unreadMessageCountDao: UnreadMessageCountDao,
    val translationsRepository: TranslationsRepository
) : BaseViewModel(translationsRepository) {
    /**
     * Holds leaveChannel's subscriptions; clearing them disposes each one, so no result is
     * delivered after the model is cleared.
     */
    val disposables = io.reactivex.disposables.CompositeDisposable()

    var detailsState = MutableLiveData<ChannelDetailsState>().apply { value = ChannelDetailsState.NONE }

    // 5 selects the keep-latest backpressure strategy
    val channelLive: LiveData<Attachment2> = LiveDataReactiveStreams.fromPublisher(
        channelDao.observeChannel(channelId)
            .map(app.channel.ui.DatabaseStateMapper)
            .toFlowable(BackpressureStrategy.LATEST)
    )

    /**
     * switchMap drops the member LiveData for the previous channel emission, so only the list
     * built from the newest channel is observed.
     */
    val members: LiveData<androidx.paging.PagedList<ChannelMemberItem>> = Transformations.switchMap(channelLive) { channel ->
        @Suppress("UNCHECKED_CAST")
        (ChannelMemberMapper(this, 0).apply(channel) as LiveData<androidx.paging.PagedList<ChannelMemberItem>>)
    }

    val nameHint = getStringLive(R.string.messaging_group_name_hint)

    val detailsTitle = getStringLive(R.string.messaging_channel_details)

    val leaveText = getStringLive(R.string.shared_leave)

    val maxLengthErrorText = getStringLive(R.string.messaging_group_channel_max_length_error)

    val archivedText = getStringLive(R.string.messaging_channel_archived)

    /**
     * Leaves (or, for a one-to-one channel, archives) the channel: the server removes the user,
     * the local unread row goes, and detailsState turns LEFT; errors go to the error handler.
     */
    fun leaveChannel() {
        disposables.add(
            io.reactivex.Single.just(Unit)
                .flatMapCompletable { app.channel.ui.ResultMapper(this).apply(it) as io.reactivex.Completable }
                .doOnComplete(ChannelDetailsTask(this, 0))
                .observeOn(mainScheduler)
                .subscribe(ChannelDetailsTask(this, 1), ChannelDetailsHandler(this, 1))
        )
    }

    override fun onCleared() {
        // This invalidates the data source behind the last delivered member list before the
        // subscriptions are cleared. It does nothing if no list was ever delivered.
        members.value?.dataSource?.invalidate()
        disposables.clear()
    }
}

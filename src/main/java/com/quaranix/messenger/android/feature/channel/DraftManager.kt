/*
 * Connects a group channel screen to its saved draft: on ON_CREATE it turns the repository's draft
 * stream into LiveData handed to a DraftObserver, and each text edit marks user interaction and is
 * published on textSubject. messageSaver is a disposable set from outside; isSaverInitialized lets
 * callers check it, and cleanup disposes it on ON_DESTROY.
 */
package com.quaranix.messenger.android.feature.channel

import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.channel.ui.ChannelViewModel
import app.channel.ui.GroupChannelActivity2
import draft.DraftObserver
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject

class DraftManager(val channelActivity: GroupChannelActivity2,
                   val channelId: String,
                   val viewModel: ChannelViewModel): LifecycleObserver {

    val textSubject = PublishSubject.create<String>()
    val onTextChanged: (String) -> Unit = {
        channelActivity.onUserInteraction()
        textSubject.onNext(it)
    }
    lateinit var messageSaver: Disposable

    init {
        channelActivity.lifecycle.addObserver(this)
    }

    fun isSaverInitialized() = ::messageSaver.isInitialized

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cleanup() {
        if (::messageSaver.isInitialized) {
            messageSaver.dispose()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initialize() {
        // LATEST keeps only the newest draft when delivery lags, and the LiveData subscribes only
        // while the activity is started.
        val draftLiveData = LiveDataReactiveStreams.fromPublisher(
            viewModel.draftRepository.getChannelDraft(channelId)
                .observeOn(viewModel.scheduler)
                .toFlowable(BackpressureStrategy.LATEST)
        )
        draftLiveData.observe(channelActivity, DraftObserver(this))
    }

}

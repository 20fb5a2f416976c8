package com.quaranix.messenger.android.feature.channel

import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import chat.ChannelActivity
import chat.ChannelViewModel
import draft.DraftObserver
import io.reactivex.BackpressureStrategy
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import manager.observeNonNull

/**
 * Registers on the activity lifecycle; the draft is loaded at ON_CREATE and the saver is disposed
 * at ON_DESTROY.
 */
class DraftManager(val channelActivity: ChannelActivity,
                   val channelId: String,
                   val viewModel: ChannelViewModel): LifecycleObserver {

    val textSubject = PublishSubject.create<String>()
    /**
     * Every text change counts as user activity and is emitted to textSubject.
     */
    val onTextChanged: (String) -> Unit = {
        channelActivity.onUserInteraction()
        textSubject.onNext(it)
    }
    lateinit var messageSaver: Disposable

    init {
        channelActivity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cleanup() {
        // messageSaver is lateinit and may never be assigned; the check avoids an access
        // exception.
        if (::messageSaver.isInitialized) {
            messageSaver.dispose()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun initialize() {
        // With LATEST, only the newest draft is kept while the LiveData is slow or inactive.
        val draftLiveData = LiveDataReactiveStreams.fromPublisher(
            viewModel.draftRepository.observeDraft(channelId)
                .r(viewModel.scheduler)
                .toFlowable(BackpressureStrategy.LATEST)
        )
        draftLiveData.observeNonNull(channelActivity, DraftObserver(this))
    }

}

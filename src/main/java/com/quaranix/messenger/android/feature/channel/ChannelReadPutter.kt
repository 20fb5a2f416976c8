/*
 * Sends the channel's stored read marker to the read queue each time the owning activity pauses,
 * and unregisters itself when the activity is destroyed.
 */
package com.quaranix.messenger.android.feature.channel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.LifecycleOwner
import app.channel.ui.SendChannelReadQueue
import app.channel.ui.readMarker
import app.data.AppPreferences
import app.data.SendChannelRead

class ChannelReadPutter(private val channelId: String,
                        private val channelReadSender: SendChannelReadQueue,
                        private val channelActivity: LifecycleOwner,
                        private val sharedPrefsStorage: AppPreferences) : LifecycleObserver {

    init {
        channelActivity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun markAsReadWhenPausing() {
        val marker = sharedPrefsStorage.readMarker(channelId)
        // An empty marker means there is nothing to report, so no SendChannelRead is queued.
        if (marker.isEmpty()) return
        val sendChannelRead = SendChannelRead(channelId, marker)
        // Pushing onto sendSubject hands the request to the queue's subscribers; nothing here
        // waits for a result.
        channelReadSender.sendSubject.onNext(sendChannelRead)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cleanUp() {
        channelActivity.lifecycle.removeObserver(this)
    }
}

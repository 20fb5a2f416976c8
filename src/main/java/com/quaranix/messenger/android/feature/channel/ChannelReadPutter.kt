package com.quaranix.messenger.android.feature.channel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import chat.ChannelActivity
import chat.ChannelReadSender
import command.SendChannelRead
import data.SharedPrefsStorage

/**
 * Sends the stored read marker for this channel each time the activity pauses.
 */
class ChannelReadPutter(private val channelId: String,
                        private val channelReadSender: ChannelReadSender,
                        private val channelActivity: ChannelActivity,
                        private val sharedPrefsStorage: SharedPrefsStorage) : LifecycleObserver {

    init {
        channelActivity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun markAsReadWhenPausing() {
        // The marker is read at pause time, so the latest stored value is sent.
        val sendChannelRead = SendChannelRead(channelId, sharedPrefsStorage.readMarker())
        channelReadSender.sendSubject.onNext(sendChannelRead)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cleanUp() {
        // Unregisters so the activity's lifecycle stops holding this observer after destroy.
        channelActivity.lifecycle.removeObserver(this)
    }
}

package app.channel.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** Publishes the source's current value on the debounced result (LiveData.debounce). */
class UiRunnable<T>(private val result: MediatorLiveData<T>, private val source: LiveData<T>) : Runnable {
    override fun run() {
        result.value = source.value
    }
}

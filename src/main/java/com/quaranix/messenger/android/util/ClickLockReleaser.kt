package com.quaranix.messenger.android.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Semaphore

/**
 * Releases a list's click lock (taken when a row opens a screen) as soon as [owner] reaches one of
 * the lifecycle events in [releaseOn] (for example ON_RESUME when the user comes back), so rows can
 * be tapped again.
 */
class ClickLockReleaser(
    private val clickLock: Semaphore,
    private val owner: LifecycleOwner,
    private val releaseOn: List<*>
) : LifecycleEventObserver {

    init {
        owner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event in releaseOn) {
            if (clickLock.availablePermits() == 0) clickLock.release()
        }
        if (event == Lifecycle.Event.ON_DESTROY) owner.lifecycle.removeObserver(this)
    }
}

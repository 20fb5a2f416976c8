package app.sync

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Observes source for as long as owner is at least started (LiveData's own lifecycle rule). */
fun <T> observeWithOwner(source: LiveData<T>, owner: LifecycleOwner, observer: Observer<T>) {
    source.observe(owner, observer)
}

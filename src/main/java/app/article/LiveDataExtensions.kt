package app.article

import androidx.lifecycle.LiveData

/** The current value, which the caller knows is set (it throws when it is not). */
fun <T> LiveData<T>.requireValue(): T = checkNotNull(value) { "LiveData has no value" }

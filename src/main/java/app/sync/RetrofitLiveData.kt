package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import logging.Log2 as Log
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.network.SortDirection
import retrofit2.Response

/**
 * Only logs the source. The cache is checked first, and the body is returned unchanged in all
 * three cases.
 */
fun <T> Response<T>.getBodyLogged(): T? {
    return if (raw().cacheResponse != null) {
        Log.debug("RESPONSE FROM CACHE")
        body()
    } else if (raw().networkResponse != null) {
        Log.debug("RESPONSE FROM NETWORK")
        body()
    } else {
        body()
    }
}

val <T> Response<T>.orderDirection: SortDirection
    get() {
        // Falls back to NO_DIRECTION when the request has no _orderBy parameter.
        val sortValue = raw().request.url.queryParameter("_orderBy")
        return sortValue?.let {
            SortDirection.SortDirectionLookup.byQueryValue(it)
        } ?: SortDirection.NO_DIRECTION
    }

fun <T> Response<ContentResponse<T>>.isLastPage(): Boolean {
    return when {
        // Unsuccessful responses count as not last; a successful response with a null body throws.
        isSuccessful && body()!!.last -> true
        else -> false
    }
}

/**
 * Registers an observer which removes itself after receiving the first event that differs from [ignoredValue].
 */
fun <T> LiveData<T>.observeOnceExcept(ignoredValue: T, observer: Observer<T>) {
    // lateinit lets the lambda refer to its own wrapper so it can remove itself.
    lateinit var wrapper: Observer<T>
    wrapper = Observer { value ->
        if (value != ignoredValue) {
            // Removed before dispatch. Values equal to ignoredValue are skipped and the wrapper
            // stays registered.
            removeObserver(wrapper)
            observer.onChanged(value)
        }
    }
    observeForever(wrapper)
}

/**
 * Registers an observer bound to [lifecycleOwner] which removes itself after receiving the first event.
 */
fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    lateinit var wrapper: Observer<T>
    wrapper = Observer { value ->
        observer.onChanged(value)
        // Removed after dispatch; a value set synchronously inside onChanged may still reach this
        // observer.
        removeObserver(wrapper)
    }
    // Also removed when the owner is destroyed, even if no value ever arrived.
    observe(lifecycleOwner, wrapper)
}

/**
 * Registers an observer to a [LiveData] which removes itself after receiving the first event.
 */
fun <T> LiveData<T>.observeOnce(observer: Observer<T>) {
    lateinit var wrapper: Observer<T>
    wrapper = Observer { value ->
        observer.onChanged(value)
        removeObserver(wrapper)
    }
    observeForever(wrapper)
}

/** Observes source for as long as owner is at least started (LiveData's own lifecycle rule). */
fun <T> observeWithOwner(source: LiveData<T>, owner: LifecycleOwner, observer: Observer<T>) {
    source.observe(owner, observer)
}

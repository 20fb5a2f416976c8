package app.sync

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Observer that only dispatches observed results to [target] if the new result differs from the last result.
 * The first result is always dispatched.
 */
class DistinctValueObserver<T>(private val target: MediatorLiveData<T>) : Observer<T> {

    /**
     * A separate flag is needed because the first value may be null and must still be dispatched
     * even though mostRecentValue starts as null.
     */
    private var initialValueReleased = false
    private var mostRecentValue: T? = null

    override fun onChanged(t: T) {
        when {
            //initial value
            !initialValueReleased -> {
                initialValueReleased = true
                mostRecentValue = t
                target.value = t
            }
            //non-initial value
            t != mostRecentValue -> {
                // Comparison uses equals, so an equal but distinct instance is dropped.
                mostRecentValue = t
                target.value = t
            }
        }
    }
}

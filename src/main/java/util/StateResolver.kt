package util

import androidx.lifecycle.LiveData

/** What a list screen shows: ordinal 0 loading, 1 the empty state, 2 the list. */
object StateResolver {
    enum class ListState { LOADING, EMPTY, CONTENT }

    /** The state [loadState] holds now; loading while it holds none yet. */
    @JvmStatic
    fun resolve(loadState: LiveData<ListState>): ListState = loadState.value ?: ListState.LOADING
}

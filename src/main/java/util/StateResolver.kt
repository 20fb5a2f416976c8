package util

import androidx.lifecycle.LiveData
import app.list.ListState

/** What a list screen shows ([ListState]: ordinal 0 loading, 1 the empty state, 2 the list). */
object StateResolver {
    /** The state [loadState] holds now; loading while it holds none yet. */
    @JvmStatic
    fun resolve(loadState: LiveData<ListState>): ListState = loadState.value ?: ListState.LOADING
}

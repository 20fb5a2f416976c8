package app.util

import androidx.lifecycle.LiveData
import app.list.ListState

/** What a list screen shows for its list holder's current list. */
object ModeMapper {

    /** LOADING before the first list arrives, EMPTY for an empty list, FILLED otherwise. */
    @JvmStatic
    fun toMode(list: LiveData<out List<*>>): ListState {
        val items = list.value
        return when {
            items == null -> ListState.LOADING
            items.isEmpty() -> ListState.EMPTY
            else -> ListState.FILLED
        }
    }
}

package app.util

import androidx.recyclerview.widget.RecyclerView

/** Scroll-position checks of lists. */
object RecyclerUtils {

    /** True when the list can still scroll towards its start (it is not at the top). */
    @JvmStatic
    fun canScrollUp(recyclerView: RecyclerView): Boolean = recyclerView.canScrollVertically(-1)

    /** True when the list shows its first item at the top. */
    @JvmStatic
    fun isAtTop(recyclerView: RecyclerView): Boolean = !canScrollUp(recyclerView)

    /** True when the list is scrolled away from its top. */
    @JvmStatic
    fun isScrolled(recyclerView: RecyclerView): Boolean = canScrollUp(recyclerView)
}

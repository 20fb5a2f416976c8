/*
 * Function object that moves a RecyclerView straight to its first position without smooth
 * scrolling.
 */
package app.communities

import androidx.recyclerview.widget.RecyclerView

class ScrollToTopAction : (RecyclerView) -> Unit {
    override fun invoke(recyclerView: RecyclerView) {
        recyclerView.scrollToPosition(0)
    }
}

/*
 * Reusable function that smooth-scrolls a given RecyclerView back to position 0.
 */
package app.article

import androidx.recyclerview.widget.RecyclerView

object ResetScrollAction : kotlin.Function1<RecyclerView, Unit> {
    override fun invoke(recyclerView: RecyclerView) {
        recyclerView.smoothScrollToPosition(0)
    }
}

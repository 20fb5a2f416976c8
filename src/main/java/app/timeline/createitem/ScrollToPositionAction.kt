/*
 * Scrolls a RecyclerView to a fixed position, but only when the activity's adapter holds items; an
 * empty list is left alone.
 */
package app.timeline.createitem

import androidx.recyclerview.widget.RecyclerView
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity

class ScrollToPositionAction(
    private val activity: CreateTimelineItemActivity,
    private val position: Int
) : (RecyclerView) -> Unit {
    override fun invoke(recyclerView: RecyclerView) {
        if (activity.adapter.itemCount > 0) {
            recyclerView.scrollToPosition(position)
        }
    }
}

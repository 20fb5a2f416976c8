/*
 * A no-argument callback that hands the holder's current list item to the adapter's item listener,
 * and does nothing while no item is bound.
 */
package app.timeline

import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter

class TimelineRefreshAction(private val viewModel: BaseTimelineItemViewHolder, private val adapter: TimelineAdapter) :
    () -> Unit {
    override fun invoke() {
        viewModel.uiListItem?.let { adapter.itemListener.onItemClick(it) }
    }
}

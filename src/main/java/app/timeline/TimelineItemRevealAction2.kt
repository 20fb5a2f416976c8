package app.timeline

import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter

/**
 * Passes the holder's current item, if any, to the adapter's [TimelineViewListener.onItemRemoved].
 */
internal fun ContentItemRevealAction(holder: BaseTimelineItemViewHolder, adapter: TimelineAdapter): () -> Unit = {
    val item = holder.item
    if (item != null) {
        // Copied to a local so the null check still holds for this call.
        adapter.timelineViewListener.onItemRemoved(item)
    }
}

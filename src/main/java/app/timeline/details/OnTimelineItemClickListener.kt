/*
 * Callback contract for reporting a clicked timeline item to a host.
 */
package app.timeline.details

import app.model.TimelineItem

interface OnTimelineItemClickListener {
    fun onTimelineItemClicked(item: TimelineItem)
}

package app.timeline

import app.data.TimelineUIListItem

/** Opens a timeline item whose row was tapped. */
fun interface TimelineItemClick {
    fun onItemClick(item: TimelineUIListItem)
}

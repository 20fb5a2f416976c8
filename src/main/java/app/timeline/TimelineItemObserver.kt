package app.timeline

import app.data.TimelineUiListItem

interface TimelineItemObserver {
    /**
     * Called with the list item whose content changed.
     */
    fun onItemChanged(timelineUiListItem: TimelineUiListItem)
}

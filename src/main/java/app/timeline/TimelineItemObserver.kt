/*
 * Callback for a single timeline list item whose content changed.
 */
package app.timeline

import app.data.TimelineUIListItem

interface TimelineItemObserver {
    fun onItemChanged(timelineUiListItem: TimelineUIListItem)
}

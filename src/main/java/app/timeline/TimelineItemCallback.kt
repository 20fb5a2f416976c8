package app.timeline

import app.model.TimelineItem

/**
 * Interface to pass on events from timeline item view.
 */
interface TimelineItemCallback {

    /**
     * Called when the data of a timeline item has changed.
     *
     * @param item The new item.
     */
    fun onItemChanged(item: TimelineItem)
}

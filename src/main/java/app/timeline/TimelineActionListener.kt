package app.timeline

import app.data.TimelineUIListItem

/**
 * Interface to handle events from the timeline view.
 */
interface TimelineActionListener {

    /**
     * Called when a timeline item was reported.
     *
     * @param item The reported item.
     */
    fun onItemReported(item: TimelineUIListItem)

    /**
     * Called when a timeline item was hidden.
     *
     * @param item The hidden item.
     */
    fun onItemHidden(item: TimelineUIListItem)
}

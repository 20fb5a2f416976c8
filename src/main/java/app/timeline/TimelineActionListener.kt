package app.timeline

import app.data.TimelineUiListItem

/**
 * Interface to handle events from the timeline view.
 */
interface TimelineActionListener {

    /**
     * Called when a timeline item was reported.
     *
     * @param item The reported item.
     */
    fun onItemReported(item: TimelineUiListItem)

    /**
     * Called when a timeline item was hidden.
     *
     * @param item The hidden item.
     */
    fun onItemHidden(item: TimelineUiListItem)
}

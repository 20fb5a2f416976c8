package app.timeline

import app.data.TimelineUIListItem

/**
 * Interface to handle events from the timeline view.
 */
interface TimelineViewListener {

    /**
     * Called when the like state of a timeline item has changed.
     *
     * @param item The changed item.
     */
    fun onLikeChanged(item: TimelineUIListItem)

    /**
     * Called when a timeline item is removed.
     *
     * @param item The removed item.
     */
    fun onItemRemoved(item: TimelineUIListItem)

    /**
     * Called when a timeline item is bound to the view.
     *
     * @param item The bound item.
     */
    fun onItemBound(item: TimelineUIListItem)
}

package app.timeline

import app.model.Sender

/**
 * Interface to publish events from the timeline view.
 */
interface TimelineCallback {

    /**
     * Called to publish a new timeline item for [sender].
     */
    fun publish(sender: Sender)
}

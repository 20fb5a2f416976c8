package app.timeline

import app.model.Sender

/**
 * Interface to publish events from the timeline view.
 */
interface TimelineCallback {

    /**
     * Called with a tapped [sender]; every implementation opens the sender's profile.
     */
    fun publish(sender: Sender)

    /** A tapped sender (an author, a commenter): handled like [publish], its profile opens. */
    fun onSenderClick(sender: Sender) = publish(sender)
}

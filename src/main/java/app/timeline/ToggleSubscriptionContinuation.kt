/*
 * Defers one item's subscription toggle to the view model's interactor.
 */
package app.timeline

import app.model.TimelineItem

/**
 * Toggles the subscription state of [timelineItem].
 */
class ToggleSubscriptionContinuation(
    private val viewModel: TimelineViewModel,
    private val timelineItem: TimelineItem,
) {
    public suspend fun invoke() {
        // No catch here, so failures reach the caller.
        viewModel.timelineInteractor.toggleSubscription(timelineItem)
    }
}

/*
 * Toggles the subscription state of one timeline item by delegating to the view model's
 * interactor.
 */
package app.timeline.details

import app.model.TimelineItem

class ToggleSubscriptionAction(
    private val viewModel: TimelineDetailsViewModel,
    private val timelineItem: TimelineItem
) {

    suspend operator fun invoke() {
        viewModel.interactor.toggleSubscription(timelineItem)
    }
}

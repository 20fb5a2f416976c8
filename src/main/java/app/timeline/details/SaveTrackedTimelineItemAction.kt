/*
 * Sends an analytics event of the timeline-item type for the given item id through the view
 * model's analytics repository.
 */
package app.timeline.details

import com.quaranix.messenger.android.io.model.send.AnalyticsEventType

class SaveTrackedTimelineItemAction(
    private val viewModel: TimelineDetailsViewModel,
    private val timelineItemId: String
) {

    suspend operator fun invoke() {
        viewModel.analyticsRepository.sendAnalyticsEvent(
            entityId = timelineItemId,
            eventType = AnalyticsEventType.TIMELINE_ITEM
        )
    }
}

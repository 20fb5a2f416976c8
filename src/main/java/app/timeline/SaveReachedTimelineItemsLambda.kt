package app.timeline

import com.quaranix.messenger.android.io.model.send.AnalyticsEventType

class SaveReachedTimelineItemsLambda(private val viewModel: TimelineViewModel) {

    operator fun invoke() = with(viewModel) {
        // Stores one TIMELINE_ITEM event per reached item (the keys of lastSeenTimestamps).
        lastSeenTimestamps.keys.forEach {
            analyticsEventRepository.sendAnalyticsEvent(it, AnalyticsEventType.TIMELINE_ITEM)
        }
    }
}

package app.timeline

import app.analytics.AnalyticsEvent
import com.quaranix.messenger.android.io.model.send.AnalyticsEventType

class SaveReachedTimelineItemsLambda(private val viewModel: TimelineViewModel) {

    operator fun invoke() = with(viewModel) {
        // Emits one TIMELINE_ITEM event per lastSeenTimestamps entry, built from its key and
        // value.
        analyticsEventRepository.analyticsDao.emit(
            lastSeenTimestamps.map { AnalyticsEvent(it.key, it.value, AnalyticsEventType.TIMELINE_ITEM) }
        )
    }
}

package app.timeline

import com.quaranix.messenger.android.io.persistence.data.TimelineData

/**
 * Passes [timelineData] for [timelineId] on to the timeline repository's DAO.
 */
class UpdateTimelineDataContinuation(
    private val viewModel: TimelineViewModel,
    private val timelineId: String,
    private val timelineData: TimelineData,
) {
    public suspend fun invoke() {
        // Only forwards to likeDao; failures are not caught and reach the caller.
        viewModel.timelineRepository.likeDao.updateTimelineData(timelineId, timelineData)
    }
}

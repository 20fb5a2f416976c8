/*
 * Writes new timeline data for one item id straight to the timeline DAO, reached through the view
 * model's network monitor.
 */
package app.timeline.details

import com.quaranix.messenger.android.io.persistence.data.TimelineData

class UpdateTimelineDataAction(
    private val viewModel: TimelineDetailsViewModel,
    private val timelineItemId: String,
    private val timelineData: TimelineData
) {

    suspend operator fun invoke() {
        viewModel.networkMonitor.timelineDao.updateTimelineData(
            timelineItemId = timelineItemId,
            data = timelineData
        )
    }
}

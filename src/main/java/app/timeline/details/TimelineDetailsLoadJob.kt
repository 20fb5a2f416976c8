/*
 * Requests one timeline item by id for the stored user id; errors propagate, and no result is
 * returned.
 */
package app.timeline.details

class TimelineDetailsLoadJob(
    private val viewModel: TimelineDetailsViewModel,
    private val itemId: String
) {
    suspend fun run() {
        viewModel.timelineInteractor.getTimelineItem(
            itemId,
            viewModel.sharedPrefs.getUserId()
        )
    }
}

/*
 * Stores a new comment count for the item currently held by the view model; when no item wrapper
 * is loaded yet, the call does nothing.
 */
package app.timeline.details

class UpdateCommentCountAction(
    private val viewModel: TimelineDetailsViewModel,
    private val commentCount: Int
) {

    suspend operator fun invoke() {
        val wrapper = viewModel.timelineItemWrapperLiveData.value

        if (wrapper != null) {
            viewModel.networkMonitor.updateCommentCount(
                timelineItemId = wrapper.item.id,
                commentCount = commentCount
            )
        }
    }
}

package app.timeline

/**
 * Retrieves the timeline item with [itemId] and sets its ``reported`` value as true
 */
class ReportedItemUpdateContinuation(
    private val viewModel: TimelineViewModel,
    private val itemId: String,
) {
    public suspend operator fun invoke() {
        // Nothing is updated when no item exists for itemId.
        viewModel.timelineRepository.loadTimelineItem(itemId)
            ?.timelineItem
            ?.copy(reported = true)
            ?.let { viewModel.timelineRepository.updateTimelineItem(it) }
    }
}

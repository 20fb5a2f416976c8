package app.timeline

import app.sync.isLastPage

class LoadMoreTimelineItemsLambda(
    private val viewModel: TimelineViewModel
) {

    suspend operator fun invoke() = with(viewModel) {
        // Loading stops once the last page sets isLastPage; the refresh spinner is left alone.
        if (isLastPage.value != true) {
            // The next page starts after the items already in the list.
            val cachedCount = timelineItems.value?.size ?: 0

            val response = timelineInteractor.getTimeline(
                timelineSenderId = senderId,
                offset = cachedCount,
                sender = timelineType
            )

            if (response?.isLastPage() == true) {
                isLastPage.value = true
            }
        }
    }
}

package app.timeline

import app.sync.isLastPage

class LoadMoreTimelineItemsLambda(
    private val viewModel: TimelineViewModel
) {

    suspend operator fun invoke() = with(viewModel) {
        // Loading stops once the last page sets this to true, and a null value also skips loading.
        if (isRefreshing.value == false) {
            // The next page starts after the number of reactions cached for this sender.
            val cachedCount = timelineRepository.likeDao.countReactions(senderId)

            val response = timelineInteractor.getTimelinePage(
                sender = senderId,
                offset = cachedCount,
                type = timelineType
            )

            if (response?.isLastPage() == true) {
                isRefreshing.value = true
            }
        }
    }
}

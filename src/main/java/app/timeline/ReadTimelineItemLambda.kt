/*
 * Marks a timeline item read on the server, then clears its unread-share flag locally; exceptions
 * from either step go to the view model's error handler.
 */
package app.timeline

import app.data.TimelineUIListItem

class ReadTimelineItemLambda(
    private val viewModel: TimelineViewModel,
    private val item: TimelineUIListItem
) {

    suspend operator fun invoke() = with(viewModel) {
        try {
            with(timelineInteractor.readTimelineItem(item.timelineItem.id)) {
                // A null response counts as failure, so the unread mark is cleared only after a
                // successful read.
                if (this?.isSuccessful == true) {
                    // The list only confirms the item is shown; the updated copy comes from the
                    // repository, and a null list or a missing id updates nothing.
                    timelineItems.value?.forEachIndexed { _, listItem ->
                        if (item.timelineItem.id == listItem.timelineItem.id) {
                            timelineRepository.loadTimelineItem(listItem.timelineItem.id)
                                ?.timelineItem?.copy(hasUnreadShare = false)
                                ?.let { timelineRepository.updateTimelineItem(it) }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            viewModelErrorHandler.handle(e)
        }
    }
}

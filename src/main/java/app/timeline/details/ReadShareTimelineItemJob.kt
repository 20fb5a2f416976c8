/*
 * Marks the share attached to a timeline item as read on the server. When the response reports
 * success, it hands the network monitor a copy of the item with its unread flags cleared.
 */
package app.timeline.details

import app.model.TimelineItem

class ReadShareTimelineItemJob(
    private val shareItem: TimelineItem,
    private val viewModel: TimelineDetailsViewModel
) {
    suspend fun run() {
        try {
            val response =
                shareItem.relevantShare
            // With no relevant share, or a share without an id, no request is made and response1
            // stays null.
            val response1 = if (response == null) {
                null
            } else {
                val id = response.id
                if (id == null) {
                    null
                } else {
                    viewModel.timelineInteractor.readShareTimelineItem(id)
                }
            }
            // A null or unsuccessful response leaves the item untouched.
            if (response1?.isSuccessful == true) {
                // Both hasUnreadShare and the share's own unread flag are cleared, so the item and
                // its share agree.
                viewModel.networkMonitor.updateItem(
                    shareItem.copy(
                        hasUnreadShare = false,
                        relevantShare = shareItem.relevantShare?.copy(unread = false)
                    )
                )
            }
        } catch (e: Exception) {
            viewModel.errorHandler.handle(e)
        }
    }
}

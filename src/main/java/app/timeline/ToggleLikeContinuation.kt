package app.timeline

import app.data.TimelineUIListItem

/**
 * Toggles the like state of [item].
 */
internal class ToggleLikeContinuation(
    private val item: TimelineUIListItem,
    private val viewModel: TimelineViewModel,
) {
    /**
     * Reads the stored like state and calls the repository; failures are reported, not thrown.
     */
    public suspend fun invoke() {
        try {
            val timelineItem = item.timelineItem
            // A missing like count response counts as not liked.
            val isLiked = timelineItem.likeCountResponse?.likedBySender == true
            // A liked item is unliked, any other item is liked.
            if (!isLiked) {
                viewModel.likesRepository.addLike(
                    /* targetType = */ timelineItem.targetType,
                    /* targetId = */ timelineItem.realTargetId,
                    /* userId = */ viewModel.sharedPrefsStorage.getUserId(),
                )
            } else {
                viewModel.likesRepository.removeLike(
                    /* targetType = */ timelineItem.targetType,
                    /* targetId = */ timelineItem.realTargetId,
                    /* userId = */ viewModel.sharedPrefsStorage.getUserId(),
                )
            }
        } catch (ex: Exception) {
            // Any Exception from either repository call goes to the error handler instead of
            // reaching the caller.
            viewModel.viewModelErrorHandler.handle(ex)
        }
    }
}

package app.timeline

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse

/**
 * Updates the like state with the given [liked] and [likeCount] for [itemId]
 */
class UpdateLikeContinuation(
    private val viewModel: TimelineViewModel,
    private val itemId: String,
    private val senderId: String,
    private val liked: Boolean,
    private val likeCount: Int,
) {
    public suspend fun invoke() {
        // Apply local user like if he's the one liking.
        val existingSender = viewModel.timelineRepository.likeDao.fetchLikeCount(itemId)
        // Only the current user's own action sets likedBySender; otherwise the stored flag is
        // kept, or false when nothing is stored.
        val isCurrentUserAction = viewModel.sharedPrefsStorage.getUserId() == senderId
        // The new like count is always written.
        viewModel.timelineRepository.likeDao.insertLikeCount(
            timelineId = itemId,
            likeCount = LikeCountResponse(
                likeCount,
                if (isCurrentUserAction) liked else existingSender?.likedBySender ?: false,
            ),
        )
    }
}

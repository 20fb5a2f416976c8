/*
 * Reads the stored like record first, so that the liked flag written to all three stores reflects
 * the current user: the event's flag is used only when the current user is the sender.
 */
package app.article

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse

/**
 * Updates the like state of a timeline item in the like store, the news and the wiki app.
 */
private class UpdateTimelineLikeContinuation(
    private val viewModel: CommentsViewModel,
    private val itemId: String,
    private val senderId: String,
    private val liked: Boolean,
    private val likeCount: Int
) {
    suspend operator fun invoke() {
        val like = viewModel.timelineRepository.likeCountDao.getLikeCount(itemId)
        // Example: the stored likedBySender is true and another user unlikes, leaving a count of
        // 4; the stores get count 4 and true. With no stored record the flag is false.
        val likedBySender = if (viewModel.sharedPrefsStorage.getUserId() == senderId)
            liked else like?.likedBySender ?: false
        viewModel.timelineRepository.likeCountDao.updateLikeCount(
            itemId,
            LikeCountResponse(likeCount, likedBySender)
        )
        viewModel.newsDao.setLikeCount(
            itemId, LikeCountResponse(
                likeCount, likedBySender
            )
        )
        viewModel.wikiAppRepository.setLikeCount(
            itemId, LikeCountResponse(
                likeCount, likedBySender
            )
        )
    }
}

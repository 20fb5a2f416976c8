/*
 * Likes or unlikes a comment on a target through the likes repository, and hands any thrown
 * exception to the error handler.
 */
package app.article

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

suspend fun CommentsViewModel.likeDislikeComment(
    isLike: Boolean,
    targetTypeToLike: TargetTypeEnum,
    targetIdToLike: String,
    commentId: String) {
    try {
        if (isLike) {
            likesRepository.like(targetTypeToLike, targetIdToLike, commentId)
        } else {
            likesRepository.unlike(targetTypeToLike, targetIdToLike, commentId)
        }
    } catch (e: Exception) {
        errorHandler.handle(e)
    }
}

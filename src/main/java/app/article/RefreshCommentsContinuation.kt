/*
 * Force-reloads comments for one commentable target, using an empty sender id when none exists.
 */
package app.article

import app.apps.Commentable

suspend fun CommentsViewModel.refreshComments(targetItem: Commentable) {
    commentsInteractor.loadComments(
        targetItem.targetType,
        targetItem.senderId ?: "",
        listOf(targetItem.realTargetId),
        force = true)
}

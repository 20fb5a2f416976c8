/*
 * Loads a comment by id and saves a copy marked as read.
 */
package app.article

suspend fun CommentsViewModel.commentMarkReadCoroutine(commentId: String) {
    val comment = commentDaoWrapper.commentDao.findById(commentId)
    commentDaoWrapper.commentDao.update(comment.copy(isRead = true))
}

/*
 * Deletes a comment by id directly through the view model's comment DAO, with no error handling.
 */
package app.article

class DeleteCommentViaWebSocketCoroutine(
    private val viewModel: CommentsViewModel,
    private val commentId: String
) {
    fun run() {
        viewModel.commentDaoWrapper.commentDao.delete(commentId)
    }
}

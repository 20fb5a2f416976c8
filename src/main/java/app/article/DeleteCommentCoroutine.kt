/*
 * Deletes one comment through the view model's interactor. It logs only a successful response and
 * passes any thrown exception to the view model's error handler.
 */
package app.article

import logging.Log2

class DeleteCommentCoroutine(
    private val viewModel: CommentsViewModel,
    private val commentId: String
) {
    suspend fun run() {
        try {
            val response = viewModel.commentsInteractor.deleteComment(commentId)
            // An unsuccessful response is neither logged nor reported.
            if (response.isSuccessful) {
                Log2.log("Comment deleted successfully")
            }
        } catch (e: Exception) {
            viewModel.errorHandler.handle(e)
        }
    }
}

/*
 * Saves one received comment response through the list-based comment save.
 */
package app.article

import com.quaranix.messenger.android.io.model.receive.CommentResponse

suspend fun CommentsViewModel.commentUpdateCoroutine(response: CommentResponse) {
    commentDaoWrapper.saveCommentResponses(listOf(response))
}

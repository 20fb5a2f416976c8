package app.apps

import app.config.ErrorStateHandler
import app.sync2.CommentRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.send.EditCommentRequest
import com.quaranix.messenger.android.io.model.send.SendCommentRequest
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import retrofit2.Response
import kotlin.coroutines.cancellation.CancellationException

/**
 * Comments on the server: load the comments of targets into the comment store, send one, delete
 * one. A sent comment is stored at once, so the list shows it before the live update arrives.
 */
class CommentsInteractor(
    val api: CoyoApiInterface,
    val commentRepository: CommentRepository,
    val errorHandler: ErrorStateHandler
) {

    suspend fun loadComments(targetType: TargetTypeEnum, senderId: String, targetIds: List<String>, force: Boolean = false) {
        targetIds.forEach { targetId ->
            try {
                val response = api.getComments(targetType.value, targetId)
                if (response.isSuccessful) {
                    commentRepository.saveCommentResponses(response.body()?.content.orEmpty())
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorHandler.handle(e)
            }
        }
    }

    suspend fun sendComment(
        targetType: TargetTypeEnum,
        userId: String,
        targetId: String,
        text: String,
        attachments: List<SendMessageRequest.Attachment>
    ): Response<CommentResponse> {
        val response = api.sendComment(SendCommentRequest(targetType.value, targetId, userId, text, attachments))
        response.body()?.let { commentRepository.saveCommentResponses(listOf(it)) }
        return response
    }

    /** Changes the comment's text on the server; the changed comment replaces the stored one. */
    suspend fun editComment(commentId: String, text: String): Response<CommentResponse> =
        api.editComment(commentId, EditCommentRequest(text)).also { response -> response.body()?.let { commentRepository.saveCommentResponses(listOf(it)) } }

    /** Deletes the comment on the server; once it is gone there, it leaves the stored lists too. */
    suspend fun deleteComment(commentId: String): Response<Void> = api.deleteComment(commentId).also {
        if (it.isSuccessful) commentRepository.commentDao.run { update(findComment(commentId).copy(deleted = true)) }
    }
}

/*
 * Sends one comment, carrying the stored uploads as attachments, for the view model's current
 * target. Attachments are built from every stored file upload, and this happens before the target
 * is checked. The interactor then posts the text with the user id and the target's real id. On a
 * successful response the success callback runs on the UI context, and the sent uploads are
 * removed from the upload list afterwards. An unsuccessful response does nothing further, and any
 * exception goes to the view model's error handler.
 */
package app.article

import logging.Log2
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import kotlinx.coroutines.withContext

internal class SendCommentJob(
    private val viewModel: CommentsViewModel,
    private val text: String,
    private val onSuccess: () -> Unit,
) {
    suspend fun execute() {
        val attachments: List<SendMessageRequest.Attachment> = viewModel
            .buildAttachments(viewModel.attachmentDaoWrapper.fileUploadDao.getAll())

        //do not send if target is null
        val target = viewModel.currentTarget.value ?: return

        try {
            val response = viewModel.commentsInteractor.sendComment(
                target.targetType,
                viewModel.sharedPrefsStorage.getUserId(),
                target.realTargetId,
                text,
                attachments
            )

            if (response.isSuccessful) {
                Log2.log("Comment sent successfully: " + response.body())
                withContext(viewModel.uiContext) { onSuccess() }
                // Only a sent comment carried the uploads, so only then are they pruned.
                updateUploads(attachments)
            }
        } catch (ex: Exception) {
            viewModel.errorHandler.handle(ex)
        }
    }

    private fun updateUploads(sentAttachments: List<SendMessageRequest.Attachment>) {
        // drop the uploads that were sent as attachments, keep the others
        viewModel.apply {
            // A null upload list is treated as empty; `postValue` can set the value from any
            // thread.
            val currentUploads = uploadItems.let { it.value } ?: arrayListOf()
            // Uploads are matched to attachments by id. For example, uploads a, b and c with sent
            // attachments a and c leave only b in the list.
            uploadItems.postValue(currentUploads.filter { currentItem ->
                sentAttachments.none { attach -> attach.id == currentItem.id }
            }.let { ArrayList(it) })
        }
    }
}

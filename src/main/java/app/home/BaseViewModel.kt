package app.home

import androidx.lifecycle.MutableLiveData
import app.async.ValueProvider
import app.model.UploadItem
import app.repository.TranslationsRepository
import app.sync.UploadManager
import app.sync2.UploadRepository
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import kotlin.coroutines.CoroutineContext

/**
 * Base of the view models that send text with attached files: the files picked for the next send
 * ([uploadItems]) and the attachments a send carries (those whose upload finished).
 */
abstract class BaseViewModel(
    val uniqizer: ValueProvider,
    val fileUploader: UploadManager,
    val uploadRepository: UploadRepository,
    val dispatcher: CoroutineContext,
    translations: TranslationsRepository,
) : app.analytics.BaseViewModel(translations) {

    val uploadItems = MutableLiveData<ArrayList<UploadItem>>(ArrayList())

    /** The uploaded files among [uploads], as the server takes them with a message or comment. */
    fun buildAttachments(uploads: List<UploadItem>): List<SendMessageRequest.Attachment> =
        uploads.filter { it.state == UploadState.UPLOADED && it.uploadUid != null }
            .map { SendMessageRequest.Attachment(it.fileName ?: "", it.uploadUid!!, it.contentType ?: "") }
}

package app.sync2

import app.channel.ui.MessageWithUploads
import app.model.UploadItem
import com.quaranix.messenger.android.io.model.UploadState
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function3
import java.util.concurrent.Callable

/** Hands a failure of upload bookkeeping to the session's error handler; [tag] names the call. */
class UploadErrorConsumer(private val repository: UploadRepository, val tag: Int) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        repository.session.handle(t)
    }
}

/** kind 0: stores the item queued for upload; kind 1: stores it again queued for a retry. */
class FileUploadCallable(private val repository: UploadRepository, private val upload: UploadItem, private val kind: Int) :
        Callable<UploadItem> {
    override fun call(): UploadItem =
            repository.fileUploadDao.save(upload.copy(state = if (kind == 1) UploadState.QUEUED else upload.state))
}

/** Stores the size of an attachment once it is known. */
class AttachmentSizeCallable(private val repository: UploadRepository, private val attachmentId: String, private val size: Long) :
        Callable<Int> {
    override fun call(): Int = repository.attachmentDao.setLength(attachmentId, size)
}

/** Links the finished upload [fileUploadId] to the attachment of the message. */
class UploadLinker(private val messageWithUploads: MessageWithUploads, private val fileUploadId: String,
                   private val repository: UploadRepository) :
        Function3<UploadItem, UploadItem, AttachmentRow, UploadItem> {
    override fun apply(upload: UploadItem, linked: UploadItem, attachment: AttachmentRow): UploadItem =
            repository.fileUploadDao.save(upload.copy(id = fileUploadId, attachmentId = attachment.id,
                    channelId = attachment.channelId.ifEmpty { messageWithUploads.message.channelId.ifEmpty { linked.channelId } },
                    size = attachment.length ?: upload.size))
}

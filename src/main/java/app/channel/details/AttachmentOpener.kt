/*
 * Opens or shares attachment files through Android intents and exposes an attachment's download
 * state as LiveData. resolveFilePath picks the file on disk. openFile wraps the file in a
 * FileProvider content URI and tries a view intent, falling back to shareFile's chooser when no
 * app can view it. The share and view action classes read fileProviderAuthority and call back into
 * these methods, so they all use the same provider.
 */
package app.channel.details

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.config.ErrorStateHandler
import app.db.adapters.CaptureFunction
import app.sync.FileTransferManager
import app.sync.MimeTypeGuesser
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.channel.details.DownloadResult as AttachmentDownloadState
import com.quaranix.messenger.android.io.persistence.data.Attachment
import java.io.File

class AttachmentOpener(
    val activity: Context,
    val errorHandler: ErrorStateHandler,
    val fileTransferManager: FileTransferManager,
    val mimeTypeGuesser: MimeTypeGuesser,
) {
    /**
     * The authority is the application package name plus ".fileprovider"; getUriForFile looks up
     * the provider registered under this exact string.
     */
    val fileProviderAuthority = activity.applicationContext.packageName + ".fileprovider"

    fun observeDownloadState(
        attachment: Attachment,
        CLICK_LISTENER: (Attachment) -> Unit
    ): LiveData<AttachmentDownloadState> {
        // The EMPTY placeholder never reaches the transfer manager and gets a fixed NOT_DOWNLOADED
        // value. For any other attachment, each transfer state is mapped by CaptureFunction, which
        // is given the listener and this attachment.
        return if (attachment == Attachment.EMPTY)
            MutableLiveData<AttachmentDownloadState>().apply { value = AttachmentDownloadState.NOT_DOWNLOADED }
        else
            Transformations.map(
                fileTransferManager.observeState(attachment) as LiveData<Any?>,
                CaptureFunction(CLICK_LISTENER, attachment)
            ) as LiveData<AttachmentDownloadState>
    }

    fun shareFile(mimeType: String?, uri: Uri) {
        // The inner intent carries the stream URI and a read grant and is wrapped in a chooser.
        // NEW_TASK is set on both because activity is only a Context, and starting an activity
        // from a non-Activity context needs that flag.
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = mimeType
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }.run {
            Intent.createChooser(this, activity.getString(R.string.shared_share_with)).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        }
        activity.startActivity(intent)
    }

    fun openFile(file: File, mimeType: String?) {
        try {
            // getUriForFile throws when the file lies outside the provider's configured paths; the
            // outer catch sends that to the error handler.
            val uri: Uri = androidx.core.content.FileProvider.getUriForFile(activity, fileProviderAuthority, file)

            val viewIntent = Intent(Intent.ACTION_VIEW, uri).apply {
                type = mimeType
                // Intent.setType clears the data, so this call is what puts uri back on the intent
                // together with the type.
                setDataAndType(uri, mimeType)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            }

            try {
                activity.startActivity(viewIntent)
            } catch (e: ActivityNotFoundException) {
                // No app handles this MIME type, so the same URI is offered through the share
                // chooser. An exception from that fallback reaches the outer catch.
                shareFile(mimeType, uri)
            }
        } catch (exception: Exception) {
            errorHandler.handle(exception)
        }
    }

    fun resolveFilePath(attachment: Attachment): String {
        // A null, empty or whitespace-only localPath, for example "  ", falls back to the path the
        // transfer manager computes.
        return if (attachment.localPath.isNullOrBlank()) {
            fileTransferManager.localFilePath(attachment)
        } else {
            attachment.localPath
        }
    }
}

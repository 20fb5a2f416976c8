package chat.view

import android.content.Context
import android.text.format.Formatter
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.sync.FileTransferManager
import com.quaranix.messenger.android.io.persistence.data.Attachment

/**
 * A file attached to a message: its name and size, and while it downloads a progress bar. A tap hands
 * the attachment and this view to onAttachmentClick.
 */
class AttachmentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val nameView = TextView(context).apply { maxLines = 2 }
    private val sizeView = TextView(context).apply { textSize = 12f }
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        max = 100
        visibility = GONE
    }

    /** The part a tap starts or stops the download with (the whole row). */
    val downloadControl: AttachmentView get() = this

    var onAttachmentClick: (Attachment?, AttachmentView) -> Unit = { _, _ -> }

    var attachment: Attachment? = null
        set(value) {
            field = value
            nameView.text = value?.displayName ?: value?.name ?: ""
            sizeView.text = value?.length?.let { Formatter.formatShortFileSize(context, it) } ?: ""
        }

    var fileTransferStatus: FileTransferManager.DownloadState? = null
        @JvmName("updateFileTransferStatus") set(value) {
            field = value
            when (value) {
                is FileTransferManager.DownloadState.Downloading -> {
                    progressBar.visibility = VISIBLE
                    progressBar.progress = value.progress
                }
                is FileTransferManager.DownloadState.Stalled -> {
                    progressBar.visibility = VISIBLE
                    progressBar.progress = value.progress
                }
                is FileTransferManager.DownloadState.Queued -> {
                    progressBar.visibility = VISIBLE
                    progressBar.progress = 0
                }
                else -> progressBar.visibility = GONE
            }
        }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_VERTICAL
        addView(nameView)
        addView(sizeView)
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        setOnClickListener { attachment?.let { onAttachmentClick(it, this) } }
    }

    fun setFileTransferStatus(status: FileTransferManager.DownloadState?) {
        fileTransferStatus = status
    }
}

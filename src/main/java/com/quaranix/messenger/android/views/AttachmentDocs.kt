package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.channel.details.AttachmentOpener
import app.sync.FileTransferManager
import app.sync.FileTransferManager.DownloadState
import chat.view.downloadAttachmentCoroutine
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.Attachment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.File

/**
 * A document attached to a post or comment: its name, and a download button, or once the file is on
 * the device a view button (a failed download shows a failure icon, a running one its progress).
 * A tap opens the file, downloading it first when needed.
 */
class AttachmentDocs @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), KoinComponent {

    val fileTransferManager: FileTransferManager by inject()
    private val opener: AttachmentOpener by inject()

    /** The download state of the attachment shown; the view follows it. */
    @JvmField
    val downloadState = MediatorLiveData<DownloadState?>()

    /** The download states the view follows come from here. */
    val transferStatusProvider: AttachmentDocs get() = this

    /** Hides the download/view/failure icons (a read-only list). */
    @JvmField
    var hideActions: Boolean = false

    var attachment: Attachment? = null
        set(value) {
            field = value
            nameView.text = value?.displayName ?: value?.name ?: ""
        }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val nameView = TextView(context)
    private val downloadButton = icon(R.id.downloadAttachmentButton, android.R.drawable.stat_sys_download)
    private val viewButton = icon(R.id.viewAttachmentButton, android.R.drawable.ic_menu_view)
    private val failedIcon = icon(R.id.attachmentDownloadFailed, android.R.drawable.stat_notify_error)
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal).apply {
        id = R.id.progressBar
        max = 100
        visibility = INVISIBLE
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(nameView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(progressBar, LayoutParams((48 * resources.displayMetrics.density).toInt(), LayoutParams.WRAP_CONTENT))
        addView(downloadButton)
        addView(viewButton)
        addView(failedIcon)
        setOnClickListener { view -> attachment?.let { onAttachmentClicked(this, it, view) } }
        downloadState.observeForever { render(it) }
    }

    fun observeDownloadState(attachment: Attachment): LiveData<DownloadState> = fileTransferManager.observeState(attachment)

    /** Shows the buttons for state: progress while it runs, view when done, failure icon, else download. */
    fun render(state: DownloadState?) {
        val action = if (hideActions) INVISIBLE else VISIBLE
        downloadButton.visibility = INVISIBLE
        viewButton.visibility = INVISIBLE
        failedIcon.visibility = INVISIBLE
        progressBar.visibility = INVISIBLE
        when (state) {
            is DownloadState.Downloading -> {
                progressBar.visibility = VISIBLE
                progressBar.progress = state.progress
            }
            is DownloadState.Queued -> {
                progressBar.visibility = VISIBLE
                progressBar.progress = 0
            }
            is DownloadState.Completed, is DownloadState.Idle -> viewButton.visibility = action
            is DownloadState.Failed -> failedIcon.visibility = action
            else -> downloadButton.visibility = action
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        scope.coroutineContext.cancelChildren()
    }

    private fun icon(viewId: Int, drawable: Int) = ImageView(context).apply {
        id = viewId
        setImageResource(drawable)
        visibility = INVISIBLE
    }

    companion object {
        /** A tap on the document: a file on the device opens; otherwise its download starts and the view follows it. */
        @JvmStatic
        fun onAttachmentClicked(docs: AttachmentDocs, attachment: Attachment, view: View) {
            val state = docs.downloadState.value
            if (state is DownloadState.Completed || state is DownloadState.Idle) {
                docs.openFile(attachment)
            } else {
                docs.scope.launch { docs.downloadAttachmentCoroutine(attachment) }
            }
        }

        /** A state of a download started from the document: shown, and a finished file opens. */
        @JvmStatic
        fun onDownloadStateChanged(docs: AttachmentDocs, attachment: Attachment, state: DownloadState?) {
            docs.downloadState.value = state
            if (state is DownloadState.Completed) docs.openFile(attachment)
        }
    }

    private fun openFile(attachment: Attachment) {
        opener.openFile(File(opener.resolveFilePath(attachment)), attachment.contentType)
    }
}

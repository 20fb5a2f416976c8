package app.chat.view

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.LoadingStatus

/**
 * The image of an attachment message: the preview picture, a play button over a still GIF and a
 * spinner while the preview is being made or the file fetched.
 */
class MessageAttachmentView(context: Context) : FrameLayout(context) {

    private val density = resources.displayMetrics.density

    val attachmentImage = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        adjustViewBounds = true
    }
    val gifPlayButton = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_media_play)
        visibility = GONE
    }
    private val progress = ProgressBar(context).apply { visibility = GONE }

    var attachment: Attachment? = null
        private set

    init {
        addView(attachmentImage, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(gifPlayButton, LayoutParams((48 * density).toInt(), (48 * density).toInt(), Gravity.CENTER))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        minimumWidth = (120 * density).toInt()
        minimumHeight = (90 * density).toInt()
    }

    fun setAttachment(attachment: Attachment) {
        this.attachment = attachment
        attachmentImage.setImageDrawable(null)
    }

    /** Size in pixels the preview is loaded at: the large size for the chat, a small one otherwise. */
    fun getImageSize(large: Boolean): Int = ((if (large) 240 else 120) * density).toInt()

    fun setPreviewStatus(status: LoadingStatus) = showStatus(status)

    fun setDownloadStatus(status: LoadingStatus) = showStatus(status)

    private fun showStatus(status: LoadingStatus) {
        progress.visibility = if (status == LoadingStatus.PROCESSING) VISIBLE else GONE
    }
}

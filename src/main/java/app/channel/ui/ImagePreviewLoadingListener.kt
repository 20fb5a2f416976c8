/*
 * Glide request listener that drives an attachment preview's state in its view holder. A
 * successful load marks the preview SUCCESS. A failure whose root cause is an HTTP 404 starts a
 * coroutine on the holder. That coroutine asks the preview manager for the current status, then
 * follows each status sent on the holder's status channel, and maps every one through
 * updatePreviewStatus. Any other failure marks the preview FAILED.
 */
package app.channel.ui

import android.graphics.drawable.Drawable
import chat.view.ViewUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quaranix.messenger.android.feature.channel.AttachmentWithPreviewMessageViewHolder
import com.quaranix.messenger.android.io.model.receive.PreviewStatus
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.views.AttachmentPreviewState
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

class ImagePreviewLoadingListener(
    val holder: AttachmentWithPreviewMessageViewHolder,
    val attachment: Attachment
) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable?>,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        holder.attachmentView.setPreviewStatus(AttachmentPreviewState.SUCCESS)
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable?>,
        isFirstResource: Boolean
    ): Boolean {
        // Picks the first HttpException among Glide's root causes; a null exception or no such
        // cause gives null, which leads to the FAILED branch.
        val httpException = e?.rootCauses?.firstOrNull { it is HttpException } as HttpException?

        if (httpException != null && httpException.statusCode == HttpURLConnection.HTTP_NOT_FOUND) {
            // The holder acts as the coroutine scope, so the lookup runs on the main dispatcher;
            // errors from the request or the channel go to the holder's error handler.
            holder.launch(Dispatchers.Main) {
                try {
                    val status = holder.previewManager.api(holder.channelId, attachment.id)
                    // A null status skips the immediate update, but the channel is still followed.
                    if (status != null) {
                        updatePreviewStatus(this@ImagePreviewLoadingListener, status)
                    }
                    val channel: ReceiveChannel<PreviewStatus> = holder.statusChannel
                    val iterator = channel.iterator()
                    // Suspends between statuses and ends only once the channel is closed.
                    while (iterator.hasNext()) {
                        updatePreviewStatus(this@ImagePreviewLoadingListener, iterator.next())
                    }
                } catch (error: Exception) {
                    holder.errorHandler.handle(error)
                }

            }
        } else {
            holder.attachmentView.setPreviewStatus(AttachmentPreviewState.FAILED)
        }

        // Returning false lets Glide go on to update the target as usual.
        return false
    }

    private companion object {

        /**
         * FAILED and CANNOT_PROCESS both show FAILED, PROCESSING shows PROCESSING, and SUCCESS
         * passes the attachment to the holder's setProcessingStatus.
         */
        private fun updatePreviewStatus(listener: ImagePreviewLoadingListener, status: PreviewStatus) {
            when (status) {
                PreviewStatus.SUCCESS -> listener.holder.setProcessingStatus(listener.attachment)

                PreviewStatus.FAILED -> listener.holder.attachmentView.setPreviewStatus(AttachmentPreviewState.FAILED)

                PreviewStatus.CANNOT_PROCESS -> listener.holder.attachmentView.setPreviewStatus(AttachmentPreviewState.FAILED)

                PreviewStatus.PROCESSING -> listener.holder.attachmentView.setPreviewStatus(AttachmentPreviewState.PROCESSING)
            }
        }
    }
}

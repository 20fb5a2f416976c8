package com.quaranix.messenger.android.feature.channel

import android.graphics.Bitmap
import app.chat.view.MessageAttachmentView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quaranix.messenger.android.views.LoadingStatus

/**
 * Follows the load of an image attachment's preview into [view]: the spinner goes once the image
 * is there or the load failed. Glide shows the result itself (both return false).
 */
class AttachmentLoadListener(private val view: MessageAttachmentView) : RequestListener<Bitmap> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        view.setPreviewStatus(LoadingStatus.FAILED)
        return false
    }

    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        view.setPreviewStatus(LoadingStatus.SUCCESS)
        return false
    }
}

package chat.view

import com.bumptech.glide.load.engine.GlideException
import com.quaranix.messenger.android.views.AttachmentWithPreview
import logging.Log2

class AttachmentImageLoadListener(private val preview: AttachmentWithPreview) : com.bumptech.glide.request.RequestListener<Any> {
    override fun onResourceReady(
        resource: Any,
        model: Any,
        target: com.bumptech.glide.request.target.Target<Any>?,
        dataSource: com.bumptech.glide.load.DataSource,
        isFirstResource: kotlin.Boolean
    ): kotlin.Boolean {
        val gifDrawable = resource as com.bumptech.glide.load.resource.gif.GifDrawable?
        Log2.log("onResourceReady")
        if (gifDrawable != null) {
            gifDrawable.setLoopCount(3)
            val callback = GifPlayButtonCallback(preview)
            gifDrawable.registerAnimationCallback(callback)
        }
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: com.bumptech.glide.request.target.Target<Any>,
        isFirstResource: kotlin.Boolean
    ): kotlin.Boolean {
        Log2.logError(e)
        return false
    }
}

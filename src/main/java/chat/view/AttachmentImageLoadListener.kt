package chat.view

import com.bumptech.glide.load.engine.GlideException
import com.quaranix.messenger.android.views.AttachmentWithPreview
import logging.Log2

class AttachmentImageLoadListener(private val preview: AttachmentWithPreview) : c3.f_2<Any> {
    override fun c(
        resource: Any?,
        model: Any?,
        target: d3.g_2<Any>?,
        dataSource: com.bumptech.glide.load.a_2?,
        isFirstResource: kotlin.Boolean
    ): kotlin.Boolean {
        val gifDrawable = resource as x2.c_2?
        Log2.log("onResourceReady")
        if (gifDrawable != null) {
            gifDrawable.d(3)
            val callback = GifPlayButtonCallback(preview)
            if (gifDrawable.w == null) {
                gifDrawable.w = ArrayList()
            }
            gifDrawable.w.add(callback)
        }
        return false
    }

    override fun e(
        e: GlideException?,
        model: Any?,
        target: d3.g_2<Any>?,
        isFirstResource: kotlin.Boolean
    ): kotlin.Boolean {
        Log2.logError(e)
        return false
    }
}

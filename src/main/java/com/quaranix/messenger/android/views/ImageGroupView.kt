package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import app.image.ImageLoader
import com.quaranix.messenger.android.io.persistence.data.Attachment

/** The pictures of a post, side by side. */
class ImageGroupView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    init {
        orientation = HORIZONTAL
    }

    /** Shows [images] through [imageLoader]; [placeholder] is shown while one loads, if given. */
    fun setImages(images: List<Attachment>, imageLoader: ImageLoader, placeholder: Int?) {
        removeAllViews()
        images.forEach { image ->
            val view = ImageView(context).apply {
                layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                adjustViewBounds = true
                placeholder?.let { setImageResource(it) }
            }
            addView(view)
            imageLoader.load(image.downloadUrl ?: image.localUri).into(view)
        }
    }
}

package com.quaranix.messenger.android.views

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quaranix.fruitcompany.engage.android.R

/**
 * An image (or GIF) attached to a post or comment: the preview picture, with a play label shown once
 * a GIF has stopped. A tap on an attachment opens the full image through [mOpenImageHandler].
 */
class AttachmentWithPreview @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** Opens a full image: by default in the app that views images. */
    fun interface OpenImageHandler {
        fun openImage(url: String, name: String?)
    }

    var mOpenImageHandler: OpenImageHandler = OpenImageHandler { url, _ ->
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "image/*")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
    }

    val imageView = ImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
        adjustViewBounds = true
    }

    val gifPlayButton = TextView(context).apply {
        id = R.id.gifPlayButton
        setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_media_play, 0, 0, 0)
        visibility = GONE
    }

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(gifPlayButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}

/*
 * Binds a video widget: an optional title and description, horizontal card padding chosen by
 * hasPadding, a click dispatcher on the preview image built from the settings, and a preview image
 * sized to the screen width. Each branch sets visibility or padding explicitly, so nothing from an
 * earlier bind is left behind.
 */
package app.widget

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import app.async.dpToPixelsCompat
import app.async.ensureHttps
import app.timeline.ClickDispatcher
import app.homepage.widget.WidgetViewHolder
import chat.view.ViewUtils
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import app.homepage.model.Widget
import app.homepage.model.WidgetContent
import app.image.ImageLoader
import kotlin.coroutines.CoroutineContext

class VideoWidgetHolder(
    view: View,
    private val navigator: Navigator,
    private val imageLoader: ImageLoader,
    private val coroutineCtx: CoroutineContext,
    private val hasPadding: Boolean
) :
    WidgetViewHolder(view) {

    override fun bind(widget: Widget, position: Int) {
        val settings = widget.settings as WidgetSettings.VideoWidgetSettings
        // Blank text counts as absent, not just null, so a whitespace-only title hides the view.
        if (settings.title.isNullOrBlank().not()) {
            itemView.findViewById<TextView>(R.id.videoWidgetTitle).apply {
                visibility = View.VISIBLE
                text = settings.title
            }
        } else {
            itemView.findViewById<TextView>(R.id.videoWidgetTitle).apply { visibility = View.GONE }
        }
        if (settings.description.isNullOrBlank().not()) {
            itemView.findViewById<TextView>(R.id.videoWidgetDescription).apply {
                visibility = View.VISIBLE
                text = settings.description
            }
        } else {
            itemView.findViewById<TextView>(R.id.videoWidgetDescription).apply { visibility = View.GONE }
        }
        if (hasPadding) {
            // The 16 dp goes on the left and right only; top and bottom stay at 0.
            val padding = 16.dpToPixelsCompat()
            itemView.findViewById<CardView>(R.id.videoWidgetContainer).setContentPadding(padding, 0, padding, 0)
        } else {
            itemView.findViewById<CardView>(R.id.videoWidgetContainer).setContentPadding(0, 0, 0, 0)
        }
        // The click listener is set before the content check, so it is attached even when no
        // preview image is loaded.
        itemView.findViewById<AppCompatImageView>(R.id.videoWidgetPreviewImage)
            .setOnClickListener(ClickDispatcher(settings, this))

        (widget.content as? WidgetContent.Video)?.let { video ->
            if (video.previewUrl.isNullOrBlank()) return
            // The return above exits bind entirely when the preview URL is blank, leaving the
            // image height unchanged. The height is the width times 0.5625, so a width of 1080
            // gives 607.5, truncated to 607.
            val dpWidth = ViewUtils.getScreenWidth(itemView.context)
            itemView.findViewById<AppCompatImageView>(R.id.videoWidgetPreviewImage).apply {
                // 16:9 preview
                layoutParams.height = (dpWidth * 0.5625f).toInt()

                imageLoader.load(video.previewUrl.ensureHttps()).into(this)
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

}

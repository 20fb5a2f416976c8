/*
 * Binds an image widget. It sizes the item from the screen width, loads the document image by a
 * sender/document path and sets card padding from showPadding. A tap is routed through
 * ClickDispatcher only when the settings carry a link URL, and a long press is wired on every
 * bind.
 */
package app.widget

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import app.async.dpToPixelsCompat
import app.homepage.widget.WidgetViewHolder
import app.image.ImageLoader
import app.analytics.UrlNavigator
import app.timeline.ClickDispatcher
import app.timeline.WidgetLongClickListener
import chat.view.ViewUtils
import app.homepage.model.Widget

class ImageWidgetViewHolder(
    view: View,
    private val imageLoader: ImageLoader,
    private val urlNavigator: UrlNavigator,
    private val navigator: Navigator,
    private val showPadding: Boolean
) : WidgetViewHolder(view) {
    companion object {
        const val DEFAULT_TYPE = 0
    }

    public override fun bind(widget: Widget, position: Int) {
        // For a 1080 px wide screen the height is 1080 × 0.33333334 = 360.0000072, which toInt
        // truncates to 360; a 1000 px screen gives 333.
        val context = itemView.context
        // The image takes a third of the screen width as its height
        itemView.layoutParams.height =
            (ViewUtils.getScreenWidth(context) * 0.33333334f).toInt()

        val imageWidgetSettings = widget.settings as WidgetSettings.ImageWidgetSettings
        // Same path as the one loaded below; it is kept for the long-click listener.
        val file =
            "/web/senders/${(widget.settings as WidgetSettings.ImageWidgetSettings).senderId}" +
                "/documents/${(widget.settings as WidgetSettings.ImageWidgetSettings).documentId}?type=XL"

        imageLoader.load(
            "/web/senders/${imageWidgetSettings.senderId}/documents/${imageWidgetSettings.documentId}?type=XL"
        )
            .centerCrop()
            .into(itemView.findViewById<AppCompatImageView>(R.id.imageWidgetImage))

        // Sets 16 dp left and right content padding, or none. Both branches set it because a
        // recycled card keeps the padding from its last bind.
        if (showPadding) {
            (itemView.findViewById<View>(R.id.imageWidgetContainer) as CardView).setContentPadding(
                (16.dpToPixelsCompat()),
                0,
                (16.dpToPixelsCompat()),
                0
            )
        } else {
            (itemView.findViewById<View>(R.id.imageWidgetContainer) as CardView).setContentPadding(
                0,
                0,
                0,
                0
            )
        }

        val imageWidgetSettings3 = widget.settings as WidgetSettings.ImageWidgetSettings

        // A null or blank link hides the external-link indicator (8 is View.GONE) and clears any
        // click listener left from a previous bind. Otherwise the indicator shows (0 is
        // View.VISIBLE) and taps go to a ClickDispatcher built from this holder and the settings.
        if (imageWidgetSettings3.linkUrl.isNullOrBlank()) {
            (itemView.findViewById<View>(R.id.imageWidgetExternalLinkIndicator) as AppCompatImageView).visibility =
                8
            (itemView.findViewById<View>(R.id.imageWidgetContainer) as CardView).setOnClickListener(
                null as View.OnClickListener?
            )
        } else {
            (itemView.findViewById<View>(R.id.imageWidgetExternalLinkIndicator) as AppCompatImageView).visibility =
                0
            (itemView.findViewById<View>(R.id.imageWidgetContainer) as CardView).setOnClickListener(
                (ClickDispatcher(
                    this,
                    widget.settings as WidgetSettings.ImageWidgetSettings
                ))
            )
        }
        (itemView.findViewById<View>(R.id.imageWidgetContainer) as CardView).setOnLongClickListener(
            WidgetLongClickListener(this, file)
        )
    }
}

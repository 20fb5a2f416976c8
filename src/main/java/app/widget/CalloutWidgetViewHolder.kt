/*
 * Renders a callout widget's text as Markdown in a label, with links enabled, and styles it by the
 * callout's alert type. The holder also acts as the NameCallback passed to setupLinks. Its
 * onNameChanged forwards the given URL to urlNavigator.openUrl.
 */
package app.widget

import androidx.core.content.ContextCompat
import app.analytics.UrlNavigator
import app.channel.details.NameCallback
import app.databinding.CalloutWidgetBinding
import app.homepage.model.Widget
import app.homepage.widget.WidgetViewHolder
import app.ui.applyPadding
import app.ui.setupLinks
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.CalloutAlertType
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import io.noties.markwon.Markwon

class CalloutWidgetViewHolder(
    private val binding: CalloutWidgetBinding,
    private val markwon: Markwon,
    private val urlNavigator: UrlNavigator,
    private val hasHorizontalPadding: Boolean
) : WidgetViewHolder(binding.root), NameCallback {

    override fun bind(widget: Widget, position: Int) {
        // The cast throws ClassCastException for any settings type other than
        // CalloutWidgetSettings.
        val calloutWidgetSettings = widget.settings as WidgetSettings.CalloutWidgetSettings
        binding.label.apply {
            // All styling is skipped when the text is null, so the label keeps its earlier state.
            calloutWidgetSettings.text?.let {
                if (hasHorizontalPadding) {
                    applyPadding(16, 0, 16, 0)
                } else {
                    applyPadding(0, 0, 0, 0)
                }
                // Markwon converts the raw settings text into styled text before link handling is
                // set up on it.
                text = markwon.toMarkdown(it)
                setupLinks(null, this@CalloutWidgetViewHolder, itemView)
                // Link text uses action_color, while the body text color below depends on the
                // alert type.
                setLinkTextColor(ContextCompat.getColor(context, R.color.action_color))
                // Each alert type pairs a background drawable with a matching text color: g500,
                // b500, o500 or b2600.
                when (calloutWidgetSettings.type) {
                    CalloutAlertType.ALERT_SUCCESS -> {
                        setBackgroundResource(R.drawable.callout_widget_succes_background)
                        setTextColor(ContextCompat.getColor(binding.label.context, R.color.g500))
                    }
                    CalloutAlertType.ALERT_INFO -> {
                        setBackgroundResource(R.drawable.callout_widget_info_background)
                        setTextColor(ContextCompat.getColor(binding.label.context, R.color.b500))
                    }
                    CalloutAlertType.ALERT_WARNING -> {
                        setBackgroundResource(R.drawable.callout_widget_warning_background)
                        setTextColor(ContextCompat.getColor(binding.label.context, R.color.o500))
                    }
                    CalloutAlertType.ALERT_DANGER -> {
                        setBackgroundResource(R.drawable.callout_widget_danger_background)
                        setTextColor(ContextCompat.getColor(binding.label.context, R.color.b2600))
                    }
                }
            }
        }
    }

    /**
     * Opens whatever URL it is given through urlNavigator.
     */
    override fun onNameChanged(url: String) {
        urlNavigator.openUrl(url)
    }
}

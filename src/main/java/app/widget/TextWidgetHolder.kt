/*
 * Shows a text widget by rendering its settings text as Markdown with Markwon into the item's
 * TextView, with links coloured in the action colour. The holder is handed to
 * ViewUtils.setLinkHandler as its callback, and onNameChanged passes any URL it receives to
 * UrlNavigator.
 */
package app.widget

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.analytics.UrlNavigator
import app.channel.details.NameCallback
import app.homepage.widget.WidgetViewHolder
import chat.view.ViewUtils
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import io.noties.markwon.Markwon
import app.homepage.model.Widget

class TextWidgetHolder(
    view: View,
    private val markwon: Markwon,
    private val urlNavigator: UrlNavigator
) :
    WidgetViewHolder(view), NameCallback {

    override fun bind(widget: Widget, position: Int) {
        val settings = widget.settings as WidgetSettings.TextWidgetSettings
        val textView = itemView.findViewById<TextView>(R.id.textWidgetText)
        // When the text is null, nothing on the view is changed.
        settings.text?.let { text ->
            textView.text = markwon.toMarkdown(text)

            ViewUtils.setLinkHandler(textView, null, this, itemView)
            textView.setLinkTextColor(ContextCompat.getColor(textView.context, R.color.action_color))
        }
    }

    override fun onNameChanged(url: String) {
        urlNavigator.navigateFromUrl(url)
    }

}

/*
 * Binds the headline widget by casting its settings to HeadlineWidgetSettings and copying their
 * text into headlineText; any other settings type throws ClassCastException.
 */
package app.widget

import android.view.View
import android.widget.TextView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import app.homepage.widget.WidgetViewHolder
import app.homepage.model.Widget

class HeadlineWidgetViewHolder(view: View) : WidgetViewHolder(view) {
    override fun bind(widget: Widget, position: Int) {
        (itemView.findViewById<TextView>(R.id.headlineText)).text =
            (widget.settings as WidgetSettings.HeadlineWidgetSettings).text
    }
}

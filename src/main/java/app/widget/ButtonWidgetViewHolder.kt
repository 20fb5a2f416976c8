/*
 * Binds a button widget's label from its ButtonWidgetSettings. It attaches a ClickDispatcher built
 * from those settings and this holder. When the settings carry text, it sets that text, the
 * horizontal padding chosen at construction, and a background and text color for the button type.
 */
package app.widget

import androidx.core.content.ContextCompat
import app.analytics.UrlNavigator
import app.databinding.ButtonWidgetBinding
import app.homepage.model.Widget
import app.homepage.widget.WidgetViewHolder
import app.timeline.ClickDispatcher
import app.ui.applyPadding
import app.ui.setClickListener
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.ButtonType
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

class ButtonWidgetViewHolder(
    private val binding: ButtonWidgetBinding,
    val urlNavigator: UrlNavigator,
    val domain: String,
    private val hasHorizontalPadding: Boolean
) : WidgetViewHolder(binding.root) {

    companion object {
        /**
         * A constant view type value of 0 for this widget.
         */
        const val VIEW_TYPE = 0
    }

    override fun bind(widget: Widget, position: Int) {
        // The cast throws ClassCastException if the widget holds any other settings type, so only
        // button widgets may be bound here.
        val buttonWidgetSettings = widget.settings as WidgetSettings.ButtonWidgetSettings
        binding.label.apply {
            // The click listener is attached even when the settings have no text.
            setClickListener(
                ClickDispatcher(buttonWidgetSettings, this@ButtonWidgetViewHolder)
            )
            // With null text, nothing below runs, so the label keeps whatever text, padding,
            // background and color it already had.
            buttonWidgetSettings.text?.let {
                text = it
                // Padding is 16 on the left and right, or 0 on every side.
                if (hasHorizontalPadding) {
                    applyPadding(16, 0, 16, 0)
                } else {
                    applyPadding(0, 0, 0, 0)
                }
                // Only BTN_DEFAULT uses the n600 text color. Every other type uses white text on
                // its own background drawable.
                when (buttonWidgetSettings.type) {
                    ButtonType.BTN_DEFAULT -> {
                        setBackgroundResource(R.drawable.button_widget_default_background)
                        setTextColor(ContextCompat.getColor(context, R.color.n600))
                    }
                    ButtonType.BTN_DANGER -> {
                        setBackgroundResource(R.drawable.button_widget_danger_background)
                        setTextColor(ContextCompat.getColor(context, R.color.white))
                    }
                    ButtonType.BTN_INFO -> {
                        setBackgroundResource(R.drawable.button_widget_info_background)
                        setTextColor(ContextCompat.getColor(context, R.color.white))
                    }
                    ButtonType.BTN_SUCCESS -> {
                        setBackgroundResource(R.drawable.button_widget_succes_background)
                        setTextColor(ContextCompat.getColor(context, R.color.white))
                    }
                    ButtonType.BTN_PRIMARY -> {
                        setBackgroundResource(R.drawable.button_widget_primary_background)
                        setTextColor(ContextCompat.getColor(context, R.color.white))
                    }
                    ButtonType.BTN_WARNING -> {
                        setBackgroundResource(R.drawable.button_widget_warning_background)
                        setTextColor(ContextCompat.getColor(context, R.color.white))
                    }
                }
            }
        }
    }
}

/*
 * Binds a divider widget: it pads the root view, then shows the label with the settings text when
 * there is one.
 */
package app.widget

import android.view.View
import app.databinding.DividerWidgetBinding
import app.homepage.model.Widget
import app.homepage.widget.WidgetViewHolder
import app.ui.applyPadding
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

class DividerViewHolder(
    private val binding: DividerWidgetBinding,
    private val hasHorizontalPadding: Boolean
) : WidgetViewHolder(binding.root) {
    override fun bind(widget: Widget, position: Int) {
        // The cast throws ClassCastException for any settings type other than
        // DividerWidgetSettings.
        val dividerWidgetSettings = widget.settings as WidgetSettings.DividerWidgetSettings
        if (hasHorizontalPadding) {
            // Unlike the button and callout holders, padding here goes on the root view, not on
            // the label.
            binding.root.applyPadding(16, 0, 16, 0)
        } else {
            binding.root.applyPadding(0, 0, 0, 0)
        }
        binding.label.apply {
            // Visibility is set to VISIBLE when there is text. With null text, the label is
            // hidden and cleared.
            dividerWidgetSettings.text?.let {
                visibility = View.VISIBLE
                text = it
            } ?: run {
                visibility = View.GONE
                text = null
            }
        }
    }
}

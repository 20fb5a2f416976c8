/*
 * Gray list separator: a FrameLayout that inflates its layout into itself and lets callers set the
 * label.
 */
package app.colleagues

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.quaranix.fruitcompany.engage.android.R

class SeparatorView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {
    init {
        // Gives the view full-width, wrap-content params before any parent supplies its own.
        layoutParams =
            ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        LayoutInflater.from(context)
            .inflate(R.layout.view_gray_list_separator, this, true)
    }

    /**
     * The label is looked up on every call, which throws if the inflated layout lacks
     * separatorText.
     */
    fun setText(text: String) {
        findViewById<TextView>(R.id.separatorText).text = text
    }
}

/*
 * A full-width separator row that inflates its own layout into itself and exposes setters for a
 * title and a description; each setter looks up its text view again on every call.
 */
package search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.quaranix.fruitcompany.engage.android.R

class FilterGroupSeparatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        // These match-parent width and wrap-content height params apply when a parent adds this
        // view without giving its own layout params.
        layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.MATCH_PARENT,
            ViewGroup.MarginLayoutParams.WRAP_CONTENT
        )
        LayoutInflater.from(context).inflate(R.layout.view_search_filters_group_separator, this, true)
    }

    fun setFilterDescription(text: String) {
        findViewById<TextView>(R.id.filterDescription).text = text
    }

    fun setFilterTitle(text: String) {
        findViewById<TextView>(R.id.filterTitle).text = text
    }
}

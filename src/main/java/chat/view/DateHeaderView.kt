package chat.view

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/** The day label over the first message of a day in the chat. */
class DateHeaderView(context: Context) : FrameLayout(context) {

    private val dateText = TextView(context).apply {
        gravity = Gravity.CENTER
        val padding = (8 * context.resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
    }

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(dateText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    var date: CharSequence
        get() = dateText.text
        set(value) {
            dateText.text = value
        }
}

package app.channel.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.TextView

/**
 * The quick-to-bottom button over the chat list; shows how many unread messages are below. A tap
 * runs [onClick] (scrolls to the newest message).
 */
@SuppressLint("ViewConstructor")
class ScrollToUnreadCountView(context: Context, onClick: Runnable) : TextView(context) {

    var count: Int = 0
        set(value) {
            field = value
            text = if (value > 0) value.toString() else "\u2193"
        }

    init {
        val size = (40 * context.resources.displayMetrics.density).toInt()
        minWidth = size
        minHeight = size
        gravity = Gravity.CENTER
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(0xFFEEEEEE.toInt())
        }
        count = 0
        setOnClickListener { onClick.run() }
    }
}

package chat.view

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.quaranix.fruitcompany.engage.android.R

class UnreadCountView(context: Context) : AppCompatTextView(context, null) {
    var count = 0
        set(value) {
            visibility = if (value == 0) View.GONE else View.VISIBLE
            text = value.toString()
            field = value
        }

    init {
        val textSize = sd.a_2.b(context, R.dimen.text_size_12)
        this.textSize = sd.a_2.f(context, textSize)
        typeface = typeface()
        setBackgroundResource(R.drawable.view_unread_count_shape)
        a9.o6_2.i(this, R.color.text_color_white)
        gravity = Gravity.CENTER
        minHeight = sd.a_2.c(context, 20)
        minWidth = sd.a_2.c(context, 20)
    }
}

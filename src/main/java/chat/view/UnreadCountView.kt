package chat.view

import org.jetbrains.anko.dimen
import org.jetbrains.anko.dip
import org.jetbrains.anko.px2sp
import org.jetbrains.anko.textColorResource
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
        val textSize = context.dimen(R.dimen.text_size_12)
        this.textSize = context.px2sp(textSize)
        typeface = typeface()
        setBackgroundResource(R.drawable.view_unread_count_shape)
        this.textColorResource = R.color.text_color_white
        gravity = Gravity.CENTER
        minHeight = context.dip(20)
        minWidth = context.dip(20)
    }
}

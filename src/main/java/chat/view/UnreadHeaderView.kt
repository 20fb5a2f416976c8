package chat.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.quaranix.fruitcompany.engage.android.R

class UnreadHeaderView(context: Context, set: AttributeSet?, defStyle: Int = 0, defStyleRes: Int = 0)
    : FrameLayout(context, null, defStyle, defStyleRes) {

    init {
        LayoutInflater.from(context).inflate(R.layout.view_unread_header, this, true)
    }
}

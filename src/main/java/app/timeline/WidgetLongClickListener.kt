package app.timeline

import android.content.Intent
import android.view.View
import app.widget.ImageWidgetViewHolder

/** Long press on an image widget: offers the image's address to share with another app. */
class WidgetLongClickListener(
    private val holder: ImageWidgetViewHolder,
    private val imageUrl: String
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, imageUrl)
        v.context.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return true
    }
}

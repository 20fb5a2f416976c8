package app.channel.ui

import android.view.ViewTreeObserver

/** After the first layout of the attachment button row, sizes it for its state once and stops listening. */
class LayoutListener(private val layout: ExpandableImageButtonLayout) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        layout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        layout.applyStateWidth()
    }
}

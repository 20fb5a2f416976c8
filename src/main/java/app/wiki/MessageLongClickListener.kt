package app.wiki

import android.view.View

/** A long press on a message's text counts as a long press on the whole message (its options). */
class MessageLongClickListener(private val messageView: View) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean = messageView.performLongClick()
}

package app.links

import android.widget.TextView
import chat.view.TextMessageView
import me.saket.bettermovementmethod.BetterLinkMovementMethod

/**
 * Link taps in a chat message. Built on a message view, a tap opens the link through the view's link
 * callback; built on the message's text view, a long press on a link is the long press of the text
 * (the message's options).
 */
class LinkHandler private constructor(
    private val messageView: TextMessageView?,
    private val textView: TextView?
) : BetterLinkMovementMethod.OnLinkClickListener, BetterLinkMovementMethod.OnLinkLongClickListener {

    constructor(messageView: TextMessageView) : this(messageView, null)

    constructor(textView: TextView) : this(null, textView)

    override fun onClick(textView: TextView, url: String): Boolean {
        val view = messageView ?: return false
        view.onLinkClicked(url)
        return true
    }

    override fun onLongClick(textView: TextView, url: String): Boolean =
        (this.textView ?: textView).performLongClick()
}

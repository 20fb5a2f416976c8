package app.channel.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import app.data.ChannelMessage

/** "Copy to clipboard" of a message's options: puts the message text on the clipboard. */
class ChannelTextAction(private val item: ChannelMessage) : (Context) -> Unit {
    override fun invoke(context: Context) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager? ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText("message", item.message.text ?: ""))
    }
}

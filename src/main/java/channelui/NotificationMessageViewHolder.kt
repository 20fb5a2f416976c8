package channelui

import android.content.Context
import app.holders.CommentViewHolderBase
import app.data.MessageItem
import app.messages.render.NotificationTextRenderer
import chat.view.MessageTextView

/** A channel notice in the message list (joined, left, renamed ...), as one centred line. */
class NotificationMessageViewHolder(context: Context, private val renderer: NotificationTextRenderer) :
    CommentViewHolderBase<MessageTextView, MessageItem>(MessageTextView(context)) {

    override fun bind(item: MessageItem?) {
        view.text = item?.let { renderer.describeNotification(it.message) } ?: ""
    }
}

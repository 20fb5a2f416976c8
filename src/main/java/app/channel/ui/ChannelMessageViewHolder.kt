package app.channel.ui

import android.content.Context
import app.channel.details.NameCallback
import app.data.ChannelMessage
import app.messages.render.NotificationTextRenderer
import app.time.TimeRenderer
import channelui.ChannelMapper
import chat.state.MessageAlignment
import chat.view.TextMessageView
import com.quaranix.fruitcompany.engage.android.R
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.data.ChannelType

/**
 * A text message (or a deleted one) in the chat: the text with its links in a bubble. A tap on the
 * avatar goes to avatarHandler, a tap on a link to linkHandler.
 */
class ChannelMessageViewHolder(
    context: Context,
    avatarHandler: ChannelMapper,
    private val messageRenderer: NotificationTextRenderer,
    linkHandler: NameCallback,
    timeRenderer: TimeRenderer,
    channelType: ChannelType,
    val api: CoyoApiInterface
) : MessageItemHolder<TextMessageView>(
    context,
    { TextMessageView(it, null, { contact -> avatarHandler.onEvent(contact) }, { url -> linkHandler.onNameChanged(url) }) },
    timeRenderer,
    channelType
) {

    /** The message view of the row. */
    val attachment: android.view.View get() = view

    override fun bind(channelMessage: ChannelMessage?) {
        super.bind(channelMessage)
        val message = channelMessage ?: return
        (view as TextMessageView).messageText = if (message.message.deleted) {
            view.context.getString(
                if (message.alignment == MessageAlignment.RIGHT) R.string.messaging_outgoing_deleted_message
                else R.string.messaging_incoming_deleted_message
            )
        } else {
            messageRenderer.describeNotification(message.message) ?: ""
        }
    }
}

/*
 * A MessageItem that pairs one message with its sender contact and display hints; selected is
 * mutable, and because it is a constructor property it is part of equals and hashCode.
 */
package app.data

import com.quaranix.messenger.android.io.persistence.data.Attachment
import chat.state.MessageAlignment
import chat.state.MessageGroupPosition
import app.model.Contact
import app.model.Message

data class ChannelMessage(
    override val message: Message,
    val contact: Contact,
    val beginningOf: MessageGroupPosition = MessageGroupPosition.None,
    val endOf: MessageGroupPosition = MessageGroupPosition.None,
    val alignment: MessageAlignment = MessageAlignment.LEFT,
    @JvmField
    val attachment: Attachment = Attachment.EMPTY,
    var selected: Boolean = false
) : MessageItem(message) {
    /**
     * The list identity is the message id alone.
     */
    override fun getItemId(): String =
        this.message.id
}

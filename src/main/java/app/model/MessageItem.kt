package app.model

import androidx.room.Embedded
import com.quaranix.messenger.android.io.persistence.data.Attachment

/**
 * One row of the chat's message query: the message, its sender and one of its attachments. The query
 * names the columns message_*, contact_* and attachment_*; a text row and a message without sender
 * or attachment leave those parts null.
 */
data class MessageItem(
    @Embedded(prefix = "message_") val message: Message,
    @Embedded(prefix = "contact_") val contact: Contact? = null,
    @Embedded(prefix = "attachment_") val attachment: Attachment? = null
) {
    /** The sender's id, taken from the message (a row without a contact row still has it). */
    val author: String? get() = message.contact

    companion object {
        /** Stands before the first and after the last row where a neighbour is compared. */
        @JvmField
        val EMPTY = MessageItem(Message.EMPTY)
    }
}

/*
 * Maps a value according to mode: mode 0 turns a file name into a path under the view model's
 * files directory. Any other mode turns a message list into display items, one per message.
 * Grouping for each message comes from the view model, comparing it with its neighbours.
 */
package app.channel.ui

import app.data.ChannelMessage
import app.data.NotificationMessageItem
import app.model.Contact
import app.model.MessageItem
import chat.state.MessageAlignment
import com.quaranix.messenger.android.io.persistence.data.Attachment
import java.io.File

class ConversationMapper(private val owner: ChannelViewModel, private val mode: Int) : androidx.arch.core.util.Function<Any?, Any?> {

    override fun apply(input: Any?): Any? {
        when (mode) {
            // The cast binds tighter than +, so input is cast to String before it is appended,
            // giving for example filesPath + "/" + "a.png".
            0 -> return owner.filesPath + File.separator + input as String
            else -> {
                @Suppress("UNCHECKED_CAST")
                val messages = input as List<MessageItem>
                val withSentinels = messages.toMutableList()
                // Padding with EMPTY at both ends gives each real message a window: [a, b] becomes
                // [E, a, b, E], with windows (E, a, b) and (a, b, E). An empty list becomes [E,
                // E], which yields no windows and therefore no items.
                withSentinels.add(0, MessageItem.EMPTY)
                withSentinels.add(MessageItem.EMPTY)
                //we need to "look" at 3 elements each time: the "current" element, the "previous" element and the "next" element
                return withSentinels.windowed(3)
                    .map {
                        Triple(
                            it[0],
                            it[1],
                            it[2]
                        )
                    } //transform that list into a triple list
                    .flatMap { (previous, current, next) ->
                        listOf(
                            if (current.message.notificationType != null) {
                                // Notification messages skip grouping, alignment and attachment
                                // handling.
                                NotificationMessageItem(current.message)
                            } else {
                                // beginningOf is computed against the next message and endOf
                                // against the previous one, and a missing contact or attachment
                                // becomes its EMPTY value.
                                ChannelMessage(
                                    message = current.message,
                                    contact = current.contact ?: Contact.EMPTY,
                                    beginningOf = owner.groupingBetween(current, next),
                                    endOf = owner.groupingBetween(current, previous),
                                    alignment = if (owner.contactUtils.isCurrentUserContact(current.contact
                                            ?: Contact.EMPTY)
                                    ) MessageAlignment.RIGHT else MessageAlignment.LEFT,
                                    attachment = current.attachment ?: Attachment.EMPTY
                                )
                            }
                        )
                    }
            }
        }
    }
}

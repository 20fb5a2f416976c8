package app.data

import app.model.Contact
import chat.state.MessageAlignment
import chat.state.MessageGroupPosition
import com.quaranix.messenger.android.io.persistence.data.Attachment
import org.koin.core.context.GlobalContext

/** An entry of the chat list as the paged message query yields it. */
typealias ChatItem = MessageItem

/**
 * Turns one row of the message query into its list entry: a notification line, or the message with
 * its sender and attachment, on the right when the user sent it. Each paged row shows its author and
 * status, since its neighbours are not known here.
 */
fun ChatItem(row: app.model.MessageItem): ChatItem =
    if (row.message.notificationType != null) NotificationMessageItem(row.message)
    else ChannelMessage(
        row.message,
        row.contact ?: Contact.EMPTY,
        MessageGroupPosition.AuthorAndStatus,
        MessageGroupPosition.AuthorAndStatus,
         if (row.author != null && row.author == currentUserId()) MessageAlignment.RIGHT else MessageAlignment.LEFT,
        row.attachment ?: Attachment.EMPTY
    )

private fun currentUserId(): String? =
    GlobalContext.getOrNull()?.getOrNull<AppPreferences>()?.getUserId()

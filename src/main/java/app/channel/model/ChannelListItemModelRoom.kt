/*
 * Mutable channel row data with nullable message, unread, contact and pinned fields, each exposed
 * to Java as a plain field.
 */
package app.channel.model

import app.model.Attachment2
import app.model.ChannelRepositoryDefinition
import app.model.CommentableTarget
import app.model.Contact
import app.model.Message

data class ChannelListItemModelRoom @JvmOverloads constructor(
    @JvmField
    var channel: Attachment2,
    @JvmField
    var lastMessage: Message?,
    @JvmField
    var meUnreadMessageCount: ChannelRepositoryDefinition?,
    @JvmField
    var contact: Contact?,
    @JvmField
    var lastMessageContact: Contact?,
    @JvmField
    var channelPinned: CommentableTarget?
) {

    /**
     * The empty row uses null for unread and pinned state but EMPTY placeholders for the message
     * and both contacts.
     */
    constructor() : this(Attachment2.invoke(), Message.EMPTY, null, Contact.EMPTY, Contact.EMPTY, null)
}

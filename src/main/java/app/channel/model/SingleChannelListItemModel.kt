/*
 * One-to-one channel row: it overrides the base row's properties with required values and adds a
 * read-only chat partner and last-message contact.
 */
package app.channel.model

import app.model.Attachment2
import app.model.ChannelRepositoryDefinition
import app.model.CommentableTarget
import app.model.Contact
import app.model.Message

data class SingleChannelListItemModel(
    override var channel: Attachment2,
    override var lastMessage: Message,
    override var meUnreadMessageCount: ChannelRepositoryDefinition,
    override var channelPinned: CommentableTarget,
    val chatPartner: Contact,
    val lastMessageContact: Contact) : ChannelListItem()

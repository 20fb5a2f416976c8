/*
 * Group channel row: it overrides the base row's properties with required non-null values and adds
 * a mutable contact for the last message's sender.
 */
package app.channel.model

import app.model.Attachment2
import app.model.ChannelRepositoryDefinition
import app.model.CommentableTarget
import app.model.Contact
import app.model.Message

data class GroupChannelListItemModel(
    override var channel: Attachment2,
    override var lastMessage: Message,
    override var meUnreadMessageCount: ChannelRepositoryDefinition,
    override var channelPinned: CommentableTarget,
    var lastMessageContact: Contact) : ChannelListItem()

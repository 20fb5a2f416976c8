/*
 * Abstract base for channel list rows: channel, last message, unread-count data and pinned state,
 * as overridable mutable properties with empty defaults.
 */
package app.channel.model

import app.model.Attachment2
import app.model.ChannelRepositoryDefinition
import app.model.CommentableTarget
import app.model.Message

abstract class ChannelListItem(
    open var channel: Attachment2 = Attachment2.invoke(),
    open var lastMessage: Message = Message.EMPTY,
    open var meUnreadMessageCount: ChannelRepositoryDefinition = ChannelRepositoryDefinition.EMPTY,
    open var channelPinned: CommentableTarget = CommentableTarget.EMPTY
)

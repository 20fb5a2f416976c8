package app.channel.model

import app.model.ChannelRepositoryDefinition
import app.model.CommentableTarget
import app.model.Contact
import app.model.Message
import com.quaranix.messenger.android.io.persistence.data.ChannelType

/** A channel row from the list query as a list item: SINGLE channels carry the chat partner; missing relations become EMPTY. */
fun ChannelListItemModelRoom.toChannelListItem(): app.model.ChannelListItem {
    val model = if (channel.type == ChannelType.SINGLE.name) SingleChannelListItemModel(
        channel, lastMessage ?: Message.EMPTY, meUnreadMessageCount ?: ChannelRepositoryDefinition(),
        channelPinned ?: CommentableTarget(), contact ?: Contact.EMPTY, lastMessageContact ?: Contact.EMPTY
    ) else GroupChannelListItemModel(
        channel, lastMessage ?: Message.EMPTY, meUnreadMessageCount ?: ChannelRepositoryDefinition(),
        channelPinned ?: CommentableTarget(), lastMessageContact ?: Contact.EMPTY
    )
    return app.model.ChannelListItem(model)
}

package app.model

import com.quaranix.messenger.android.io.persistence.data.ChannelPinned

/** The unread count of a channel for a contact (table unread_message_count), as channel list rows name it. */
typealias UnreadEntry = ChannelRepositoryDefinition

/** The pin state of a channel (table channel_pin), as channel list rows name it. */
typealias CommentableTarget = ChannelPinned

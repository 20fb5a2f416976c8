package com.quaranix.messenger.android.feature.channel

/** Where the message list goes when the next page of messages arrives. */
enum class ChannelScrollMode {
    NONE,
    SCROLL_TO_FIRST_UNREAD_MESSAGE,
    SCROLL_TO_LAST_MESSAGE
}

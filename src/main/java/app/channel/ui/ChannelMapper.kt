package app.channel.ui

/** Who handles a tap on a sender's avatar in the chat (the chat screen: opens the profile). */
typealias ChannelMapper = OnEventListener

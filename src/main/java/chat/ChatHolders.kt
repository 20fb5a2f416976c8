package chat

/** The base holder of a chat message row (the message view, its grouping, delivery line and sender). */
typealias MessageViewHolder<T> = app.channel.ui.MessageItemHolder<T>

/** Who handles a tap on a sender's avatar in the chat. */
typealias OnAvatarClickedListener = app.channel.ui.OnEventListener

/** Who handles a tap on the image of an attachment (a still GIF starts playing). */
typealias GifPreviewLoader = channelui.ItemObserver

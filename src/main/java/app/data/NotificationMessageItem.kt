package app.data

import app.model.Message

/** A channel notice (member joined/left, renamed ...) shown as a centred line instead of a bubble. */
data class NotificationMessageItem(override val message: Message) : MessageItem(message) {
    override fun getItemId(): Any? = message.id
}

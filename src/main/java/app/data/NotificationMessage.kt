/*
 * Message item whose list key is its wrapped message's id.
 */
package app.data

import app.model.Message

data class NotificationMessage(
    override val message: Message
) : MessageItem(message) {

    override val key: Any
        get() = message.id
}

package app.data

import app.list.ListItem
import app.model.Message

/**
 * This class serves as abstraction for Messages shown as list items.
 **/
sealed class MessageItem(open val message: Message) : ListItem()

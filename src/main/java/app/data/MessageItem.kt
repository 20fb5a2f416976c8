package app.data

import list.ListItem
import model.Message

/**
 * This class serves as abstraction for Messages shown as list items.
 **/
sealed class MessageItem(open val message: Message) : ListItem<String>()

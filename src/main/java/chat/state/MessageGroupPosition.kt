package chat.state

/**
 * Where a message sits in a run of messages from one sender: the first one shows the author,
 * the last one the status line. The order matters: MessageView shows the status line for the
 * first two values by ordinal.
 */
enum class MessageGroupPosition { AuthorAndStatus, Status, None }

package chat.state

/** Side of the chat a message bubble sits on: LEFT for others, RIGHT for the user's own. */
enum class MessageAlignment { LEFT, RIGHT }

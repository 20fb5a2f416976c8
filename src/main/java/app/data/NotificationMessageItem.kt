package app.data

/** The chat list's name for a channel notice item (member joined, left, renamed ...). */
typealias NotificationMessageItem = NotificationMessage

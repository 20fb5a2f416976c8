package app.channel.model

/** A stored message row as MessageDao2 reads it (`SELECT * FROM message`). */
typealias MessageItem = app.model.Message

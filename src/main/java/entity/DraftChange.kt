package entity

/** The draft text of a channel's composer changed to [text]. */
data class DraftChange(val channelId: String, val text: String)

package app.details

/** What the details screen shows about a channel's members: their number. */
data class ChannelDetails(val memberCount: Int)

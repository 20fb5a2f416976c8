package app.data

/** The read marker of one channel: the id of the newest message the user has seen there. */
data class SendChannelRead(val channelId: String, val messageId: String) {
    companion object {
        @JvmField
        val EMPTY = SendChannelRead("", "")
    }
}

package app.sync.model

/**
 * How far the messages of one channel are synced: [forwardId] is the highest updatedId fetched going forward,
 * [updatedId] the lowest fetched going backward (-1 once the backward pass reached the first message).
 * [initial] (= [empty]) is the position of a channel never synced.
 */
data class SyncPosition(val forwardId: Long? = null, val updatedId: Long = -2L) {

    /** The id a forward request starts from. */
    val value: Long? get() = forwardId

    companion object {
        private val INITIAL = SyncPosition()

        @JvmStatic
        fun initial(): SyncPosition = INITIAL

        @JvmStatic
        fun empty(): SyncPosition = INITIAL
    }
}

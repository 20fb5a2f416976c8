package app.syncmarker

import android.content.SharedPreferences

/**
 * The channel sync marker: [min] is the lowest updatedId synced going backward (0 once the backward pass is done),
 * [max] the highest synced going forward.
 */
data class ChannelSyncState(val min: Long, val max: Long) {
    val backwardId: Long get() = min
    val forwardId: Long get() = max
}

/**
 * Keeps a [ChannelSyncState] under two preference keys.
 */
class ChannelSyncStateStore(private val prefs: SharedPreferences) {

    fun reader(minKey: String, maxKey: String): () -> ChannelSyncState? = {
        if (prefs.contains(minKey) && prefs.contains(maxKey)) ChannelSyncState(prefs.getLong(minKey, 0L), prefs.getLong(maxKey, 0L))
        else null
    }

    fun writer(minKey: String, maxKey: String): (ChannelSyncState?) -> Unit = { state ->
        val editor = prefs.edit()
        if (state == null) editor.remove(minKey).remove(maxKey)
        else editor.putLong(minKey, state.min).putLong(maxKey, state.max)
        editor.commit()
    }
}

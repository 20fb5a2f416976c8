package app.syncmarker

import app.model.Attachment2

/**
 * The new (min, max) marker after [channels] were stored: min drops to the lowest updatedId seen, or to 0 when
 * [startWithId] says the backward pass reached its end (nothing left below; ChannelSyncer runs the forward pass on
 * later syncs only for a backward id above -1); max rises to the highest updatedId seen.
 */
fun computeSyncMarker(min: Long?, max: Long?, channels: List<Attachment2>, startWithId: Boolean): Pair<Long, Long> {
    val ids = channels.map { it.updatedId }
    val newMin = if (startWithId) 0L else listOfNotNull(min, ids.minOrNull()).minOrNull() ?: 0L
    val newMax = listOfNotNull(max, ids.maxOrNull()).maxOrNull() ?: 0L
    return newMin to newMax
}

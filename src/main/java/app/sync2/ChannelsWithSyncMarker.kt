/*
 * Holds a list of channels together with one ChannelSyncState marker.
 */
package app.sync2

import app.model.Attachment2
import app.syncmarker.ChannelSyncState

data class ChannelsWithSyncMarker(val channels: List<Attachment2>, val marker: ChannelSyncState)

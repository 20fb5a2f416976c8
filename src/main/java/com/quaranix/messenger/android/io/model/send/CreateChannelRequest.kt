/*
 * Body of a new channel: creator, member ids, channel type and an optional name.
 */
package com.quaranix.messenger.android.io.model.send

data class CreateChannelRequest(
    val creatorId: String,
    val name: String?,
    val type: com.quaranix.messenger.android.io.persistence.data.ChannelType,
    val memberIds: List<String>
)

/*
 * Body of a channel edit: the new name and the member ids.
 */
package com.quaranix.messenger.android.io.model.send

data class UpdateChannelRequest(val name: String, val memberIds: List<String>)

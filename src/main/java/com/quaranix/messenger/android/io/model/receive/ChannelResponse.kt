/*
 * A chat channel as the server sends it. type defaults to SINGLE and updatedId to 0. lastMessage,
 * members, admins and muted stay null when absent.
 */
package com.quaranix.messenger.android.io.model.receive

data class ChannelResponse(
    val id: String = "",
    val type: String = "SINGLE",
    val name: String? = null,
    val created: Long = 0,
    val updated: Long? = null,
    val updatedId: Long = 0,
    val lastMessage: MessageResponse? = null,
    val members: List<ContactResponse>? = null,
    val admins: List<String>? = null,
    val muted: List<String>? = null,
    val archived: Boolean = false
)

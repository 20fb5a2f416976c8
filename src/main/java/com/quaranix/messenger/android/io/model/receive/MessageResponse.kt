/*
 * A chat message as the server sends it. data is a string map, attachments are raw maps, and
 * deleted marks a removed message.
 */
package com.quaranix.messenger.android.io.model.receive

data class MessageResponse(
    val id: String = "",
    val channelId: String = "",
    val authorId: String? = null,
    val contactResponse: ContactResponse? = null,
    val data: Map<String, String>? = null,
    val attachments: List<Map<String, Any?>>? = null,
    val created: Long = 0,
    val updated: Long = 0,
    val updatedId: Long = 0,
    val deleted: Boolean = false
)

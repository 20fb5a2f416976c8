/*
 * Body of a chat message: its id, the text nested under data, and any uploaded attachments it
 * carries.
 */
package com.quaranix.messenger.android.io.model.send

data class SendMessageRequest(val id: String, val data: MessageData, val attachments: List<Attachment> = emptyList()) {
    data class MessageData(val message: String)
    data class Attachment(val name: String, val uid: String, val contentType: String, val id: String = "")
}

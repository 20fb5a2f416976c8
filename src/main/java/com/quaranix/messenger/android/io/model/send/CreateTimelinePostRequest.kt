/*
 * Body of a new timeline post by authorId to recipientIds; attachments and linkPreview are untyped
 * and default to empty and null.
 */
package com.quaranix.messenger.android.io.model.send

data class CreateTimelinePostRequest(
    val authorId: String,
    val data: TimelineMessageData,
    val recipientIds: List<String>,
    val type: String? = null,
    val attachments: List<Any?> = emptyList(),
    val linkPreview: Any? = null
)

package com.quaranix.messenger.android.io.model.send

/** Body of a new comment: its target, author, text and the uploaded files it carries. */
data class SendCommentRequest(
    val targetType: String,
    val targetId: String,
    val authorId: String,
    val message: String,
    val attachments: List<SendMessageRequest.Attachment> = emptyList()
)

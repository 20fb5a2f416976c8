package com.quaranix.messenger.android.io.model.receive

/** A comment on a timeline item, article or file. */
data class CommentResponse(
    val id: String = "",
    val targetId: String? = null,
    val targetType: String? = null,
    val authorId: String? = null,
    val author: ContactResponse? = null,
    val message: String? = null,
    val attachments: List<Map<String, Any?>>? = null,
    val created: Long = 0,
    val modified: Long? = null,
)

/*
 * One timeline item as the server sends it: author, recipients, free-form data, attachment maps,
 * and created and modified times.
 */
package com.quaranix.messenger.android.io.model.receive

/**
 * permissions is read from the JSON key "_permissions" through the Moshi annotation; created and
 * modified default to 0 when missing.
 */
data class TimelineItemResponse(
    val id: String = "",
    val itemType: String? = null,
    val authorId: String? = null,
    val author: ContactResponse? = null,
    val recipientIds: List<String>? = null,
    val data: Map<String, Any?>? = null,
    val attachments: List<Map<String, Any?>>? = null,
    val created: Long = 0,
    val modified: Long = 0,
    /** The token of the item's live topics (likes, updates). */
    val subscriptionToken: String? = null,
    @com.squareup.moshi.Json(name = "_permissions") val permissions: PermissionsResponse? = null
)

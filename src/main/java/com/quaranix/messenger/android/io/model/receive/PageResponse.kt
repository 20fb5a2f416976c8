/*
 * A page as the server lists it; its imageUrls is a plain string map, not ImageUrls.
 */
package com.quaranix.messenger.android.io.model.receive

data class PageResponse(
    val id: String = "",
    val slug: String? = null,
    val displayName: String? = null,
    val description: String? = null,
    val imageUrls: Map<String, String>? = null,
    val categories: List<String>? = null,
    val memberCount: Int = 0,
    val public: Boolean = false
)

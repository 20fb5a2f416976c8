package com.quaranix.messenger.android.io.model.receive

/** An app of a sender (page, community, user) or a home feed tab. */
data class AppResponse(
    val id: String? = null,
    val pageType: String? = null,
    val title: String? = null,
    val key: String? = null,
    val name: String? = null,
    val canLike: Boolean = false,
    val slug: String? = null,
    val active: Boolean = false,
    val senderId: String? = null,
    val displayName: String? = null,
    val pageTitle: String? = null,
    val group: String? = null,
    // The app's sender, as the wiki article's options sheet routes to it.
    val senderType: String? = null,
    val senderSlug: String? = null
)

package com.quaranix.messenger.android.io.persistence.data

/** A member of a community as the members call returns it. */
data class CommunityMember(
    val id: String = "",
    val displayName: String? = null,
    val slug: String? = null,
    val avatarUrl: String? = null,
    val role: String? = null
)

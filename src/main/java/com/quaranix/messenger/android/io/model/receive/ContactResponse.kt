package com.quaranix.messenger.android.io.model.receive

/** A user as the server sends it (members, senders, contacts). */
data class ContactResponse(
    val id: String = "",
    val slug: String? = null,
    val displayName: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val mobile: String? = null,
    val jobTitle: String? = null,
    val department: String? = null,
    val website: String? = null,
    val avatarUrl: String? = null,
    val coverUrl: String? = null,
    val active: Boolean = true,
    val external: Boolean = false,
    val revision: Long = 0,
    val properties: Map<String, String>? = null,
    val globalPermissions: List<String> = emptyList(),
    val temporaryPassword: Boolean? = null,
    val termsAcceptance: String? = null,
    /** As a channel's member: the messages of the channel this member has not read. */
    val unreadMessageCount: Int = 0
) : java.io.Serializable

package com.quaranix.messenger.android.io.model.receive

/** Body of me(). */
data class UserResponse(
    val id: String = "",
    val slug: String? = null,
    val displayName: String? = null,
    val email: String? = null,
    val termsAcceptance: String? = null,
    val language: String = "",
    val tenant: String? = null,
    val globalPermissions: List<String> = emptyList(),
    val temporaryPassword: Boolean? = null
)

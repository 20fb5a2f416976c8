package com.quaranix.messenger.android.io.model.receive

data class AuthProvider(
    val id: String? = null,
    val slug: String = "",
    val name: String = "",
    val type: String? = null,
    val url: String? = null
)

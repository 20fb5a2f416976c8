package com.quaranix.messenger.android.io.model.receive

data class AuthProvider(
    val id: String? = null,
    val slug: String = "",
    val name: String = "",
    val type: String? = null,
    val url: String? = null
) {
    /**
     * Where the browser signs in with this provider: its own URL when it has one, else the
     * provider's sign-in page on the tenant at [domain].
     */
    fun toLoginUrl(context: android.content.Context, domain: String): String =
        url?.takeIf { it.isNotBlank() } ?: "https://$domain/auth/$slug?redirect=${context.packageName}"
}

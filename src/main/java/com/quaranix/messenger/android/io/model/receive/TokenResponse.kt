/*
 * Access and refresh tokens; the snake_case names match the JSON keys as they are.
 */
package com.quaranix.messenger.android.io.model.receive

data class TokenResponse(
    val access_token: String = "",
    val refresh_token: String = "",
    val token_type: String? = null,
    val expires_in: Long? = null
)

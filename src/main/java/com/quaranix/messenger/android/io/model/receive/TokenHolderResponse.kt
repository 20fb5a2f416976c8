package com.quaranix.messenger.android.io.model.receive

/** Bodies that carry one token: CSRF token, JWT, magic-link secret. */
data class TokenHolderResponse(val token: String? = null)

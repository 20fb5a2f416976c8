package com.quaranix.messenger.android.io.model

/**
 * The client kinds a server's SSO settings may support; ENGAGE marks the SSO callback into this
 * app.
 */
enum class SsoClientType {
    WEB,
    ENGAGE
}

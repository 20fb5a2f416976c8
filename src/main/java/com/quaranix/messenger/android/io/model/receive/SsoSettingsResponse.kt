/*
 * The client types the server supports for single sign-on; null when the server leaves them out.
 */
package com.quaranix.messenger.android.io.model.receive

data class SsoSettingsResponse(val supportedClientTypes: List<String>? = null)

package com.quaranix.messenger.android.feature.onboard.weblogin

/**
 * Data a web page hands to the app's script bridge: a type and its fields. MoshiProvider reads it
 * leniently (data that does not match gives null).
 */
data class JsData(
    val type: String? = null,
    val data: Map<String, Any?>? = null,
)

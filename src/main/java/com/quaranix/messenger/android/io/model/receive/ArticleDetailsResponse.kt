/*
 * Holds an article's id, a raw subscription info map, and permissions read from the JSON key
 * _permissions.
 */
package com.quaranix.messenger.android.io.model.receive

data class ArticleDetailsResponse(
    val id: String? = null,
    val subscriptionInfo: Map<String, Any?>? = null,
    @com.squareup.moshi.Json(name = "_permissions") val permissionsResponse: PermissionsResponse? = null
)

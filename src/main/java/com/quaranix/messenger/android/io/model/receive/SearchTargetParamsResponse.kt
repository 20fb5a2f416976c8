/*
 * Holds three string identifiers for a search target, any of which may be null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SearchTargetParamsResponse(
    val appId: String?,
    val senderId: String?,
    val parentId: String?,
)

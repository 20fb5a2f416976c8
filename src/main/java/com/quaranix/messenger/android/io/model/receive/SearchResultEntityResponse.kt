/*
 * Represents one search hit: id, displayName, excerpt and sender are required, while modified and
 * target may be null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SearchResultEntityResponse(
    val id: String,
    val displayName: String,
    val excerpt: String,
    val modified: Long?,
    val sender: SenderItemResponse,
    val target: SearchTargetResponse?,
)

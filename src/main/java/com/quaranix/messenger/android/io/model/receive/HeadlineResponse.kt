/*
 * Carries a single required size value, held as text rather than a number.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class HeadlineResponse(val size: String)

/*
 * Pairs search aggregations with grouped results; both are non-null parts of one response.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GlobalSearchGroupedResultResponse(
  val aggregations: SearchAggregationsResponse,
  val groups: SearchGroupResponse,
)

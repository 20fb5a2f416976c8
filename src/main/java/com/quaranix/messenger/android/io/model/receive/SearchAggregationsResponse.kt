package com.quaranix.messenger.android.io.model.receive

/** Hit counts of a grouped search by result type. */
data class SearchAggregationsResponse(val type: List<SearchAggregationTypeResponse>? = null)

data class SearchAggregationTypeResponse(val key: String = "", val count: Int = 0)

package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.feature.search.SearchFilterGroup

/** A page or community search filter (a category), selected or not in the filter screen. */
data class SearchFilter(
    val id: String,
    val created: Long? = null,
    val modified: Long? = null,
    val name: String? = null,
    val group: SearchFilterGroup = SearchFilterGroup.CATEGORIES,
    var selected: Boolean = false
)

/** Ids of the two filters the app adds around the server's: all categories, and none. */
enum class FilterDefaultIds { ALL, NA }

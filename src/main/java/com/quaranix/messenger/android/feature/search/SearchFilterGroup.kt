package com.quaranix.messenger.android.feature.search

/** The group a search filter belongs to; the filter list shows one header per group. */
enum class SearchFilterGroup {
    CATEGORIES
}

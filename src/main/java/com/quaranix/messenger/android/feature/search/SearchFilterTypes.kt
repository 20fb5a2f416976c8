package com.quaranix.messenger.android.feature.search

/** The filter set the server keeps per search domain; [value] is the type of `getFilters(type)`. */
enum class SearchFilterTypes(val value: String) {
    PAGE("page"),
    COMMUNITY("workspace")
}

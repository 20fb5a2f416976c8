package com.quaranix.messenger.android.feature.search

/** What the search screen looks for; passed as the "searchDomain" extra. */
enum class SearchDomain {
    PAGE,
    COMMUNITY
}

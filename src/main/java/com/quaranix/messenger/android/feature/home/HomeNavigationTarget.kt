package com.quaranix.messenger.android.feature.home

/**
 * A screen Home has to send the user to before the tabs can be used.
 */
enum class HomeNavigationTarget {
    TERMS,
    PRIVACY
}

package com.quaranix.messenger.android.io.persistence.data

/** The user's membership in a community, as the server names it. */
enum class MembershipStatus {
    NONE,
    REQUESTED,
    INVITED,
    APPROVED,
    ADMIN,
}

package com.quaranix.messenger.android.feature.contactdetails

/** Whether the current user follows the shown contact; ME for the own profile. */
enum class FollowState {
    UNKNOWN,
    FOLLOWING,
    NOT_FOLLOWING,
    ME
}

package com.quaranix.messenger.android.io.persistence.data

/** Which list a cached community row belongs to. */
enum class CommunityLocalType {
    ALL,
    JOINED,
    INVITATIONS,
}

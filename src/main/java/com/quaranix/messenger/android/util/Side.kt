package com.quaranix.messenger.android.util

/** Place of a message bubble in a run of messages from one sender (createSideBackground). */
enum class Side {
    FIRST, FIRST_AND_LAST, FIRST_AND_MIDDLE, MIDDLE, MIDDLE_AND_LAST, LAST, LAST_AND_MIDDLE, ONLY
}

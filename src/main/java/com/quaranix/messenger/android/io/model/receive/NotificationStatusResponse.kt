package com.quaranix.messenger.android.io.model.receive

/** How many notifications the user has not seen yet. */
data class NotificationStatusResponse(val unseen: Int = 0)

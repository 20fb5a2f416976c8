/*
 * Holds one listed notification and converts it into the app's Notification2 through
 * toNotification.
 */
package com.quaranix.messenger.android.io.model.receive

import app.data.Notification2

/** One notification as the server lists it; clicked means read, seen means the list was opened since. */
data class NotificationResponse(
    val id: String = "",
    val author: NotificationAuthorResponse? = null,
    val messageKey: String? = null,
    val messageArguments: Map<String, String>? = null,
    val text: String? = null,
    val clicked: Boolean = false,
    val seen: Boolean = false,
    val dismissable: Boolean = true,
    val created: Long = 0L,
    val sourceUrl: String? = null,
    val category: String? = null,
    val type: String? = null,
    val subject: String? = null,
    val target: NotificationTargetResponse? = null
) {
    /**
     * Arguments are passed by position, so reordering Notification2's parameters would swap values
     * silently. A null messageArguments becomes an empty map. type falls back to category, so
     * type=null, category="social" gives "social". seen is not passed on.
     */
    fun toNotification(): Notification2 = Notification2(
        id, author, messageKey, messageArguments ?: emptyMap(), text, clicked, dismissable, created,
        sourceUrl, type ?: category, subject, target
    )
}

package app.apps

/**
 * A notification subscription of the current user on a target, as sent to and read from the server.
 * Callers fill different fields: (targetId, targetType, senderId), (uid, contentId, targetType) or
 * (senderId, recipientId, type).
 */
data class Subscription(
    val targetId: String? = null,
    val targetType: String? = null,
    val senderId: String? = null,
    val uid: String? = null,
    val contentId: String? = null,
    val recipientId: String? = null,
    val type: String? = null,
    val userId: String? = null,
    /** Page subscriptions: push notifications on. */
    val autoSubscribe: Boolean = false
)

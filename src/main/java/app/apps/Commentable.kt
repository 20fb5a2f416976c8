package app.apps

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

/**
 * Something that carries comments, likes and a notification subscription: an article, a timeline
 * item, a file or a wiki article. [realTargetId] is the id the server knows it by.
 */
interface Commentable {
    val realTargetId: String
    val targetId: String get() = realTargetId
    val targetType: TargetTypeEnum
    val senderId: String?
    val subscribedForNotifications: Boolean
    val webSocketChannel: String? get() = null
    val hasCommentPermission: Boolean get() = true
}

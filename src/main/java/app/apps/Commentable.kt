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

/**
 * The commentable's own id (which may differ from [Commentable.realTargetId], e.g. an article
 * whose comments belong to another target).
 */
val Commentable.id: String
    get() = when (this) {
        is app.model.TimelineItem -> id
        is app.model.ArticleData -> id
        is com.quaranix.messenger.android.io.persistence.data.FileDetails -> id
        is com.quaranix.messenger.android.io.persistence.data.WikiArticle -> id
        else -> realTargetId
    }

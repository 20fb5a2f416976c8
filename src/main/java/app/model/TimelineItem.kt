/*
 * Models a timeline post for the views and, through Commentable, for likes and comments, and
 * converts the server's TimelineItemResponse into it. The converter reads the loosely typed data
 * map with local helpers that give null for a missing key or a wrong type. It gathers the article,
 * event, page and workspace into one TimelineData. For blog and wiki items, realTargetId and
 * targetType point at the article rather than the post.
 */
package app.model

import app.apps.Commentable
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.persistence.data.TimelineData

/**
 * One post of a timeline: its author and text, what it shares (event, page, article), the share
 * it was reached by ([relevantShare]) and its like, comment and subscription state.
 */
data class TimelineItem(
    @JvmField val id: String = "",
    val token: String? = null,
    val itemType: TimelineItemType = TimelineItemType.POST,
    val authorId: String? = null,
    val author: SenderItemResponse? = null,
    override val senderId: String? = null,
    val recipientIds: List<String> = emptyList(),
    @JvmField val data: TimelineData? = null,
    val relevantShare: Share? = null,
    @JvmField val permissions: PermissionsResponse? = null,
    val restricted: Boolean? = null,
    val likeCountResponse: LikeCountResponse? = null,
    val commentCount: Int = 0,
    val commentSubscriptionToken: String? = null,
    val isSubscribed: Boolean = false,
    val reported: Boolean = false,
    val hasUnreadShare: Boolean = false,
    val sticky: Boolean? = null,
    val stickyExpiry: Long? = null,
    val linkPreviews: List<com.quaranix.messenger.android.io.model.LinkPreviewResponse>? = null,
    val videoPreviews: List<com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse>? = null,
    val created: Long = 0,
    val modified: Long = 0
) : Commentable {

    /** The share a timeline item was reached by (a shared post); unread until it is opened. */
    data class Share(
        val id: String? = null,
        val data: ShareData? = null,
        val unread: Boolean? = null,
        val stickyExpiry: Long? = null
    )

    /**
     * Text and slug of the shared content.
     */
    data class ShareData(val text: String? = null, val slug: String? = null)

    /** An item with its like state, as the like store reads it. */
    data class Wrapper(
        val item: TimelineItem,
        val likeCount: LikeCountResponse? = null,
        val attachments: List<com.quaranix.messenger.android.io.persistence.data.Attachment> = emptyList()
    )

    /** The shared content under the names the views read it by. */
    val content: TimelineData? get() = data
    /**
     * Another name for data; content and timelineData return the same object.
     */
    val timelineData: TimelineData? get() = data
    /**
     * Set from itemType when the object is built. copy builds a new object, so copy(itemType =
     * ...) updates this field too.
     */
    @JvmField val type: TimelineItemType = itemType
    /**
     * A null restricted counts as not locked.
     */
    val locked: Boolean get() = restricted == true

    /** Blog and wiki items are liked and commented as their article. */
    override val realTargetId: String
        get() = when (itemType) {
            // Example: a BLOG item with id "t1" whose data.article.id is "a1" gives "a1"; without
            // an article id it gives "t1".
            TimelineItemType.BLOG, TimelineItemType.WIKI -> data?.article?.id ?: id
            else -> id
        }

    /**
     * Chosen by itemType alone, to pair with realTargetId; every other type counts as a timeline
     * item.
     */
    override val targetType: TargetTypeEnum
        get() = when (itemType) {
            TimelineItemType.BLOG -> TargetTypeEnum.BLOG_ARTICLE
            TimelineItemType.WIKI -> TargetTypeEnum.WIKI_ARTICLE
            else -> TargetTypeEnum.TIMELINE_ITEM
        }

    override val subscribedForNotifications: Boolean get() = isSubscribed
    override val webSocketChannel: String? get() = commentSubscriptionToken
    /**
     * No permissions object means no comment permission.
     */
    override val hasCommentPermission: Boolean get() = permissions?.comment == true
}

/** The item as the server sent it, with its shared content read from the data map. */
fun com.quaranix.messenger.android.io.model.receive.TimelineItemResponse.toTimelineItem(): TimelineItem {
    // A null data map becomes empty, so every lookup below yields null.
    val map = data.orEmpty()
    // Gives null when the key is missing or its value is not a map.
    fun sub(m: Map<*, *>?, key: String): Map<*, *>? = m?.get(key) as? Map<*, *>
    // Any non-null value becomes its toString text, so numbers and booleans turn into text too.
    fun str(m: Map<*, *>?, key: String): String? = m?.get(key)?.toString()
    fun images(m: Map<*, *>?) = sub(m, "images")?.let { TimelineData.Images(str(it, "cover"), str(it, "avatar")) }
    // Builds a page from a nested map. name falls back to displayName, public is null unless it is
    // a Boolean, and subscriberCount accepts any Number, so 12.0 gives 12, with 0 when it is
    // missing.
    fun page(m: Map<*, *>?) = m?.let {
        com.quaranix.messenger.android.io.persistence.data.TimelinePage(
            str(it, "id"), str(it, "slug"), str(it, "name") ?: str(it, "displayName"), str(it, "description"),
            it["public"] as? Boolean, (it["subscriberCount"] as? Number)?.toInt() ?: 0, images(it),
            str(it, "displayNameInitials"), str(it, "color")
        )
    }
    // The date prefers publishDate over created, each taken only when it is a Number. The teaser
    // image is the url of a teaserImage map, else teaserImage itself when it is a String.
    val article = sub(map, "article")?.let { a ->
        TimelineData.Article(
            str(a, "id"), str(a, "title"),
            sub(a, "sender")?.let { s ->
                TimelineData.Sender(str(s, "id"), str(s, "displayName"), str(s, "displayNameInitials"), str(s, "color"), images(s))
            },
            sub(a, "app")?.let { TimelineData.App(str(it, "id"), str(it, "name")) },
            date = (a["publishDate"] as? Number ?: a["created"] as? Number)?.toLong(),
            teaser = str(a, "teaserText"),
            teaserImage = sub(a, "teaserImage")?.let { str(it, "url") } ?: a["teaserImage"] as? String
        )
    }
    // Start and end dates stay text through str, and allDay is null unless it is a Boolean.
    val event = sub(map, "event")?.let { e ->
        TimelineData.Event(
            str(e, "id"), str(e, "title"), str(e, "startDate"), str(e, "endDate"),
            e["allDay"] as? Boolean, str(e, "location"), images(e)
        )
    }
    val author = author
    // authorId and senderId both fall back to the author's id. workspacePage and workspace are two
    // pages built from the same workspace map. Fields not set here, such as relevantShare,
    // likeCountResponse and commentCount, keep their defaults.
    return TimelineItem(
        id = id,
        itemType = com.quaranix.messenger.android.io.model.receive.TimelineItemType.of(itemType),
        authorId = authorId ?: author?.id,
        author = author?.let {
            // Rebuilds the author from its id, slug and display name, with the literal "user" as
            // the fourth argument whatever the response held.
            com.quaranix.messenger.android.io.model.receive.SenderItemResponse(it.id, it.slug, it.displayName, "user")
        },
        senderId = authorId ?: author?.id,
        recipientIds = recipientIds.orEmpty(),
        data = TimelineData(
            text = str(map, "message") ?: str(map, "text"),
            slug = str(map, "slug"),
            event = event,
            page = page(sub(map, "page")),
            workspacePage = page(sub(map, "workspace")),
            workspace = page(sub(map, "workspace")),
            article = article
        ),
        permissions = permissions,
        commentSubscriptionToken = subscriptionToken,
        created = created,
        modified = modified
    )
}

package com.quaranix.messenger.android.io.persistence.data

/**
 * What a timeline item shows besides its text: the shared event, page or workspace, or the shared
 * blog or wiki article (also as [articlePage] and [sharedEvent], the forms the details screen opens).
 */
data class TimelineData(
    val text: String? = null,
    val slug: String? = null,
    val event: Event? = null,
    @JvmField val page: TimelinePage? = null,
    val workspacePage: TimelinePage? = null,
    val workspace: TimelinePage? = null,
    val article: Article? = null,
    /** The shared article as a page to open (its target names the article). */
    @JvmField val articlePage: TimelinePage? = article?.let {
        TimelinePage(id = it.id, name = it.title, articleTarget = ArticleTarget("article", ArticleParams(it.id, it.app?.id, it.sender?.id)))
    },
    @JvmField val sharedEvent: SharedEventData? = event?.let { SharedEventData(it.id) }
) {
    data class Images(val cover: String? = null, val avatar: String? = null)

    data class Event(
        val id: String? = null,
        val title: String? = null,
        val startDate: String? = null,
        val endDate: String? = null,
        val allDay: Boolean? = null,
        val location: String? = null,
        val images: Images? = null
    )

    data class Sender(
        val id: String? = null,
        val displayName: String? = null,
        val displayNameInitials: String? = null,
        val color: String? = null,
        val imageUrls: Images? = null
    )

    data class App(val id: String? = null, val name: String? = null)

    data class Article(
        val id: String? = null,
        val title: String? = null,
        val sender: Sender? = null,
        val app: App? = null,
        val subscriptionsInfo: Map<String, Any?>? = null,
        val date: Long? = null,
        val teaser: String? = null,
        val teaserImage: String? = null
    )
}

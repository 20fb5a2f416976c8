package com.quaranix.messenger.android.io.persistence.data

/**
 * What a timeline item shows besides its text: the shared event, page or workspace, or the shared
 * blog or wiki article.
 */
data class TimelineData(
    val text: String? = null,
    val slug: String? = null,
    val event: Event? = null,
    val page: Page? = null,
    val workspacePage: Page? = null,
    val workspace: Page? = null,
    val article: Article? = null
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

    data class Page(
        val id: String? = null,
        val slug: String? = null,
        val name: String? = null,
        val description: String? = null,
        val isPublic: Boolean? = null,
        val subscriberCount: Int = 0,
        val images: Images? = null,
        val initials: String? = null,
        val color: String? = null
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

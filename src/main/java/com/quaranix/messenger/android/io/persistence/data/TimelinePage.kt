package com.quaranix.messenger.android.io.persistence.data

/**
 * A page, workspace or article a timeline item shares, as the item shows it; an article also has
 * its [articleTarget] (how it is opened).
 */
data class TimelinePage(
    @JvmField val id: String? = null,
    val slug: String? = null,
    val name: String? = null,
    val description: String? = null,
    val isPublic: Boolean? = null,
    val subscriberCount: Int = 0,
    val images: TimelineData.Images? = null,
    val initials: String? = null,
    val color: String? = null,
    @JvmField val articleTarget: ArticleTarget? = null
)

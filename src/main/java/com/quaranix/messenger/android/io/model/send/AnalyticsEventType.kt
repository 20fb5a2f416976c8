package com.quaranix.messenger.android.io.model.send

/** The kinds of entity the local analytics events are about, with the server's entity type name. */
enum class AnalyticsEventType(val value: String) {
    PAGE("page"),
    WORKSPACE("workspace"),
    WIKI_ARTICLE("wiki-article"),
    BLOG_ARTICLE("blog-article"),
    TIMELINE_ITEM("timeline-item");

    companion object {
        fun fromValue(value: String): AnalyticsEventType? = values().firstOrNull { it.value == value }
    }
}

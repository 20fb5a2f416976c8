package com.quaranix.messenger.android.io.model.send

/** The entity type of an analytics event (visited pages and workspaces, reached articles and posts). */
enum class AnalyticsEventType(val value: String) {
    PAGE("page"),
    WORKSPACE("workspace"),
    WIKI_ARTICLE("wiki-article"),
    BLOG_ARTICLE("blog-article"),
    TIMELINE_ITEM("timeline-item")
}

package app.globalsearch.model

/**
 * A group of the global search, by the server's aggregation [key]. The repository names the same
 * groups FILE, SITE, BLOG, TIMELINE, GROUPS and USERS.
 */
enum class SearchGroupType(val key: String) {
    // ordinal 0 is no group: the app's code maps ordinals 1 to 6 to the groups below (sections, chip labels)
    UNSUPPORTED(""),
    PAGES("page"),
    COMMUNITIES("workspace"),
    POSTS("timeline-item"),
    BLOG_ARTICLES("blog-article"),
    WIKI_ARTICLES("wiki-article"),
    FILES("file");

    /** Position of the group's chip in the type bar. */
    val order: Int get() = ordinal

    companion object {
        @JvmField val FILE = FILES
        @JvmField val SITE = WIKI_ARTICLES
        @JvmField val BLOG = BLOG_ARTICLES
        @JvmField val TIMELINE = POSTS
        @JvmField val GROUPS = COMMUNITIES
        @JvmField val USERS = PAGES
    }
}

package com.quaranix.messenger.android.io.model.receive

/**
 * The kind of a like, comment or subscription target; [value] is the name the server uses in
 * paths and bodies.
 */
enum class TargetTypeEnum(val value: String) {
    BLOG_ARTICLE("blog_article"),
    WIKI_ARTICLE("wiki_article"),
    TIMELINE_ITEM("timeline_item"),
    COMMENT("comment"),
    FILE("file"),
    APP("app"),
    WIKI_APP("wiki_app");

    companion object {
        /** The type named [value], or null. */
        fun of(value: String?): TargetTypeEnum? = values().firstOrNull { it.value == value }
    }
}

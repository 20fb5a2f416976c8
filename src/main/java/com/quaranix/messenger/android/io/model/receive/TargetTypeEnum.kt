package com.quaranix.messenger.android.io.model.receive

/** Kinds of things that can be liked, commented or subscribed; [value] is the server's name. */
enum class TargetTypeEnum(val value: String) {
    TIMELINE_ITEM("timeline-item"),
    COMMENT("comment"),
    FILE("file"),
    BLOG_ARTICLE("blog-article"),
    WIKI_ARTICLE("wiki-article"),
    APP("app"),
    WIKI_APP("wiki"),
    NEW("news"),
    BLOK("blog");

    companion object {
        fun from(value: String?): TargetTypeEnum? = values().firstOrNull { it.value == value || it.name == value }
    }
}

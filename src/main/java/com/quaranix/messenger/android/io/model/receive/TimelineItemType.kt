package com.quaranix.messenger.android.io.model.receive

/** The kind of a timeline item, by the server's item type name. */
enum class TimelineItemType {
    POST,
    SHARED_POST,
    EVENT,
    PAGE,
    COMMUNITY,
    BLOG,
    WIKI;

    companion object {
        /** The type named [name] (any case), or POST. */
        fun of(name: String?): TimelineItemType =
            values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: POST
    }
}

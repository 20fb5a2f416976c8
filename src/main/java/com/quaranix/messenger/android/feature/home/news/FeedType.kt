package com.quaranix.messenger.android.feature.home.news

/**
 * Which feed a feeds screen shows: the home feeds (PERSONAL_TIMELINE), a channel, a blog, a user,
 * a space (page or community), a flow of apps, or a user's own timeline.
 */
enum class FeedType {
    PERSONAL_TIMELINE,
    USER_TIMELINE,
    CHANNEL,
    BLOG,
    USER,
    SPACE,
    FLOW
}

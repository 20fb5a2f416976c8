package app.timeline

/**
 * What the user may do on a timeline: write posts, and subscribe to items (only while the
 * subscription feature is enabled).
 */
data class TimelinePermissions(
    val isCreateTimelineItemPermitted: Boolean,
    val isChannelFeatureEnabled: Boolean
) {
    val canSubscribe: Boolean get() = isChannelFeatureEnabled
}

/** The name the adapter definition and the shared-blog row use for [TimelinePermissions]. */
typealias ChannelStateDefinition = TimelinePermissions

package app.timeline

import app.data.AppPreferences
import app.analytics.FeatureManager
import app.image.ImageLoader
import app.persistence.dao.ContactDao
import app.ui.decoration.CommunityDecorationSpec
import com.quaranix.messenger.android.feature.home.timeline.TimelineAdapter
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * Initializes interaction with view elements.
 */
val TimelineAdapterFactory: Definition<TimelineAdapter> = {
    val fragment = get<TimelineFragment>()
    TimelineAdapter(
        owner = fragment.viewLifecycleOwner,
        imageLoader = get<ImageLoader>(),
        contact = get<ContactDao>().observeContact(get<AppPreferences>().getUserId()),
        sharedPreferencesStorage = get<AppPreferences>(),
        timelineActionListener = fragment,
        topBinder = fragment,
        timelineViewListener = fragment,
        publishCallback = fragment,
        toggleLikeCallback = fragment,
        toggleSubscriptionCallback = fragment,
        mentionClickListener = fragment,
        contentClickListener = fragment,
        linkClickListener = fragment,
        isReportingAllowed = fragment,
        emptyListDecoration = get<CommunityDecorationSpec>(),
        channelState = ChannelStateDefinition(
            isCreateTimelineItemPermitted = get(named("createTimelineItemPermission")),
            isChannelFeatureEnabled = get<FeatureManager>().isEnabled(),
        ),
        itemVisibilityListener = fragment,
        translationsRepository = get(),
    )
}

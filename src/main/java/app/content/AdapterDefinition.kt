package app.content

import app.homepage.widget.HomepageWidgetAdapter
import app.ui.decoration.CommunityDecorationSpec
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * Dependency injection for [HomepageWidgetAdapter]
 */
val AdapterDefinition: Definition<HomepageWidgetAdapter> = {
    val contentAppFragment = get<ContentAppFragment>()
    HomepageWidgetAdapter(
        imageLoader = get(),
        urlNavigator = contentAppFragment.urlNavigator,
        navigator = contentAppFragment.navigator,
        sharedPrefsStorage = get(),
        markwon = get(),
        mainDispatcher = get(named("MainDispatcher")),
        translationRepository = get(),
        compactMode = true,
        intentHandler = contentAppFragment.featureRepository,
        linkMessageClickedHandler = contentAppFragment,
        spacingItemDecoration = get<CommunityDecorationSpec>(named("AttachmentSpacing")),
        fragment = contentAppFragment,
        onPollVoteUpdateListener = contentAppFragment
    )
}

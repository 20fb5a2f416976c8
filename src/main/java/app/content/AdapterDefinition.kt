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
        appPreferences = get(),
        markwon = get(),
        apiDispatcher = get(named("MainDispatcher")),
        translationsRepository = get(),
        autoLoadEnabled = true,
        featureRepository = contentAppFragment.featureRepository,
        lifecycleObserver = contentAppFragment,
        dispatchDecoration = get<CommunityDecorationSpec>(named("AttachmentSpacing")),
        optionLikeInteraction = contentAppFragment,
        checkBoxClickListener = contentAppFragment
    )
}

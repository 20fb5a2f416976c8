package app.content

import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

/**
 * Dependency injection for [ContentAppViewModel]
 */
val ContentAppViewModelDefinition: Definition<ContentAppViewModel> = {
    ContentAppViewModel(
        contentAppId = (get<ContentAppFragment>().arguments?.getString("contentAppId")),
        messageContactAdapter = get(),
        translationsRepository = get(),
        appPreferences = get(),
        appsRepository = get(),
        apiDispatcher = get(named("ApiDispatcher"))
    )
}

/*
 * Builds an ApiDispatcherRepository, resolving three dependencies by type and the message
 * dispatcher bound under the ApiDispatcher qualifier.
 */
package app.di

import app.channel.ui.ApiDispatcherRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

   val ApiDispatcherRepositoryDefinition: Definition<ApiDispatcherRepository> = {
    ApiDispatcherRepository(
        channelsRepository = get(),
        errorStateHandler = get(),
        messageDaoWrapper = get(),
        messageDispatcher = get(named("ApiDispatcher")),
    )
}

/*
 * Builds ApiServiceImpl: the dispatcher is the one qualified "ApiDispatcher"; the API, the handler
 * and the four DAOs are resolved by type.
 */
package app.di

import app.apps.ApiServiceImpl
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val ApiServiceProvider: Definition<ApiServiceImpl> = {
    ApiServiceImpl(
        provideApi = get(),
        handler = get(),
        itemListDao = get(),
        favoriteDao = get(),
        articleDao = get(),
        detailDao = get(),
        dispatcher = get(named("ApiDispatcher")),
    )
}

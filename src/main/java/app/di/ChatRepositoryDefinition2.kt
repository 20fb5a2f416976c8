/*
 * Registers a FeedRepository singleton; its dispatcher is looked up under the "ApiDispatcher"
 * qualifier, and the other dependencies are resolved by type.
 */
package app.di

import app.repository.FeedRepository
import org.koin.core.qualifier.named
import org.koin.dsl.module

val chatRepositoryModule = module {
    single {
        FeedRepository(
            apiDispatcher = get(named("ApiDispatcher")),
            memoryDatabase = get(),
            database = get(),
            errorStateHandler = get(),
            networkStatus = getOrNull(),
            api = get(),
            likeDao = get()
        )
    }
}

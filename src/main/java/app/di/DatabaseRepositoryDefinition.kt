/*
 * Registers a StorageCleanup singleton; its dispatchers come from the "DbDispatcher" qualifier,
 * and every other dependency is resolved by type when first requested.
 */
package app.di

import app.storage.StorageCleanup
import org.koin.core.qualifier.named
import org.koin.dsl.module

val databaseRepositoryModule = module {
    single {
        StorageCleanup(
            storage = get(),
            preferences = get(),
            database = get(),
            authProvider = get(),
            databaseDispatchers = get(named("DbDispatcher")),
            context = get()
        )
    }
}

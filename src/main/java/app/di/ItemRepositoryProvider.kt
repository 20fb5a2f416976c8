/*
 * Builds ItemRepositoryImpl; unlike ApiServiceImpl, it gets the dispatcher qualified
 * "DbDispatcher", and its other arguments are resolved by type.
 */
package app.di

import app.repository.ItemRepositoryImpl
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val ItemRepositoryProvider: Definition<ItemRepositoryImpl> = {
    ItemRepositoryImpl(
        syncStateDao = get(),
        appPreferences = get(),
        errorStateHandler = get(),
        api = get(),
        dispatcher = get(named("DbDispatcher"))
    )
}

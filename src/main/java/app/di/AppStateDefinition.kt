/*
 * Builds the AppStateStore from the context and AppPreferences, each resolved by type.
 */
package app.di

import app.async.AppStateStore
import org.koin.core.definition.Definition

val AppStateDefinition: Definition<AppStateStore> = {
        AppStateStore(
                context = get(),
                appPreferences = get()
        )
    }

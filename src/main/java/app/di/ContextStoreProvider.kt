/*
 * Builds a ContextStore around the Android context that Koin holds.
 */
package app.di

import app.store.ContextStore
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

val ContextStoreProvider: Definition<ContextStore> = {
    ContextStore(androidContext())
}

/*
 * Builds a WorkCanceller around the Android context that Koin holds.
 */
package app.di

import app.sync.WorkCanceller
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

val ResourceStoreProvider: Definition<WorkCanceller> = {
    WorkCanceller(androidContext())
}

/*
 * Holds the preferences and value provider that sync code depends on.
 */
package app.sync

import app.async.ValueProvider
import app.data.AppPreferences

class SyncDependencies(
    val sharedPrefsStorage: AppPreferences,
    val uniqueable: ValueProvider
)

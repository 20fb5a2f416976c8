/*
 * Builds a Markwon theme from the library defaults for the Android context, under the local
 * SettingsProvider alias.
 */
package app.di

import io.noties.markwon.core.MarkwonTheme as SettingsProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

val SettingsProviderDefinition: Definition<SettingsProvider> = {
val settings = SettingsProvider.builderWithDefaults(androidContext())
          settings.build()
}

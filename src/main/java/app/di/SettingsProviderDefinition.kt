package app.di

import markdown.ext.SettingsProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.definition.Definition

/**
 * androidContext() throws unless Koin was started with an Android context.
 */
val SettingsProviderDefinition: Definition<SettingsProvider> = {
val settings = SettingsProvider.createConfig(androidContext())
          SettingsProvider(settings)
}

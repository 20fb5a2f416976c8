/*
 * Builds a UrlActionHandler from preferences, application data, chat settings and the error
 * handler, plus a navigator read from a resolved NewsFragment.
 */
package app.di

import app.data.AppPreferences
import app.navigation.ApplicationData
import app.navigation.ChatSettings
import app.navigation.UrlActionHandler
import app.config.ErrorStateHandler
import app.article.NewsFragment
import org.koin.core.definition.Definition

val ChatViewModelDefinition: Definition<UrlActionHandler> = {
val appPreferences = get<AppPreferences>()
        val applicationData = get<ApplicationData>()
        val chatSettings = get<ChatSettings>()
        val navigator = get<NewsFragment>().getNavigator()
        val errorStateHandler = get<ErrorStateHandler>()
        UrlActionHandler(appPreferences, chatSettings, applicationData, navigator, get(), errorStateHandler)
}

package chat.view

import app.data.AppPreferences

class AppPreferencesResolver(
    private val scope: org.koin.core.component.KoinComponent,
    qualifier: org.koin.core.qualifier.Qualifier?,
    parameters: (() -> Any?)?
) : () -> AppPreferences {
    override fun invoke(): AppPreferences = scope.getKoin().get<AppPreferences>(AppPreferences::class, null, null)
}

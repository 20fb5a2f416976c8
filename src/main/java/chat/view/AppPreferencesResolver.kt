package chat.view

import app.data.AppPreferences

class AppPreferencesResolver(
    private val scope: dk.a_2,
    qualifier: kk.a_2?,
    parameters: (() -> Any?)?
) : () -> AppPreferences {
    override fun invoke(): AppPreferences = scope.getKoin().a.h().c(AppPreferences::class, null, null)
}

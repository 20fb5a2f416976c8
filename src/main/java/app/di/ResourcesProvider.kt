/*
 * Builds NotificationSettings from the Resources of the scope's Android context rather than from a
 * Resources definition; the jk.a_2 argument is unused.
 */
package app.di

import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope
import settings.NotificationSettings

object ResourcesProvider : Function2<Scope, jk.a_2, NotificationSettings> {
    override fun invoke(p1: Scope, p2: jk.a_2): NotificationSettings {
        return NotificationSettings(p1.androidContext().resources)
    }
}

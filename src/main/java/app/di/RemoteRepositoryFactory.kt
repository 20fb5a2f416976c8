/*
 * Koin factory function that resolves six dependencies from the scope by explicit type and builds
 * a ContactsInteractor from them.
 */
package app.di

import app.analytics.FeatureManager
import app.apps.ContactsInteractor
import app.data.AppPreferences
import app.persistence.dao.SyncMarkerDao
import app.sync.FileTransferManager
import app.sync2.ContactRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

object RemoteRepositoryFactory : Function2<Scope, ParametersHolder, ContactsInteractor> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ContactsInteractor {
        val api = scope.get<CoyoApiInterface>()
        val prefs = scope.get<AppPreferences>()
        val analytics = scope.get<FeatureManager>()
        val transfer = scope.get<FileTransferManager>()
        val markerDao = scope.get<SyncMarkerDao>()
        val contactRepo = scope.get<ContactRepository>()
        // Arguments are positional, so this order must match the ContactsInteractor constructor; a
        // missing definition makes Koin throw before construction.
        return ContactsInteractor(api, prefs, analytics, transfer, markerDao, contactRepo)
    }
}

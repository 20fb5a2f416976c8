/*
 * Koin definition lambda that builds a ContactDetailsRepository from the scope's API interface,
 * preferences and resources, ignoring passed parameters.
 */
package app.contactdetails

import android.content.res.Resources
import app.contacts.ContactDetailsRepository
import app.data.AppPreferences
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val contactRepositoryFactory = { scope: Scope, _: ParametersHolder ->
    ContactDetailsRepository(
        coyoApiInterface = scope.get<CoyoApiInterface>(),
        appPreferences = scope.get<AppPreferences>(),
        resources = scope.get<Resources>()
    )
}

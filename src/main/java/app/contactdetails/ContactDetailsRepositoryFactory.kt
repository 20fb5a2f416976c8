/*
 * Koin factory that builds a ContactDetailsHolder from Koin's Android context and from the
 * ContactDetailsViewModel of the scoped ContactDetailsActivity. That activity must be resolvable
 * from the scope.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ContactDetailsRepositoryFactory= { scope: Scope, params: ParametersHolder ->
    ContactDetailsHolder(
        scope.androidContext(),
        scope.get<ContactDetailsActivity>().getViewModel<ContactDetailsViewModel>()
    )
}

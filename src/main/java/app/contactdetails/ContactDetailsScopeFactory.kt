/*
 * Builds the same ContactDetailsHolder as ContactDetailsRepositoryFactory: Koin's Android context
 * plus the view model taken from the scoped ContactDetailsActivity, which therefore must be
 * present.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ContactDetailsScopeFactory= { scope: Scope, params: ParametersHolder ->
    ContactDetailsHolder(
        scope.androidContext(),
        scope.get<ContactDetailsActivity>().getViewModel<ContactDetailsViewModel>()
    )
}

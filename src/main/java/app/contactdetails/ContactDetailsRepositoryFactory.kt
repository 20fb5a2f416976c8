package app.contactdetails

import app.util.net.NetworkUtils
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import koinandroid.AndroidKoinKt
import koinparams.ScopeParameters
import koinscope.Scope2
import vmowner.ViewModelStoreHolder

/**
 * Builds the same holder as ContactDetailsScopeFactory; both resolve the view model from the
 * activity's store, so both get that store's instance.
 */
val ContactDetailsRepositoryFactory= { scope: Scope2, params: ScopeParameters ->
    ContactDetailsHolder(AndroidKoinKt.androidContext(scope), NetworkUtils.resolveViewModel(scope, null, null, {
        ViewModelStoreHolder((scope.get(ContactDetailsActivity::class, null, null) as ContactDetailsActivity).viewModelStore, null)
    }, ContactDetailsViewModel::class, null) as ContactDetailsViewModel)
}

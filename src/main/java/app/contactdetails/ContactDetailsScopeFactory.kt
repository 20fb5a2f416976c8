package app.contactdetails

import app.util.net.NetworkUtils
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import koinandroid.AndroidKoinKt
import koinparams.ScopeParameters
import koinscope.Scope2
import vmowner.ViewModelStoreHolder

/**
 * The view model is resolved against the activity's ViewModelStore, so it lives as long as that
 * activity rather than this scope.
 */
val ContactDetailsScopeFactory= { scope: Scope2, params: ScopeParameters ->
    ContactDetailsHolder(AndroidKoinKt.androidContext(scope), NetworkUtils.resolveViewModel(scope, null, null, {
        ViewModelStoreHolder((scope.get(ContactDetailsActivity::class, null, null) as ContactDetailsActivity).viewModelStore, null)
    }, ContactDetailsViewModel::class, null) as ContactDetailsViewModel)
}

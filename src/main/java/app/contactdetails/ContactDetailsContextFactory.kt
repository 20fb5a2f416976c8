package app.contactdetails

import android.content.Context
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import contexthelper.ContextHolder
import koinparams.ScopeParameters
import koinscope.Scope2

/**
 * Supplies the scoped activity itself as the Context, unlike the androidContext used by the holder
 * factories.
 */
val ContactDetailsContextFactory= { scope: Scope2, params: ScopeParameters ->
    ContextHolder(scope.get(ContactDetailsActivity::class, null, null) as Context)
}

/*
 * Koin definition that wraps the scoped ContactDetailsActivity, used as a Context, in a
 * ContextHolder. It needs that activity to be resolvable from the scope.
 */
package app.contactdetails

import android.content.Context
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import contexthelper.ContextHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ContactDetailsContextFactory= { scope: Scope, params: ParametersHolder ->
    ContextHolder(scope.get(ContactDetailsActivity::class) as Context)
}

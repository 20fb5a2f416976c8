/*
 * Koin definition that returns the "contactId" string extra from the scoped
 * ContactDetailsActivity's intent, or null when the extra is absent.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ContactIdProvider= { scope: Scope, params: ParametersHolder ->
    val activity = scope.get(ContactDetailsActivity::class) as ContactDetailsActivity
    activity.intent.getStringExtra("contactId")
}

package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import koinparams.ScopeParameters
import koinscope.Scope2

val ContactIdProvider= { scope: Scope2, params: ScopeParameters ->
    val activity = scope.get(ContactDetailsActivity::class, null, null) as ContactDetailsActivity
    activity.intent.getStringExtra("contactId")
}

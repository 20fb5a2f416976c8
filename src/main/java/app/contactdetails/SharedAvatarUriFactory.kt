package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import koinparams.ScopeParameters
import koinscope.Scope2
import java.net.URI

val SharedAvatarUriFactory= { scope: Scope2, params: ScopeParameters ->
    val activity = scope.get(ContactDetailsActivity::class, null, null) as ContactDetailsActivity
    activity.intent.getSerializableExtra("sharedAvatar") as? URI ?: URI.create("")
}

/*
 * Returns the "sharedAvatar" extra of the scoped activity's intent as a URI. A missing or non-URI
 * extra gives URI.create("") instead, so the result is never null.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import java.net.URI

val SharedAvatarUriFactory= { scope: Scope, params: ParametersHolder ->
    val activity = scope.get(ContactDetailsActivity::class) as ContactDetailsActivity
    activity.intent.getSerializableExtra("sharedAvatar") as? URI ?: URI.create("")
}

/*
 * Declares Koin definitions inside the ContactDetailsActivity scope, so each activity instance
 * gets its own contact id, avatar URI, scope object and repository, released when that scope
 * closes.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The profile screen: everything lives in the ContactDetailsActivity scope. */
object ContactDetailsModules {
    val contactDetailsModule = module {
        scope<ContactDetailsActivity> {
            // The name qualifier separates this String from other scoped values. The elvis
            // operator gives an empty string when the provider yields null.
            scoped(named("contactId")) { params -> ContactIdProvider(this, params) ?: "" }
            scoped { params -> SharedAvatarUriFactory(this, params) }
            scoped { params -> ContactDetailsScopeFactory(this, params) }
            scoped { params -> contactRepositoryFactory(this, params) }
            viewModel { params -> contactViewModelFactory(this, params) }
        }
    }
}

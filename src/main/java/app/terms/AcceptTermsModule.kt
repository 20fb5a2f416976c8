/*
 * Registers the terms screen with Koin: a view model, and in each AcceptTermsActivity scope a web
 * view client that shares that activity's view model.
 */
package app.terms

import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val module = module {
    // Only the scheduler is resolved by name, ApiScheduler; the other five arguments resolve by
    // type.
    viewModel { AcceptTermsViewModel(get(), get(named("ApiScheduler")), get(), get(), get(), get()) }
    scope<AcceptTermsActivity> {
        scoped {
            AcceptTermsWebViewClient(
                get<AcceptTermsActivity>().navigator,
                getViewModel(owner = { ViewModelOwner.from(get<AcceptTermsActivity>()) })
            )
        }
    }
}

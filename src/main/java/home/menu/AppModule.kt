/*
 * Registers with Koin the menu view model, which takes the main scheduler and the API dispatcher
 * by qualifier and its other arguments by type, and a loading dialog scoped to each
 * MenuNavigationFragment and built from that fragment's activity.
 */
package home.menu

import com.quaranix.messenger.android.views.CoyoLoadingDialog
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import java.lang.ref.WeakReference

val appModule = module {
    //
    // ViewModels
    //
    viewModel {
        MenuViewModel(
            get(),
            get(),
            get(named("MainScheduler")),
            get(),
            get(),
            get(named("ApiDispatcher")),
            get()
        )
    }

    //
    // Fragment scoped
    //
    scope<MenuNavigationFragment> {
        scoped {
            CoyoLoadingDialog(
                get<MenuNavigationFragment>().requireActivity(),
                WeakReference(get<MenuNavigationFragment>().requireActivity())
            )
        }
    }

}

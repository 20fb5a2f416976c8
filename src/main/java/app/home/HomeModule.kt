/*
 * Declares the Koin bindings for the home screen: a HomeViewModel scoped to each HomeActivity and
 * built by HomeViewModelFactory, and a MaintenanceHandler created fresh on each request.
 */
package app.home

import com.quaranix.messenger.android.feature.home.HomeActivity
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module

object HomeModule {

    val module = org.koin.dsl.module(moduleDeclaration = HomeModuleDefinition)

    object HomeModuleDefinition: (Module) -> Unit {
        override fun invoke(module: Module) {
            module.scope<HomeActivity> {
                viewModel<HomeViewModel>(definition = HomeViewModelFactory)
            }
            module.factory { MaintenanceHandler(get()) }
        }
    }
}

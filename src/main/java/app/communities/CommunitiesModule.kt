/*
 * Scopes CommunitySenderViewModelDefinition's view model to CommunitiesInfoFragment's Koin scope.
 */
package app.communities

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val CommunitiesModule = module {

    scope<CommunitiesInfoFragment> {
        viewModel(definition = CommunitySenderViewModelDefinition)
    }
}

/*
 * Builds HomeViewModel from the Koin scope by resolving thirteen constructor arguments in order.
 * The main scheduler, the API dispatcher and the new-timeline-posts counter are looked up by
 * qualifier name, and the rest by type.
 */
package app.home

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object HomeViewModelFactory: (Scope, ParametersHolder) -> HomeViewModel {

    override fun invoke(viewModel: Scope, it: ParametersHolder): HomeViewModel {
        // Argument positions must match the constructor, so adding or reordering a by-type get
        // also shifts where the qualified values land.
        return HomeViewModel(
            viewModel.get(named("MainScheduler")),
            viewModel.get(named("ApiDispatcher")),
            viewModel.get(),
            viewModel.get(),
            viewModel.get(),
            viewModel.get(),
            viewModel.get(),
            viewModel.get(),
            viewModel.get(),
            viewModel.get(),
            viewModel.get(named("newTimelinePostsCounter")),
            viewModel.get(),
            viewModel.get()
        )
    }
}

package app.likes.sheet

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.scope.Scope

/**
 * Scopes the view model to the fragment's store, so it lives as long as that store rather than the
 * activity's.
 */
class LikesViewModelStoreDefinition(private val scope: Scope): Function0<ViewModelOwner> {
    // Owner backed by the fragment's view model store, without a saved state registry
    override fun invoke(): ViewModelOwner =
            ViewModelOwner(scope.get<LikesBottomSheetFragment>(), null)
}

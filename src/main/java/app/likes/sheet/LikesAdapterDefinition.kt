/*
 * Koin definition for the likes list adapter. It combines the fragment's activity, the image
 * loader, the "ApiDispatcher" coroutine context, the LikesViewModel and the fragment itself, which
 * implements TimelineCallback.
 */
package app.likes.sheet

import org.koin.core.parameter.ParametersHolder
import app.image.ImageLoader
import com.quaranix.messenger.android.feature.likes.LikesAdapter
import kotlin.coroutines.CoroutineContext
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object LikesAdapterDefinition : Function2<Scope, ParametersHolder, LikesAdapter> {
    override fun invoke(scope: Scope, params: ParametersHolder): LikesAdapter {
        val activity = scope.get<LikesBottomSheetFragment>().requireActivity()
        val imageLoader = scope.get<ImageLoader>()
        val apiDispatcher = scope.get<CoroutineContext>(named("ApiDispatcher"))
        // The view model is keyed to the fragment's own view model store through
        // LikesViewModelStoreDefinition, not to the activity's store.
        val viewModel = scope.get<LikesBottomSheetFragment>().getViewModel<LikesViewModel>(owner = LikesViewModelStoreDefinition(scope))

        return LikesAdapter(activity, imageLoader, apiDispatcher, viewModel, scope.get<LikesBottomSheetFragment>())
    }
}

/*
 * Declares, inside the scope of LikesBottomSheetFragment, what the likers sheet is built from;
 * each scoped entry is made once per scope. The two String? entries share a type, so only their
 * named qualifiers tell them apart.
 */
package app.likes.sheet

import androidx.recyclerview.widget.LinearLayoutManager
import app.model.NetworkStatus
import app.repository.FeedRepository
import com.quaranix.messenger.android.feature.Navigator
import com.quaranix.messenger.android.feature.likes.LikesAdapter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The likers sheet's scope: its target (from the arguments), repository, view model and list. */
val likesModule = module {
    scope<LikesBottomSheetFragment> {
        scoped<String?>(named("targetId"), definition = TargetIdDefinition)
        scoped<String?>(named("targetType"), definition = TargetTypeDefinition)
        // The view model's target; its definition is given the qualifier names of the two String?
        // entries above and must match them.
        scoped<NetworkStatus>(definition = TargetParamsDefinition("targetId", "targetType"))
        scoped<FeedRepository>(definition = RepositoryDefinition)
        viewModel<LikesViewModel>(definition = LikesViewModelDefinition)
        scoped<LikesAdapter>(definition = LikesAdapterDefinition)
        scoped<LinearLayoutManager>(definition = LayoutManagerDefinition)
        scoped<Navigator>(definition = FeatureActionHandlerDefinition)
    }
}

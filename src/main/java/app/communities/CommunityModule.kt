package app.communities

import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.decoration.CommunityDecorationSpec
import app.ui.decoration.CommunityPaddingSpec
import androidx.paging.DataSource
import com.quaranix.messenger.android.feature.communities.CommunitiesAdapter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

internal object CommunityModule {

    /**
     * Written as a function object so it can apply these definitions to any Module. module below
     * applies it once.
     */
    object CommunityModuleDefinition : (Module) -> Unit {
        override fun invoke(module: Module) {
            with(module) {
                // Everything here lives in the CommunitiesListFragment scope, where
                // CommunityLocalTypeDefinition looks up the fragment.
                scope<CommunitiesListFragment> {
                    viewModel<CommunitiesListViewModel>(definition = CommunityDetailsViewModelDefinition)

                    // The paged communities of the fragment's local type.
                    scoped<DataSource.Factory<*, *>>(definition = CommunitiesListQueryDefinition)

                    scoped<CommunitiesAdapter>(definition = CommunitiesAdapterDefinition)

                    // recycler view layout manager
                    scoped<LinearLayoutManager>(definition = CommunitiesLayoutManagerDefinition)

                    // recycler view decoration and padding
                    scoped<CommunityDecorationSpec>(definition = CommunityDecorationFactory)
                    // The String below needs the "communityLocalType" qualifier, and injection
                    // points must use the same name.
                    scoped<CommunityPaddingSpec>(definition = CommunityPaddingFactory)

                    // local type taken from the fragment arguments
                    scoped<String>(named("communityLocalType"), definition = CommunityLocalTypeDefinition)
                }
            }
        }
    }

        // where the ui and viewmodels of the community module are bound
        val module: Module = module { CommunityModuleDefinition(
          this) }
    }

/*
 * Declares the Koin module for the news screen, where every definition is a factory scoped to
 * NewsFragment, so each lookup from that fragment's scope builds a new instance. The module is
 * built once, when NewsModule is first initialized, by running NewsModuleDefinitions against it.
 */
package app.di

import app.article.NewsFragment
import app.article.NewsViewModel
import app.navigation.ApplicationData
import com.quaranix.messenger.android.feature.home.news.NewsAdapter
import com.quaranix.messenger.android.ui.recyclerview.SmootherScrollingLinearLayoutManager
import org.koin.dsl.module
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import app.ui.decoration.CommunityPaddingSpec

object NewsModule {
    object NewsModuleDefinitions : Function1<Module, Unit> {
        override fun invoke(p1: Module) {
            // All definitions live in the scope of the news fragment.
            p1.scope<NewsFragment> {
                factory<NewsViewModel>(definition = NewsViewModelDefinition)
                // Qualified as NewsLayoutManager, so callers must request this name; an
                // unqualified request for the type does not match it.
                factory<SmootherScrollingLinearLayoutManager>(
                    named("NewsLayoutManager"),
                    definition = SmoothScrollLayoutManagerFactory
                )
                factory<NewsAdapter>(definition = NewsAdapterFactory)
                factory<CommunityPaddingSpec>(definition = PagedQueryFactory)
                factory(definition = DraftStoreFactory)
                factory(definition = ScriptMessageHandlerDefinition)
                factory(definition = ChatViewModelDefinition)
                factory<ApplicationData>(definition = ApplicationDataDefinition)
                // Registered under NewsLikesInteractor with its type inferred from the definition,
                // so lookups need that name.
                factory(
                    named("NewsLikesInteractor"),
                    definition = NewsLikesRepositoryDefinition
                )
            }
        }
    }

    @JvmField
    val newsModule: Module = module(moduleDeclaration = NewsModuleDefinitions)
}

/*
 * Creates a NewsViewModel from scope dependencies plus five values read from the NewsFragment's
 * arguments Bundle, so the scope must be able to provide that fragment. The FeedRepository is
 * taken from the "NewsLikesInteractor" qualifier and the CoroutineContext from "ApiDispatcher".
 */
package app.di

import app.apps.NewsFeedViewModel
import app.apps.PageRepository
import app.article.NewsFragment
import app.article.NewsViewModel
import app.config.ErrorStateHandler
import app.repository.FeedRepository
import app.repository.TranslationsRepository
import kotlin.coroutines.CoroutineContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object NewsViewModelDefinition : Function2<Scope, ParametersHolder, NewsViewModel> {
    override fun invoke(scope2: Scope, it: ParametersHolder): NewsViewModel {
        // A null Bundle or an absent key falls back to false for loadPerApp and to an empty string
        // for senderId, appId, senderName and senderAvatar; the fragment is looked up again for
        // each key.
        return NewsViewModel(
            scope2.get<NewsFeedViewModel>(),
            scope2.get<PageRepository>(),
            scope2.get<ErrorStateHandler>(),
            scope2.get<CoroutineContext>(
                qualifier = named("ApiDispatcher")
            ),
            scope2.get<FeedRepository>(qualifier = named("NewsLikesInteractor")),
            scope2.get<NewsFragment>().arguments?.getBoolean("loadPerApp")
                ?: false,
            scope2.get<NewsFragment>().arguments?.getString("senderId")
                ?: "",
            scope2.get<NewsFragment>().arguments?.getString("appId") ?: "",
            scope2.get<NewsFragment>().arguments?.getString("senderName")
                ?: "",
            scope2.get<NewsFragment>().arguments?.getString("senderAvatar")
                ?: "",
            scope2.get<TranslationsRepository>()
        )
    }
}

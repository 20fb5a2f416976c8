/*
 * Builds the NewsAdapter from a NewsFragment, the image loader and preferences, so it resolves
 * only in a scope that holds a NewsFragment; both fragment arguments come from the same lookup.
 */
package app.di

import app.article.NewsFragment
import com.quaranix.messenger.android.feature.home.news.NewsAdapter
import app.image.ImageLoader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.data.AppPreferences as Preferences

object NewsAdapterFactory : (Scope, ParametersHolder) -> NewsAdapter {
    override fun invoke(scope: Scope, params: ParametersHolder): NewsAdapter {
        // The fragment serves both as lifecycle owner and as item listener.
        return NewsAdapter(
            scope.get<NewsFragment>(),
            scope.get<NewsFragment>(),
            scope.get<ImageLoader>(),
            scope.get<Preferences>()
        )
    }
}

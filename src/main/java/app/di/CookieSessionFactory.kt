package app.di

import org.koin.core.parameter.ParametersHolder
import app.web.ArticleWebClient
import org.koin.core.scope.Scope

/**
 * Provides a web client built from the preferences, the cookie manager and the API.
 */
object CookieSessionFactory : Function2<Scope, ParametersHolder, ArticleWebClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ArticleWebClient {
        // All three arguments are resolved by type, in the order of the ArticleWebClient
        // constructor.
        return ArticleWebClient(scope.get(), scope.get(), scope.get())
    }
}

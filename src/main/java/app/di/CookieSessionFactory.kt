package app.di

import app.web.ArticleWebClient
import mk.Scope

/**
 * Provides a web client built from the preferences, the cookie manager and the API.
 */
object CookieSessionFactory : Function2<Scope, jk.a_2, ArticleWebClient> {
    override fun invoke(scope: Scope, parameters: jk.a_2): ArticleWebClient {
        // All three arguments are resolved by type, in the order of the ArticleWebClient
        // constructor.
        return ArticleWebClient(scope.get(), scope.get(), scope.get())
    }
}

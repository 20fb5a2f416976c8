package app.di

import app.network.interceptors.CacheMaxAgeInterceptor
import app.network.interceptors.ClientHeadersInterceptor
import app.network.interceptors.CsrfTokenInterceptor
import app.network.interceptors.ErrorResponseInterceptor
import app.network.interceptors.OfflineCacheInterceptor
import app.network.interceptors.TokenAuthInterceptor
import mk.Scope

/**
 * Provides an HTTP client built from the base HTTP client with the app's interceptors added.
 */
object HttpClientFactory : Function2<Scope, jk.a_2, gi.c0_2> {
    override fun invoke(scope: Scope, parameters: jk.a_2): gi.c0_2 {
        val baseClient = scope.get<gi.c0_2>(sd.a_2.e("BaseHttpClient"))
        // The builder starts from the base client, so this client shares its settings and adds the
        // app's interceptors on top.
        val httpClientBuilder = baseClient.b().apply {
            // The interceptors are added in the order of the calls below, so keep that order in
            // mind when inserting new ones.
            a(scope.get<ClientHeadersInterceptor>())
            a(scope.get<TokenAuthInterceptor>())
            a(scope.get<CsrfTokenInterceptor>())
            a(scope.get<OfflineCacheInterceptor>())
            a(scope.get<ErrorResponseInterceptor>())
            // The last interceptor goes straight into the builder's list d rather than through a()
            d.add(scope.get<CacheMaxAgeInterceptor>())
        }
        // A new client is built from the configured builder on each call.
        return gi.c0_2(httpClientBuilder)
    }
}

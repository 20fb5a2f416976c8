package app.di

import app.network.interceptors.CacheMaxAgeInterceptor
import app.network.interceptors.ClientHeadersInterceptor
import app.network.interceptors.CsrfTokenInterceptor
import app.network.interceptors.ErrorResponseInterceptor
import app.network.interceptors.OfflineCacheInterceptor
import app.network.interceptors.TokenAuthInterceptor
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Provides an HTTP client built from the base HTTP client with the app's interceptors added.
 */
object HttpClientFactory : Function2<Scope, ParametersHolder, OkHttpClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient {
        val baseClient = scope.get<OkHttpClient>(named("BaseHttpClient"))
        // The builder starts from the base client, so this client shares its settings and adds the
        // app's interceptors on top.
        val httpClientBuilder = baseClient.newBuilder().apply {
            // The interceptors are added in the order of the calls below, so keep that order in
            // mind when inserting new ones.
            addInterceptor(scope.get<ClientHeadersInterceptor>())
            addInterceptor(scope.get<TokenAuthInterceptor>())
            addInterceptor(scope.get<CsrfTokenInterceptor>())
            addInterceptor(scope.get<OfflineCacheInterceptor>())
            addInterceptor(scope.get<ErrorResponseInterceptor>())
            // The last interceptor goes straight into the builder's list d rather than through a()
            addNetworkInterceptor(scope.get<CacheMaxAgeInterceptor>())
        }
        // A new client is built from the configured builder on each call.
        return httpClientBuilder.build()
    }
}

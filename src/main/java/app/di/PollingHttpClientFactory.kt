package app.di

import app.network.interceptors.ClientHeadersInterceptor
import app.network.interceptors.CsrfTokenInterceptor
import app.network.interceptors.ErrorResponseInterceptor
import java.util.concurrent.TimeUnit
import com.quaranix.messenger.android.io.network.TokenRefreshAuthenticator
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Provides an HTTP client built from the base HTTP client with fewer interceptors
 * and a 10 second interval.
 */
class PollingHttpClientFactory(id: Int) : Function2<Scope, ParametersHolder, OkHttpClient> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient {
        val baseClient = scope.get<OkHttpClient>(named("BaseHttpClient"))
        // Leaves out token auth and both cache interceptors, keeping only the client headers, CSRF
        // and error response interceptors.
        val httpClientBuilder = baseClient.newBuilder().apply {
            addInterceptor(scope.get<ClientHeadersInterceptor>())
            addInterceptor(scope.get<CsrfTokenInterceptor>())
            addInterceptor(scope.get<ErrorResponseInterceptor>())
            pingInterval(10, TimeUnit.SECONDS)
            // the websocket handshake has no token interceptor: a 401 refreshes the token here
            authenticator(scope.get<TokenRefreshAuthenticator>())
        }
        return httpClientBuilder.build()
    }
}

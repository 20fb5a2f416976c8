package app.di

import app.network.interceptors.ClientHeadersInterceptor
import app.network.interceptors.CsrfTokenInterceptor
import app.network.interceptors.ErrorResponseInterceptor
import java.util.concurrent.TimeUnit
import mk.Scope

/**
 * Provides an HTTP client built from the base HTTP client with fewer interceptors
 * and a 10 second interval.
 */
class PollingHttpClientFactory(id: Int) : Function2<Scope, jk.a_2, gi.c0_2> {
    override fun invoke(scope: Scope, parameters: jk.a_2): gi.c0_2 {
        val baseClient = scope.get<gi.c0_2>(sd.a_2.e("BaseHttpClient"))
        // Leaves out token auth and both cache interceptors, keeping only the client headers, CSRF
        // and error response interceptors.
        val httpClientBuilder = baseClient.b().apply {
            a(scope.get<ClientHeadersInterceptor>())
            a(scope.get<CsrfTokenInterceptor>())
            a(scope.get<ErrorResponseInterceptor>())
            B = hi.c_2.b("interval", 10, TimeUnit.SECONDS)
        }
        return gi.c0_2(httpClientBuilder)
    }
}
